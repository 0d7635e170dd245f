/*
 * Holds the Random that DanmuController passes to every lane, which draws each 2000–2999 ms
 * relaunch delay from it, and an array of four standard Android interpolators: linear,
 * accelerating, decelerating and accelerate-decelerate.
 */
package com.teldalin.vulcan.ui.widget.Danmu;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class DanmuAnimConfig {
    android.view.animation.Interpolator[] interpolators;
    Random random;


    public DanmuAnimConfig(int animW, int itemW) {
        random = new Random();
        interpolators = new android.view.animation.Interpolator[]{
                new LinearInterpolator(),
                new AccelerateInterpolator(),
                new DecelerateInterpolator(),
                new AccelerateDecelerateInterpolator()
        };
    }
}

/*
 * Eases out with f(t) = (t - 1)^5 + 1, which maps 0 to 0 and 1 to 1, starting fast and ending
 * slowly; for example, 0.5 gives 0.96875.
 */
package com.teldalin.vulcan.ui.widget;

import android.view.animation.Interpolator;

final class DecelerateQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float value = input - 1.0f;
        return value * (value * value * value * value) + 1.f;
    }

}

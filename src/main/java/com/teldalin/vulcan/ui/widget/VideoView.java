/*
 * A TextureView that can keep its hardware layer across a detach and reattach by reaching into
 * private framework fields through reflection. detachLayer stores the current layer and clears the
 * field. The next attach puts it back before the superclass attach code runs, then signals
 * visibility. Each reflection failure is printed and otherwise ignored.
 */
package com.teldalin.vulcan.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import java.lang.reflect.Field;

public class VideoView extends TextureView {
    Field layerField;
    Field rendererField;
    Field attachInfoField;
    Field hardwareRendererField;
    Object savedLayer;

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initReflection();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initReflection();
    }

    public VideoView(Context context) {
        super(context);
        initReflection();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initReflection();
    }

    private void initReflection() {
        try {
            layerField = getClass().getSuperclass().getDeclaredField("mLayer");
            layerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On API 21 and later these three fields let attach re-point the saved layer's mRenderer
        // at the mHardwareRenderer of the view's current mAttachInfo.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Class<?> c = Class.forName("android.view.HardwareLayer");
                rendererField = c.getDeclaredField("mRenderer");
                rendererField.setAccessible(true);

                c = Class.forName("android.view.View");
                attachInfoField = c.getDeclaredField("mAttachInfo");
                attachInfoField.setAccessible(true);

                c = Class.forName("android.view.View$AttachInfo");
                hardwareRendererField = c.getDeclaredField("mHardwareRenderer");
                hardwareRendererField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Restoring before super.onAttachedToWindow means the superclass attach runs with the
        // saved layer already in place.
        if (savedLayer != null) {
            try {
                if (rendererField != null && attachInfoField != null && hardwareRendererField != null) {
                    rendererField.set(savedLayer, hardwareRendererField.get(attachInfoField.get(this)));
                }
                layerField.set(this, savedLayer);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onAttachedToWindow();
        if (savedLayer != null) {
            // Runs only after a restore, as a VISIBLE visibility change on the view itself.
            onVisibilityChanged(this, VISIBLE);
        }
        // Cleared so a later attach without a new detachLayer call restores nothing.
        savedLayer = null;
    }

    public void detachLayer() {
        try {
            // Call before the view is detached; the field is nulled so the superclass no longer
            // holds the layer until the next attach.
            savedLayer = layerField.get(this);
            layerField.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

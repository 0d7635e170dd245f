/*
 * Image view that draws its drawable centred in the padded area and rotated by an angle
 * accumulated through setDeltaY. onDraw skips ImageView's own drawing, so scale type and image
 * matrix have no effect and the drawable is drawn at its current bounds.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SceneImageView extends ImageView {
    /**
     * Accumulated degrees; never wrapped back into 0 to 360 and never decreases.
     */
    private int rotation = 0;

    public SceneImageView(Context context) {
        super(context);
    }

    public SceneImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds a step from 0 to 360: positive input keeps its remainder, and zero or
     * negative input has 360 added to its remainder. Examples: 400 gives 40, -30 gives 330, 0 and
     * -360 give 360. Nothing is invalidated here, so the caller must request a redraw.
     */
    public void setDeltaY(int deltaY) {
        int delta = 0;

        if (deltaY > 0) {
            delta = deltaY % 360;
        } else {
            delta = deltaY % 360 + 360;
        }

        rotation += delta;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();

        if (d != null) {
            Rect bounds = d.getBounds();
            int w = bounds.right - bounds.left;
            int h = bounds.bottom - bounds.top;
            final int paddingLeft = getPaddingLeft();
            final int paddingTop = getPaddingTop();
            final int paddingRight = getPaddingRight();
            final int paddingBottom = getPaddingBottom();
            int vw = getWidth() - paddingLeft - paddingRight;
            int vh = getHeight() - paddingTop - paddingBottom;


            int level = canvas.save();

            // Moves the origin to the centre of the padded area and turns counter-clockwise by
            // rotation, since Canvas.rotate turns clockwise for positive degrees. It then shifts
            // back half the drawable's size, so the drawable's centre lands on that point.
            canvas.translate(paddingLeft + vw / 2, paddingTop + vh / 2);

            canvas.rotate(-rotation);
            canvas.translate(-w / 2, -h / 2);
            d.draw(canvas);
            canvas.restoreToCount(level);
        }
    }

}

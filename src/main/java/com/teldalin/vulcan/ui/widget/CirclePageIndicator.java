/*
 * Draws a row of dots for a ViewPager. setViewPager registers this view as the pager's page-change
 * listener, the page callbacks store the current index and invalidate, and onDraw draws one circle
 * per adapter item, centred in both directions. The selected page is a filled circle and every
 * other page is an outline. initPaints fixes the radius, stroke width and colours, and each
 * constructor calls it.
 */
package com.teldalin.vulcan.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.teldalin.vulcan.R;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;
    private ViewPager viewPager;
    private int currentPage = 0;

    public CirclePageIndicator(Context context) {
        super(context);
        initPaints();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	initPaints();
    }

    @TargetApi(21)
    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        Resources resources = getResources();
        radius = resources.getDimension(R.dimen.x10);
        float strokeWidth = resources.getDimension(R.dimen.dp1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffCCCCCC);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(0xFFFF5151);
        fillPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null)
            return;

        // The pager must have an adapter once it is set; an empty adapter draws nothing.
        final int count = viewPager.getAdapter().getCount();
        if (count == 0)
            return;

        // Clamps the stored index in case the adapter shrank after the last page callback.
        if (currentPage < 0)
            currentPage = 0;
        else if (currentPage >= count)
            currentPage = count - 1;

        final float pageInterval = 2 * radius;
        // Centres are 4 * radius apart, so the first sits at width / 2 - 2 * radius * (count - 1);
        // width 300, radius 10 and 3 pages give 110, then 150 and 190, around the middle 150.
        float x = ((getWidth() - (count - 1) * pageInterval) / 2.0f) - radius * (count - 1);
        float y = getHeight() / 2.0f;

        // Used only as a flag: it differs from radius exactly when the stroke width is positive,
        // and only then are outlines drawn.
        float actualHalfStrokeWidth = radius;
        if (strokePaint.getStrokeWidth() > 0)
            actualHalfStrokeWidth = radius - strokePaint.getStrokeWidth() / 2.0f;

        for (int i = 0; i < count; i++) {
            if (actualHalfStrokeWidth != radius
                    && currentPage != i)
                canvas.drawCircle(x, y, radius, strokePaint);
            if (currentPage == i)
                canvas.drawCircle(x, y, radius, fillPaint);
            x += pageInterval + pageInterval;
        }
    }

    /**
     * Moves the listener registration from the previous pager to the new one; passing null
     * detaches and leaves nothing drawn.
     */
    public void setViewPager(final ViewPager pager) {
        if (viewPager != null)
            viewPager.removeOnPageChangeListener(this);

        viewPager = pager;

        if (viewPager != null)
            viewPager.addOnPageChangeListener(this);

        invalidate();
    }

    /**
     * position is the leftmost visible page, so during a drag the dot moves only when that page
     * changes; the offsets are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing to do
    }
}

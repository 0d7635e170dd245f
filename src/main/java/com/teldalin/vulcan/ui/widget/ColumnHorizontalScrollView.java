/*
 * Horizontal scroll view that shows the left arrow, the right arrow or both, depending on scroll
 * position. Each scroll change first runs updateArrowVisibility, which judges from this view's own
 * measured width and position. When the activity is not finishing and the content, arrow and edge
 * views are all set, it then decides again from the scroll offset, and that second decision is the
 * one that stays.
 */
package com.teldalin.vulcan.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private ImageView rightArrow;
    /** 左右箭头图标 **/
    private ImageView leftArrow;
    private View contentView;
    private View leftView;
    private View rightView;
    /** 箭头图标显示与否的依据 **/
    private int visibleWidth = 0;
    private Activity activity;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 滚动时判断箭头该如何显示
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        updateArrowVisibility();

        if ((null != activity && activity.isFinishing()) || null == contentView || null == leftArrow
                || null == rightArrow || null == leftView || null == rightView)
            return;
        if (contentView.getWidth() <= visibleWidth) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }

        // Offset 0 is the left edge. The end branch needs an exact match: content width 800,
        // leftView width 40, rightView left 60 and visibleWidth 400 fire it only at l = 500, and
        // any other offset falls to the middle case.
        if (l == 0) {// 开始滑动
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if ((contentView.getWidth() - l + leftView.getWidth() + rightView
                .getLeft()) == visibleWidth) {// 滑到尽头
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {// 在中间滑动
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void updateArrowVisibility() {
        if ((null != activity && activity.isFinishing()) || null == contentView)
            return;
        // A MeasureSpec of 0 is UNSPECIFIED, so the measured width is what this view wants with no
        // limit from its parent.
        measure(0, 0);
        if (visibleWidth >= getMeasuredWidth()) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }

        // getLeft and getRight are this view's position in its parent, not its scroll offset.
        if (getLeft() == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if ((getRight() == getMeasuredWidth() - visibleWidth)) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {// 在中间滑动
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }


}

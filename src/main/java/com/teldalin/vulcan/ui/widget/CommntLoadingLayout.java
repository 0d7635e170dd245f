/*
 * Turns the pull-to-refresh library's loading layout into a plain text label for vertical lists:
 * the constructor restyles and repositions the label and blanks all its texts, the one-letter
 * overrides have empty bodies, and the default drawable is transparent.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class CommntLoadingLayout extends LoadingLayout {

    //**控件布局的容器**//
    private FrameLayout innerLayout;

    //**文本控件**//
    private TextView labelText;


    public CommntLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // Only non-horizontal directions are restyled; HORIZONTAL keeps the base setup.
        switch (scrollDirection) {
            case HORIZONTAL:
                break;
            default:
                innerLayout = (FrameLayout) findViewById(R.id.fl_inner);
                labelText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_text);
                // getDimension gives pixels as a float and the int casts truncate, so 44.8 px
                // becomes 44.
                int paddingRight=(int)getResources().getDimension(R.dimen.x44);
                innerLayout.setPadding((int)getResources().getDimension(R.dimen.x167),
                        (int)getResources().getDimension(R.dimen.y30),
                        paddingRight,
                        (int)getResources().getDimension(R.dimen.y60));

                // 文本所在容器靠左
                ((FrameLayout.LayoutParams)((ViewGroup)labelText.getParent()).getLayoutParams()).gravity=Gravity.LEFT;
                b.setVisibility(View.GONE);
                //prepare textview params
                labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y44));
                labelText.setTypeface(Typeface.DEFAULT);

                // Blank pull, refreshing and release labels keep the text empty in every state
                // unless set again.
                setPullLabel("");
                setRefreshingLabel("");
                setReleaseLabel("");
                break;
        }
    }


    /**
     * This and the following one-letter overrides have empty bodies, so base-class calls to them
     * change nothing here.
     */
    @Override
    protected void a(Drawable arrowDrawable) {

    }

    @Override
    protected void a(float scaleOfLayout) {

    }

    @Override
    protected void a() {

    }

    @Override
    protected void b() {

    }

    @Override
    protected void c() {
    }

    @Override
    protected void d() {
    }

    @Override
    protected int getDefaultDrawableResId() {
        // A transparent color as the default drawable leaves no visible loading image.
        return android.R.color.transparent;
    }
}

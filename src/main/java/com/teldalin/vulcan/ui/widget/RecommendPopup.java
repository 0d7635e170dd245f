/*
 * Full-screen share popup shown at the bottom of an anchor view. The constructor inflates the
 * layout, makes the window focusable and attaches this object as the click listener of nine child
 * views. Each click routes to one of the two listener interfaces and then always dismisses the
 * popup. Share rows pass a numeric platform code to RecommendListener.shareTo. Copy link also goes
 * to RecommendListener, while collect and report go to ShareMenuListener. Each listener call is
 * skipped when its listener is null.
 */
package com.teldalin.vulcan.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.teldalin.vulcan.R;

public class RecommendPopup implements View.OnClickListener {
    private View anchor;
    private PopupWindow popup;
    private View contentView;
    private RecommendListener targetListener;
    private ShareMenuListener menuListener;

    public RecommendPopup(View anchor) {
        this.anchor = anchor;
        contentView = View.inflate(anchor.getContext(), R.layout.detail_share_layout, null);
        // Matching the parent in both directions makes the window cover the screen, so taps
        // outside the visible sheet land on the content's own views, such as ll_pop.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(anchor.getResources().getColor(R.color.transparent)));
        // Being focusable lets the window take key events such as back while it is shown.
        popup.setFocusable(true);

        contentView.findViewById(R.id.ll_detail_share_weixin).setOnClickListener(this);
        contentView.findViewById(R.id.ll_detail_share_weixin_space).setOnClickListener(this);
        contentView.findViewById(R.id.ll_detail_share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.ll_detail_share_qq_space).setOnClickListener(this);
        contentView.findViewById(R.id.ll_detail_share_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.ll_detail_share_copy_link).setOnClickListener(this);
        contentView.findViewById(R.id.img_detail_share_copy_collect).setOnClickListener(this);
        contentView.findViewById(R.id.ll_detail_accusation).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pop).setOnClickListener(this);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void show() {
        // The slide-in animation is started before the window is shown, and only if the layout
        // contains the bottom panel.
        View bottomView = contentView.findViewById(R.id.layout_share_bottom);
        if (bottomView != null) {
            bottomView.startAnimation(AnimationUtils.loadAnimation(bottomView.getContext(), R.anim.popup_slide_in_down));
        }
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setShareTargetListener(RecommendListener listener) {
        this.targetListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each share row maps to its own fixed code from 0 to 4, in case order. Any other id,
        // including ll_pop, matches no case and only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.ll_detail_share_qq:
                if (targetListener != null) {
                    targetListener.shareTo(0);
                }
                break;
            case R.id.ll_detail_share_qq_space:
                if (targetListener != null) {
                    targetListener.shareTo(1);
                }
                break;
            case R.id.ll_detail_share_weixin:
                if (targetListener != null) {
                    targetListener.shareTo(2);
                }
                break;
            case R.id.ll_detail_share_weixin_space:
                if (targetListener != null) {
                    targetListener.shareTo(3);
                }
                break;
            case R.id.ll_detail_share_weibo:
                if (targetListener != null) {
                    targetListener.shareTo(4);
                }
                break;
            case R.id.ll_detail_share_copy_link:
                if (targetListener != null) {
                    targetListener.copyLink();
                }
                break;
            case R.id.img_detail_share_copy_collect:
                if (this.menuListener != null) {
                    menuListener.onCollect();
                }
                break;
            case R.id.ll_detail_accusation:
                if (this.menuListener != null) {
                    menuListener.onAccuse();
                }
                break;
        }
        // Runs after every click, whether or not a listener was set, so any tap inside the popup
        // closes it.
        popup.dismiss();
    }

    public static interface ShareMenuListener {
        void onCollect();
        void onAccuse();
    }

    public static interface RecommendListener {
        void copyLink();

        /**
         * platform is one of the codes 0 to 4 that onClick assigns to the share rows.
         */
        void shareTo(int platform);
    }
}

/*
 * WebView that shares vertical scrolling with an enclosing DetailScrollView, which must be set
 * through setParentScrollView before any touch arrives. On touch down with the parent at its top,
 * it stops the parent from intercepting so the page scrolls first. On a move that reaches the page
 * bottom while still scrolling down, it lets the parent intercept again and notifies the optional
 * callback. lastScrollY carries the previous move's offset from one event to the next.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class DetailWebView extends WebView {
    static final String TAG = DetailWebView.class.getSimpleName();
    int lastScrollY = 0;
    DetailScrollView parentScrollView;
    OnScrollEndCallback scrollEndCallback;

    public DetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("detailWebView", "down-----------");
                if (parentScrollView.getScrollY() == 0) {
                    /**
                     * 当父布局的y的滚动位置为0时让父布局的事件拦截方法不调用
                     */
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("detailWebView", "move-----------");
                /**
                 * 当webView的内容的高度减去 webView的高度 减去webView的y方向的滚动位置不大于1说明内容到达底部了
                 * 这个时候让webView的滚动事件不拦截，使scrollView的事件拦截方法执行
                 */
                if (DetailWebView.this.getContentHeight() * DetailWebView.this.getScale()
                        - (DetailWebView.this.getHeight() + DetailWebView.this.getScrollY()) <= 1
                        && lastScrollY < DetailWebView.this.getScrollY()) {
                    // Example: content height 2000 at scale 1.5 is 3000 px, so height 800 with
                    // scrollY 2200 leaves a gap of 0. The parent may then intercept only if the
                    // previous move's offset was below 2200, so dragging back up at the bottom
                    // does not trigger this.
                    parentScrollView.requestDisallowInterceptTouchEvent(false);
                    if (null != scrollEndCallback) {
                        scrollEndCallback.onScrollEnd();
                    }
                }
                lastScrollY = DetailWebView.this.getScrollY();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setParentScrollView(DetailScrollView detailScrollView) {
        this.parentScrollView = detailScrollView;
    }

    public void setOnScrollEndCallback(OnScrollEndCallback callback) {
        scrollEndCallback = callback;
    }

    /**
     * Called on every move that meets the bottom condition, so it can fire several times within
     * one gesture.
     */
    public interface OnScrollEndCallback {
        public void onScrollEnd();
    }
}

/*
 * Plain FrameLayout container for the danmu layer; DanmuController adds each item view to it,
 * positions items with translations and uses its measured width as the scroll start.
 */
package com.teldalin.vulcan.ui.widget.Danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DanmuView extends FrameLayout {

    public DanmuView(Context context) {
        super(context);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

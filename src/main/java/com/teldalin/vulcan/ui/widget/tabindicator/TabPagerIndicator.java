/*
 * setViewPager builds one TextView per adapter page, tags it with its index and registers the
 * strip as the pager's page listener, detaching it from any earlier pager. Page scroll events
 * slide the underline between two tabs by the offset fraction. A page selection recolours the tabs
 * from ThemeManager and centres the chosen one. Every page event is also forwarded to the optional
 * outside listener. setViewPager must be called before setCurrentItem, which uses the pager.
 */
package com.teldalin.vulcan.ui.widget.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.ThemeManager;

/**
 * A scrolling strip of page titles over a ViewPager, with a line under the current one. It owns
 * the pager's page listener and passes each event on. A tap on a tab tells the tab listener first,
 * also for the tab already selected, and then turns the pager.
 */
public class TabPagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Single horizontal row that holds the tabs; the scroll view scrolls it when the titles are
     * wider than the strip.
     */
    private final LinearLayout tabLayout;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    /**
     * Receives each page event after the strip has updated itself.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener tabClickListener;

    /**
     * Index of the highlighted tab; scrollToSelected centres it.
     */
    private int selectedIndex = 0;
    /** Page and fraction the line is drawn at while the pager moves. */
    private int scrollPosition = 0;
    private float scrollOffset = 0f;

    public TabPagerIndicator(Context context) {
        this(context, null);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes sure onDraw runs, since that is where the underline is drawn.
        setWillNotDraw(false);

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Unhooking the old pager stops it from driving this strip after a switch.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);

        // Tabs are rebuilt from scratch on each call, so a changed page count needs a new call,
        // and the pager must already have its adapter.
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_indicator_padding);
        float textSize = getResources().getDimension(R.dimen.tab_indicator_text_size);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The tag holds the page index that onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Highlights the pager's current page without moving the pager.
        selectTab(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setCurrentItem(int item) {
        // selectTab also runs right away, so the highlight changes even when the pager fires no
        // selection event, such as for the page already shown.
        viewPager.setCurrentItem(item);
        selectTab(item);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
        // If the page changes, onPageSelected then updates the highlight.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: position 2 with offset 0.25 draws the line a quarter of the way from tab 2 to
        // tab 3.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Sets the line to rest under the chosen tab, so a selection overrides any scroll position
     * left from the last drag, then recolours each tab.
     */
    private void selectTab(int index) {
        selectedIndex = index;
        scrollPosition = index;
        scrollOffset = 0f;
        ThemeManager theme = ThemeManager.getInstance();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? theme.tabIndicatorColor : theme.tabBarTextColor);
        }
        scrollToSelected();
        invalidate();
    }

    /**
     * Brings the selected tab to the middle of the strip, once the tabs have been laid out.
     */
    private void scrollToSelected() {
        View tab = tabLayout.getChildAt(selectedIndex);
        // A width of 0 means the tabs are not laid out yet; onLayout calls this again after a
        // layout change. Example: a 400 px strip and a 100 px tab at left 500 scroll to 500 - 150
        // = 350, which shows the tab from 150 to 250.
        if (tab != null && tab.getWidth() > 0) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollToSelected();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab at scrollPosition, such as before setViewPager or with an empty adapter,
        // nothing is drawn.
        View tab = tabLayout.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabLayout.getChildAt(scrollPosition + 1);
        // Both edges move toward the next tab's edges by the fraction, so the line also stretches
        // or shrinks between the two widths. Example: left 0 and next left 100 at offset 0.4 give
        // 40.
        if (next != null && scrollOffset > 0f) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        int lineHeight = getResources().getDimensionPixelSize(R.dimen.tab_indicator_line_height);
        indicatorPaint.setColor(ThemeManager.getInstance().tabIndicatorColor);
        // The rect covers the bottom lineHeight pixels. The canvas is in the scroll view's content
        // space, so the line scrolls with the tabs.
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), indicatorPaint);
    }
}

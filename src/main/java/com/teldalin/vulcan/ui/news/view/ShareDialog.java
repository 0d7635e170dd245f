/*
 * Full-screen share menu that lays out an icon grid chosen by a share source number, animates it
 * in, and routes taps to a ShareListener. The constructors inflate the layout and create one item
 * view and one slide-up animator per icon. onShow starts those animators. Each icon's view id is
 * its index into the resource and label tables, and onClick switches on it. Most taps call the
 * listener and dismiss the dialog. The text-size icon instead animates the grid away and reveals
 * the size buttons, which then pick a size and dismiss. onDismiss releases references and cancels
 * animators, so the instance is not reused.
 */
package com.teldalin.vulcan.ui.news.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.util.BackgroundUtils;
import com.teldalin.vulcan.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener
{
    public static interface ShareListener
    {
        void onShareTo(int number);

        void onCopyLink();

        void onCollectChanged(boolean pressed);

        void onAccuse();

        void onSaveToAlbum();

        void onTextSizeChanged(int type);

        void onThemeToggled();
    }

    /**
     * Final x/y dimension resources for up to 10 grid slots, three per row; the slot is the item's
     * order in its menu, not its icon index.
     */
    private static final int[][] iconPositions = { { R.dimen.x158, R.dimen.y158 }, { R.dimen.x465, R.dimen.y158 }, { R.dimen.x772, R.dimen.y158 }, { R.dimen.x158, R.dimen.y453 }, { R.dimen.x465, R.dimen.y453 }, { R.dimen.x772, R.dimen.y453 },
            { R.dimen.x158, R.dimen.y748 }, { R.dimen.x465, R.dimen.y748 }, { R.dimen.x772, R.dimen.y748 }, { R.dimen.x158, R.dimen.y1043 } };

    /**
     * One row per share source value 0–8; each row lists the icon indices shown for that source,
     * in order. A shareSource outside 0–8 has no row here.
     */
    private static final int[][] iconMenuIndices = { { 0, 1, 2, 3, 4, 5 }, { 0, 1, 2, 3, 4 }, { 0, 1, 2, 3, 4 }, { 0, 1, 2, 3, 4, 5 }, { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, { 0, 1, 2, 3, 4, 5, 6, 8 }, { 0, 1, 2, 3, 4, 5 }, { 0, 1, 2, 3, 4, 8 },
            { 0, 1, 2, 3, 4, 5, } };

    private Activity activity;

    private FrameLayout saveButton;

    private ShareListener listener;

    /**
     * Icon drawables indexed by icon index 0–9. Entry 9 is chosen from the night-mode flag when
     * the dialog is constructed.
     */
    private int[] iconResources = new int[] {
            R.drawable.news_detail_share_weixin_space,
            R.drawable.news_detail_share_weixin,
            R.drawable.news_detail_share_qq,
            R.drawable.news_detail_share_qq_space,
            R.drawable.news_detail_share_weibo,
            R.drawable.news_detail_share_copy_link,
            R.drawable.news_detail_tool_bar_collect,
            R.drawable.news_detail_share_size,
            R.mipmap.news_detail_accusation,
            ThemeUtils.isNightMode() ? R.drawable.news_detail_share_sun : R.drawable.news_detail_share_night };

    /**
     * Labels aligned with iconResources by icon index, including the theme entry that shows the
     * mode it will switch to.
     */
    private String[] iconLabels = new String[] {
    		"朋友圈",
    		"微信",
    		"QQ",
    		"QQ空间",
    		"新浪微博",
    		"复制链接",
    		"收藏",
    		"字体设置",
    		"举报",
    		ThemeUtils.isNightMode() ? "日间模式" : "夜间模式" };

    private View contentView;

    /**
     * Holds the item views in the order they were added; ShareAnimatorListener and
     * onWindowFocusChanged rely on that order.
     */
    FrameLayout iconContainer;

    private List<ImageView> iconViews;

    private List<ObjectAnimator> showAnimators;

    /**
     * Filled only when the text-size icon is tapped: icon animators first, then text-size child
     * animators.
     */
    List<ObjectAnimator> hideAnimators;

    /**
     * True for share sources 7 and 2; it selects the 302 prefix instead of 301 for analytics event
     * ids.
     */
    private boolean isAltSource;

    /**
     * Current collect toggle state, flipped on each tap of icon 6 and reported to the listener.
     */
    private boolean collectPressed;

    LinearLayout textSizeContainer;

    /**
     * Without the flag, the collect icon starts unpressed.
     */
    public ShareDialog(Activity from, int shareSource)
    {
        super(from, android.R.style.Theme_Light_NoTitleBar);

        iconViews = new ArrayList<ImageView>();
        showAnimators = new ArrayList<ObjectAnimator>();
        hideAnimators = new ArrayList<ObjectAnimator>();

        setupView(from, shareSource, false);
    }

    public ShareDialog(Activity from, int shareSource, boolean isCollected)
    {
        super(from, android.R.style.Theme_Light_NoTitleBar);

        iconViews = new ArrayList<ImageView>();
        showAnimators = new ArrayList<ObjectAnimator>();
        hideAnimators = new ArrayList<ObjectAnimator>();

        setupView(from, shareSource, isCollected);
    }

    public void setListener(ShareListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        playShowAnimations();
    }

    /**
     * A null listener, including after onDismiss, makes every tap do nothing.
     */
    @Override
    public void onClick(View v)
    {
        if (listener == null)
        {
            return;
        }
        else
        {
            int id = v.getId();
            // Only the five share-target icons need the network; when it is unavailable, a toast
            // is shown and the dialog stays open.
            if (id == 0 || id == 1 || id == 2 || id == 3 || id == 4)
            {
                if (!NetworkMonitor.isNetworkAvailable())
                {
                    ToastUtils.showResId(activity, R.string.network_error_msg, Toast.LENGTH_LONG);
                    return;
                }
            }

            switch (v.getId())
            {
                case 0:
                    listener.onShareTo(3);
                    // The event id is a string concatenation, not a sum: for a regular source,
                    // case 0 sends "3012", and for source 7 it sends "3022".
                    EventTracker.onEvent(String.valueOf(isAltSource ? 302 : 301) + 2);
                    break;
                case 1:
                    listener.onShareTo(2);
                    EventTracker.onEvent(String.valueOf(isAltSource ? 302 : 301) + 1);
                    break;
                case 2:
                    listener.onShareTo(0);
                    EventTracker.onEvent(String.valueOf(isAltSource ? 302 : 301) + 4);
                    break;
                case 3:
                    listener.onShareTo(1);
                    EventTracker.onEvent(String.valueOf(isAltSource ? 302 : 301) + 5);
                    break;
                case 4:
                    listener.onShareTo(4);
                    EventTracker.onEvent(String.valueOf(isAltSource ? 302 : 301) + 3);
                    break;
                case 5:
                    listener.onCopyLink();
                    EventTracker.onEvent(String.valueOf(isAltSource ? 302 : 301) + 6);
                    break;
                case 6:
                    // The toggled state is applied to the item's image so it shows pressed while
                    // collected.
                    collectPressed = !collectPressed;
                    v.findViewById(R.id.iv_image).setPressed(collectPressed);
                    listener.onCollectChanged(collectPressed);
                    break;
                case 7:
                    /*
                     * 字体设置
                     */
                    saveButton.setVisibility(View.GONE);

                    // Each grid column leaves in its own way, by i % 3: the first column slides
                    // off the left edge, the middle one fades out, and the last slides right to
                    // the x1080 position.
                    for (int i = 0; i < iconContainer.getChildCount(); i++)
                    {
                        View child = iconContainer.getChildAt(i);

                        ObjectAnimator animator = null;
                        if (i % 3 == 0)
                        {
                            animator = ObjectAnimator.ofFloat(child, View.X, child.getX(), -child.getWidth());
                        }
                        else if (i % 3 == 1)
                        {
                            animator = ObjectAnimator.ofFloat(child, View.ALPHA, 1.0f, 0.0f);
                        }
                        else
                        {
                            animator = ObjectAnimator.ofFloat(child, View.X, child.getX(), activity.getResources().getDimension(R.dimen.x1080));
                        }

                        animator.setDuration(300);
                        hideAnimators.add(animator);
                    }

                    // Text-size buttons fade from 0 to 1; these animators are queued after the
                    // icon ones and started later by ShareAnimatorListener.
                    for (int i = 0; i < textSizeContainer.getChildCount(); i++)
                    {
                        View child = textSizeContainer.getChildAt(i);

                        ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.ALPHA, 0, 1.0f);
                        animator.setDuration(300);
                        hideAnimators.add(animator);
                    }

                    // The return skips the final dismiss so the size buttons stay on screen.
                    playHideAnimations();
                    return;
                case 8:
                    listener.onAccuse();
                    break;
                case 9:
                    // The theme is switched and its attributes are applied to the activity theme
                    // before the listener is told, so the listener sees the new mode.
                    ThemeUtils.toggleTheme(activity);
                    ThemeUtils.applyThemeAttrs(activity.getTheme());
                    listener.onThemeToggled();
                    break;

                // Text-size buttons share this handler with the icons; their resource ids are the
                // case labels, and the size 0, 1 or 2 is saved in preferences before the listener
                // is told.
                case R.id.text_size_mall:
                    /*
                     * 小号
                     */
                    NewsPrefs.setNewsTextSize(activity, 0);
                    listener.onTextSizeChanged(0);
                    break;

                case R.id.text_size_default:
                    /*
                     * 默认
                     */
                    NewsPrefs.setNewsTextSize(activity, 1);
                    listener.onTextSizeChanged(1);
                    break;

                case R.id.text_size_big:
                    /*
                     * 大号
                     */
                    NewsPrefs.setNewsTextSize(activity, 2);
                    listener.onTextSizeChanged(2);
                    break;
                // Reached only when the save button has this dialog as its click listener, which
                // setupView sets up for share source 1.
                case R.id.button:
                    /*
                     * 保存图片
                     */
                    listener.onSaveToAlbum();
                    break;

                default:
                    break;
            }

            // Every path that reaches here closes the dialog, including the default case.
            dismiss();
        }
    }

    /**
     * Starts only the icon animators, leaving the trailing text-size animators for the end
     * listener.
     */
    private void playHideAnimations()
    {
        for (int i = 0; i < hideAnimators.size() - textSizeContainer.getChildCount(); i++)
        {
            hideAnimators.get(i).start();
        }

        // The listener is added after start, which still works because Animator reports its end to
        // listeners present at that time.
        hideAnimators.get(0).addListener(new ShareAnimatorListener(this));
    }

    /**
     * Cleanup order matters: the listener is nulled so any later click returns early, and the hide
     * animators are cancelled before the list is cleared.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        iconViews.clear();
        showAnimators.clear();

        activity = null;
        contentView = null;
        listener = null;

        for (int i = 0; i < hideAnimators.size(); i++)
        {
            hideAnimators.get(i).cancel();
        }

        hideAnimators.clear();
    }

    /**
     * Must run after the animator lists exist, because addIconViews fills showAnimators.
     */
    private void setupView(Activity from, int shareSource, boolean isCollected)
    {
        activity = from;
        // Sources 7 and 2 are the ones whose analytics ids use the 302 prefix.
        isAltSource = (shareSource == 7 || shareSource == 2) ? true : false;
        collectPressed = isCollected;

        /*
         * 属性设置
         */
        contentView = LayoutInflater.from(activity).inflate(R.layout.news_share_dialog_layout, null);

        // A tap on the background outside the icons closes the dialog.
        contentView.setOnClickListener(new DismissClickListener(this));

        iconContainer = (FrameLayout) contentView.findViewById(R.id.fl_icons);
        saveButton = (FrameLayout) contentView.findViewById(R.id.button);
        textSizeContainer = (LinearLayout) contentView.findViewById(R.id.ll_text_size);
        contentView.findViewById(R.id.text_size_mall).setOnClickListener(this);
        contentView.findViewById(R.id.text_size_default).setOnClickListener(this);
        contentView.findViewById(R.id.text_size_big).setOnClickListener(this);

        // For these sources, the save or info button is hidden and the icon grid is moved up to
        // the y360 top margin.
        if ((shareSource == 4) //
                || (shareSource == 7) //
                || (shareSource == 5) //
                || (shareSource == 2) //
                || (shareSource == 0))
        {
            saveButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iconContainer.getLayoutParams();
            lp.topMargin = (int) activity.getResources().getDimension(R.dimen.y360);
        }

        // Only source 1 makes the button clickable, as save-to-album; other sources show the
        // activity-info label with no click handler.
        if (shareSource == 1)
        {
            /*
             * 保存图集
             */
            saveButton.setOnClickListener(this);
            ((TextView) contentView.findViewById(R.id.txt_btn)).setText(R.string.save_to_album);
            ((ImageView) contentView.findViewById(R.id.img_btn)).setImageResource(R.mipmap.image_save_icon);
        }
        else
        {
            /*
             * 关于活动
             */
            saveButton.setOnClickListener(null);
            ((TextView) contentView.findViewById(R.id.txt_btn)).setText(R.string.share_activity);
            ((ImageView) contentView.findViewById(R.id.img_btn)).setImageResource(R.mipmap.share_tips_icon);
        }

        // The background is built from the activity's content view before the dialog's content is
        // set.
        BackgroundUtils.applyBackground(activity, contentView, activity.findViewById(android.R.id.content));

        setContentView(contentView);

        // The content view must already be set, because the item start positions use its display
        // metrics.
        addIconViews(shareSource, isCollected);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    /**
     * Builds one view per listed icon, placed one screen height below its final slot, plus a
     * matching slide-up animator for onShow.
     */
    private void addIconViews(int shareSource, boolean isCollected)
    {
        // shareSource indexes iconMenuIndices directly, so it must be 0–8.
        int[] indices = iconMenuIndices[shareSource];
        // The cap at 10 matches the number of grid slots in iconPositions.
        int count = indices.length > 10 ? 10 : indices.length;

        LayoutInflater inflater = LayoutInflater.from(activity);

        for (int i = 0; i < count; i++)
        {
            View itemView = inflater.inflate(R.layout.news_share_dialog_item, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_name);

            // the icon index serves as the view id that onClick switches on
            itemView.setId(indices[i]);
            imageView.setImageResource(iconResources[indices[i]]);
            textView.setText(iconLabels[indices[i]]);

            // Only the collect icon (index 6) shows the starting collected state.
            if (indices[i] == 6)
            {
                // collect
                imageView.setPressed(isCollected);
            }
            iconViews.add(imageView);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            itemView.setX(activity.getResources().getDimension(iconPositions[i][0]));
            // Adding heightPixels starts each item one screen height below its slot, off screen
            // until the show animation runs.
            itemView.setY(activity.getResources().getDimension(iconPositions[i][1]) + contentView.getResources().getDisplayMetrics().heightPixels);
            itemView.setOnClickListener(this);
            iconContainer.addView(itemView, params);

            // The animator is captured with the off-screen Y as its start value and the slot's Y
            // as its end value.
            ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, View.Y, itemView.getY(), activity.getResources().getDimension(iconPositions[i][1]));

            animator.setDuration(500);
            // A 50 ms stagger per item; for example, the fourth item (i = 3) starts moving after
            // 150 ms.
            animator.setStartDelay(i * 50);
            animator.setInterpolator(new OvershootInterpolator(1.0f));

            showAnimators.add(animator);
        }
    }

    /**
     * Runs from onShow, so items move up only once the dialog is on screen.
     */
    private void playShowAnimations()
    {
        for (int i = 0; i < showAnimators.size(); i++)
        {
            showAnimators.get(i).start();
        }
    }

    /**
     * The seventh child's pressed state is set to collectPressed whenever focus changes; in rows
     * that list index 6 seventh, that child is the collect item.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        View view = iconContainer.getChildAt(6);
        if (view != null)
        {
            view.setPressed(collectPressed);
        }
    }
}

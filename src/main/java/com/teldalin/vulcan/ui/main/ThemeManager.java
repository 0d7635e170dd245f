/*
 * Keeps one process-wide set of themed values that ui code reads from plain int fields. Nothing
 * here resolves or changes a theme, so every value is only as current as the last run of
 * ThemeUtils.applyThemeAttrs. The fields form three groups: raw colours, raw resource ids, and the
 * names the ui reads, which are copied from the first two. A new themed value therefore needs a
 * field here and a matching line in applyThemeAttrs before any view can use it.
 */
package com.teldalin.vulcan.ui.main;

import com.teldalin.vulcan.R;

/**
 * Holds the current theme's attribute values; util/ThemeUtils.applyThemeAttrs copies them from
 * the applied theme. All fields stay 0 until that has run once.
 */
public class ThemeManager {

    /**
     * The theme styles, indexed by ThemeUtils.THEME_DEFAULT and ThemeUtils.THEME_NIGHT_MODE.
     */
    public static final int[] themes = new int[] { R.style.Theme_Vulcan_Day, R.style.Theme_Vulcan_Night };

    /**
     * Created when the class initialises, so getInstance never returns null and needs no locking
     * of its own.
     */
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only ThemeManager and every caller reads and writes the same
     * public fields.
     */
    private ThemeManager() {
    }

    // Colours: TypedValue.data of the theme attribute of the same name.
    public int taskCenterDivider;
    /**
     * A colour of 0 is fully transparent, so a view painted from these fields before the first
     * applyThemeAttrs shows nothing rather than failing.
     */
    public int tabBarBackground;
    public int topBarTextColor;
    public int tabBarTextColor;
    public int taskCenterItemBackground;
    public int channelPickerText;
    public int editTextHintColor;
    public int dividerColor;
    public int statusBarBackground;
    public int feedBackground;
    public int bottomBarBackground;
    public int draweeBackground;
    public int detailsListViewTitleBackground;
    public int searchBarBackground;
    public int feedSearchBarBackground;
    public int feedTitleTextColor;
    public int feedStatusTextColor;
    public int promptTextColor;
    public int promptClickTextColor;
    public int centerMallDescTextColor;
    public int detailsTabBarTextColor;
    public int detailsBottomBarTextColor;
    public int detailsListViewTitleTextColor;
    public int commentNameTextColor;
    public int taskCenterTextColor;
    public int tabIndicatorColor;
    public int refreshNoteBackground;
    public int refreshNoteTextColor;
    public int topicBottomBg;
    public int topicTitleColor;
    public int topicCommentMine;
    public int guessTitleColor;

    // Resource ids: TypedValue.resourceId of the theme attribute of the same name.
    public int backArrow;
    /**
     * A resource id of 0 names no resource; setBackgroundResource(0), for example, removes the
     * background, so an unset id blanks a view instead of throwing.
     */
    public int pageDivider;
    public int topBarBackground;
    public int rectangleNormal;
    public int bottomBarTextColor;
    public int searchBarInnerBackground;
    public int defaultFeedBackground;
    public int indicatorEmoticon;
    public int indicatorKeyboard;
    public int pageTabMain;
    public int pageTabHot;
    public int pageTabTopic;
    public int pageTabMine;
    public int centerFirstBackground;
    public int downArrow;
    public int upArrow;
    public int toolBarMoreButton;
    public int cardDivider;
    public int bottomBarBarrageOn;
    public int bottomBarBarrageOff;
    public int bottomBarGoTop;
    public int bottomBarShare;
    public int videoShareButton;
    public int mineCenterBackground;
    public int newsItemComment;
    public int newsItemDislike;
    public int imageEditBottomBarTheme;
    public int imageEditBottomBarStamp;
    public int settingsButton;
    public int videoTimeIcon;
    public int noneCommentIcon;
    public int animTweenLoading;
    public int pageTopDivider;
    public int draweePlaceHolderImage;
    public int dragCat1;
    public int dragCat2;
    public int dragCat3;
    public int dragCat4;
    public int dragCat5;
    public int dragCat6;
    public int dragCat7;
    public int dragCat8;
    public int loadingCat1;
    public int loadingCat7;
    public int detailLoadingAnim;
    public int topicCommentBg;
    public int guessVSImage;
    public int guessNoBetImage;
    public int guessAlertInfoImage;

    // The names the ui reads; applyThemeAttrs fills each from one of the fields above.
    // Colours.
    public int backgroundColor;
    /**
     * These hold packed colour data: pass them to setTextColor or setBackgroundColor, never to a
     * method that expects a resource id.
     */
    public int listBackgroundColor;
    public int listBgColor;
    public int pageBackgroundColor;
    public int titleBarColor;
    public int topBarBgColor;
    public int toolBarBackgroundColor;
    public int toolBarBgColor;
    public int bottomBarBackgroundColor;
    public int searchBarColor;
    public int imagePlaceholderColor;
    public int refreshNoteBackgroundColor;
    public int headerBgColor;
    public int commentHeaderBackgroundColor;
    public int titleTextColor;
    public int textColor;
    public int readTextColor;
    public int infoTextColor;
    public int subTextColor;
    public int originTextColor;
    public int hintTextColor;
    public int countTextColor;
    public int nicknameColor;
    public int noteTextColor;
    public int loadingTextColor;
    public int alertTextColor;
    public int headerTextColor;
    public int commentTextColor;
    public int debugTextColor;
    // Resource ids.
    public int emptyBackground;
    /**
     * These hold resource ids: pass them to methods such as setImageResource or
     * setBackgroundResource; a colour setter would paint with the id's bits.
     */
    public int searchInnerBackground;
    public int dividerDrawable;
    public int dividerRes;
    public int videoDividerBackground;
    public int backIconDrawable;
    public int backIconRes;
    public int backIcon;
    public int moreIconRes;
    public int moreIcon;
    public int commentIcon;
    public int shareIcon;
    public int videoDurationIcon;
    public int timeIcon;
    public int emptyCommentRes;
    public int emptyCommentIcon;
    public int refreshIdleIconRes;
    public int defaultLoadingIconRes;
    public int refreshingAnimRes;
    public int loadingImageRes;
    public int loadingLogoDrawable;
}

/*
 * Tracks the light or night mode and copies theme attribute values into the shared ThemeManager
 * instance. themeMode, either 0 or 1, indexes ThemeManager.themes to give the style resource.
 * toggleTheme picks the next mode from the ThemeMode attribute of the activity's current theme,
 * applies the other style and saves the mode through CorePrefs.setAppTheme. applyThemeAttrs
 * resolves the attributes of a given theme into ThemeManager fields and then fills alias fields,
 * so ThemeManager reflects a toggle only after it runs with the new theme.
 */
package com.teldalin.vulcan.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

import com.teldalin.athena.prefs.CorePrefs;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.ThemeManager;

public class ThemeUtils {

    /**
     * These two numbers are both the values of the ThemeMode attribute that toggleTheme compares
     * against and the indexes into ThemeManager.themes, so they must keep exactly these values.
     */
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_NIGHT_MODE = 1;

    /**
     * Starts as THEME_DEFAULT in each new process, and no method in this class reads the saved
     * preference back into it.
     */
    public static int themeMode = THEME_DEFAULT; // default value

    public static boolean isNightMode() {
        return themeMode == THEME_NIGHT_MODE;
    }

    /**
     * The mode is mapped to a style by array index. Because themeMode is public, any value written
     * into it must stay a valid index into ThemeManager.themes.
     */
    public static int getThemeStyle() {
        return ThemeManager.themes[themeMode];
    }

    /**
     * The next mode comes from the ThemeMode attribute of the activity's current theme, not from
     * themeMode, so the switch follows what the activity is actually using even when the field is
     * out of step. For example, attribute 0 makes themeMode 1, applies themes[1] and saves 1.
     */
    public static void toggleTheme(Activity context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ThemeMode, typedValue, true);
        switch (typedValue.data) {
            case THEME_DEFAULT:
                themeMode = THEME_NIGHT_MODE;
                // setTheme changes the theme used for views inflated afterwards. Views already on
                // screen keep their old look, and ThemeManager fields stay as they were until
                // applyThemeAttrs runs.
                context.setTheme(ThemeManager.themes[themeMode]);

                // The mode is saved after themeMode is updated, so the stored value is the mode
                // just applied.
                CorePrefs.setAppTheme(context, themeMode);
                break;
            case THEME_NIGHT_MODE:
                themeMode = THEME_DEFAULT;
                context.setTheme(ThemeManager.themes[themeMode]);
                CorePrefs.setAppTheme(context, themeMode);
                break;
            // A ThemeMode value other than 0 or 1 leaves themeMode, the activity theme and the
            // saved preference unchanged.
            default:
                break;
        }
    }

    /**
     * Copies values from the given theme into the ThemeManager singleton, overwriting whatever the
     * previous theme left there. One TypedValue is reused for every lookup, so each field has to
     * be copied right after its own resolveAttribute call, before the next call replaces the
     * contents.
     */
    public static void applyThemeAttrs(Resources.Theme theme) {
        TypedValue typedValue = new TypedValue();

        ThemeManager mgr = ThemeManager.getInstance();

        // resolveRefs is true, so references are followed to the final value, and for colour
        // attributes data then holds the packed ARGB int. The boolean result is never checked, so
        // the theme is expected to define every attribute read here.
        theme.resolveAttribute(R.attr.taskCenterDivider, typedValue, true);
        mgr.taskCenterDivider = typedValue.data;

        theme.resolveAttribute(R.attr.tabBarBackground, typedValue, true);
        mgr.tabBarBackground = typedValue.data;

        theme.resolveAttribute(R.attr.topBarTextColor, typedValue, true);
        mgr.topBarTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.tabBarTextColor, typedValue, true);
        mgr.tabBarTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.taskCenterItemBackground, typedValue, true);
        mgr.taskCenterItemBackground = typedValue.data;

        theme.resolveAttribute(R.attr.channelPickerText, typedValue, true);
        mgr.channelPickerText = typedValue.data;

        theme.resolveAttribute(R.attr.editTextHintColor, typedValue, true);
        mgr.editTextHintColor = typedValue.data;

        theme.resolveAttribute(R.attr.dividerColor, typedValue, true);
        mgr.dividerColor = typedValue.data;

        // statusBarBackground is copied below into titleBarColor, topBarBgColor and
        // toolBarBackgroundColor, so changing this one attribute recolours all three.
        theme.resolveAttribute(R.attr.statusBarBackground, typedValue, true);
        mgr.statusBarBackground = typedValue.data;

        // feedBackground is the source for four aliases below: backgroundColor,
        // listBackgroundColor, listBgColor and pageBackgroundColor.
        theme.resolveAttribute(R.attr.feedBackground, typedValue, true);
        mgr.feedBackground = typedValue.data;

        // bottomBarBackground feeds toolBarBgColor and bottomBarBackgroundColor, so the two tool
        // bar aliases end up taken from different attributes.
        theme.resolveAttribute(R.attr.bottomBarBackground, typedValue, true);
        mgr.bottomBarBackground = typedValue.data;

        // draweeBackground is a colour int, while draweePlaceHolderImage further down is a
        // resource id; imagePlaceholderColor copies this one.
        theme.resolveAttribute(R.attr.draweeBackground, typedValue, true);
        mgr.draweeBackground = typedValue.data;

        theme.resolveAttribute(R.attr.detailsListViewTitleBackground, typedValue, true);
        mgr.detailsListViewTitleBackground = typedValue.data;

        // searchBarBackground gets no alias; searchBarColor below takes feedSearchBarBackground
        // instead.
        theme.resolveAttribute(R.attr.searchBarBackground, typedValue, true);
        mgr.searchBarBackground = typedValue.data;

        theme.resolveAttribute(R.attr.feedSearchBarBackground, typedValue, true);
        mgr.feedSearchBarBackground = typedValue.data;

        // feedTitleTextColor backs titleTextColor and textColor, and feedStatusTextColor backs
        // four status-style aliases.
        theme.resolveAttribute(R.attr.feedTitleTextColor, typedValue, true);
        mgr.feedTitleTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.feedStatusTextColor, typedValue, true);
        mgr.feedStatusTextColor = typedValue.data;

        // promptTextColor feeds loadingTextColor and alertTextColor, while promptClickTextColor
        // feeds noteTextColor.
        theme.resolveAttribute(R.attr.promptTextColor, typedValue, true);
        mgr.promptTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.promptClickTextColor, typedValue, true);
        mgr.promptClickTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.centerMallDescTextColor, typedValue, true);
        mgr.centerMallDescTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.detailsTabBarTextColor, typedValue, true);
        mgr.detailsTabBarTextColor = typedValue.data;

        // detailsBottomBarTextColor is the source of debugTextColor, and
        // detailsListViewTitleTextColor backs headerTextColor and commentTextColor.
        theme.resolveAttribute(R.attr.detailsBottomBarTextColor, typedValue, true);
        mgr.detailsBottomBarTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.detailsListViewTitleTextColor, typedValue, true);
        mgr.detailsListViewTitleTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.commentNameTextColor, typedValue, true);
        mgr.commentNameTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.taskCenterTextColor, typedValue, true);
        mgr.taskCenterTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.tabIndicatorColor, typedValue, true);
        mgr.tabIndicatorColor = typedValue.data;

        theme.resolveAttribute(R.attr.refreshNoteBackground, typedValue, true);
        mgr.refreshNoteBackground = typedValue.data;

        theme.resolveAttribute(R.attr.refreshNoteTextColor, typedValue, true);
        mgr.refreshNoteTextColor = typedValue.data;

        // The topic and guess colours have no aliases, so readers use these fields directly.
        theme.resolveAttribute(R.attr.topicBottomBg, typedValue, true);
        mgr.topicBottomBg = typedValue.data;

        theme.resolveAttribute(R.attr.topicTitleColor, typedValue, true);
        mgr.topicTitleColor = typedValue.data;

        theme.resolveAttribute(R.attr.topicCommentMine, typedValue, true);
        mgr.topicCommentMine = typedValue.data;

        theme.resolveAttribute(R.attr.guessTitleColor, typedValue, true);
        mgr.guessTitleColor = typedValue.data;

        // From here up to the aliases, every attribute is read through resourceId instead of data.
        // That is the id of the resolved resource, such as a drawable or style, which readers pass
        // to a resource loader rather than use as a colour.
        theme.resolveAttribute(R.attr.backArrow, typedValue, true);
        mgr.backArrow = typedValue.resourceId;

        theme.resolveAttribute(R.attr.pageDivider, typedValue, true);
        mgr.pageDivider = typedValue.resourceId;

        // topBarBackground is kept as a resource id, unlike the colour int kept for
        // statusBarBackground, so the two values are not interchangeable.
        theme.resolveAttribute(R.attr.topBarBackground, typedValue, true);
        mgr.topBarBackground = typedValue.resourceId;

        theme.resolveAttribute(R.attr.rectangleNormal, typedValue, true);
        mgr.rectangleNormal = typedValue.resourceId;

        // Despite its colour-like name, bottomBarTextColor is stored as a resource id, unlike the
        // text colour ints above, so readers must resolve it through resources before using it as
        // a colour.
        theme.resolveAttribute(R.attr.bottomBarTextColor, typedValue, true);
        mgr.bottomBarTextColor = typedValue.resourceId;

        theme.resolveAttribute(R.attr.searchBarInnerBackground, typedValue, true);
        mgr.searchBarInnerBackground = typedValue.resourceId;

        theme.resolveAttribute(R.attr.defaultFeedBackground, typedValue, true);
        mgr.defaultFeedBackground = typedValue.resourceId;

        theme.resolveAttribute(R.attr.indicatorEmoticon, typedValue, true);
        mgr.indicatorEmoticon = typedValue.resourceId;

        theme.resolveAttribute(R.attr.indicatorKeyboard, typedValue, true);
        mgr.indicatorKeyboard = typedValue.resourceId;

        theme.resolveAttribute(R.attr.pageTabMain, typedValue, true);
        mgr.pageTabMain = typedValue.resourceId;

        theme.resolveAttribute(R.attr.pageTabHot, typedValue, true);
        mgr.pageTabHot = typedValue.resourceId;

        theme.resolveAttribute(R.attr.pageTabTopic, typedValue, true);
        mgr.pageTabTopic = typedValue.resourceId;

        theme.resolveAttribute(R.attr.pageTabMine, typedValue, true);
        mgr.pageTabMine = typedValue.resourceId;

        theme.resolveAttribute(R.attr.centerFirstBackground, typedValue, true);
        mgr.centerFirstBackground = typedValue.resourceId;

        theme.resolveAttribute(R.attr.downArrow, typedValue, true);
        mgr.downArrow = typedValue.resourceId;

        theme.resolveAttribute(R.attr.upArrow, typedValue, true);
        mgr.upArrow = typedValue.resourceId;

        theme.resolveAttribute(R.attr.toolBarMoreButton, typedValue, true);
        mgr.toolBarMoreButton = typedValue.resourceId;

        // cardDivider is copied to videoDividerBackground below, while pageDivider backs
        // dividerDrawable and dividerRes.
        theme.resolveAttribute(R.attr.cardDivider, typedValue, true);
        mgr.cardDivider = typedValue.resourceId;

        theme.resolveAttribute(R.attr.bottomBarBarrageOn, typedValue, true);
        mgr.bottomBarBarrageOn = typedValue.resourceId;

        theme.resolveAttribute(R.attr.bottomBarBarrageOff, typedValue, true);
        mgr.bottomBarBarrageOff = typedValue.resourceId;

        theme.resolveAttribute(R.attr.bottomBarGoTop, typedValue, true);
        mgr.bottomBarGoTop = typedValue.resourceId;

        theme.resolveAttribute(R.attr.bottomBarShare, typedValue, true);
        mgr.bottomBarShare = typedValue.resourceId;

        theme.resolveAttribute(R.attr.videoShareButton, typedValue, true);
        mgr.videoShareButton = typedValue.resourceId;

        theme.resolveAttribute(R.attr.mineCenterBackground, typedValue, true);
        mgr.mineCenterBackground = typedValue.resourceId;

        theme.resolveAttribute(R.attr.newsItemComment, typedValue, true);
        mgr.newsItemComment = typedValue.resourceId;

        theme.resolveAttribute(R.attr.newsItemDislike, typedValue, true);
        mgr.newsItemDislike = typedValue.resourceId;

        theme.resolveAttribute(R.attr.imageEditBottomBarTheme, typedValue, true);
        mgr.imageEditBottomBarTheme = typedValue.resourceId;

        theme.resolveAttribute(R.attr.imageEditBottomBarStamp, typedValue, true);
        mgr.imageEditBottomBarStamp = typedValue.resourceId;

        theme.resolveAttribute(R.attr.settingsButton, typedValue, true);
        mgr.settingsButton = typedValue.resourceId;

        theme.resolveAttribute(R.attr.videoTimeIcon, typedValue, true);
        mgr.videoTimeIcon = typedValue.resourceId;

        theme.resolveAttribute(R.attr.noneCommentIcon, typedValue, true);
        mgr.noneCommentIcon = typedValue.resourceId;

        // animTweenLoading is the source of refreshingAnimRes and loadingImageRes, so the resource
        // it references has to be an animation-list for those readers' cast to succeed.
        theme.resolveAttribute(R.attr.animTweenLoading, typedValue, true);
        mgr.animTweenLoading = typedValue.resourceId;

        theme.resolveAttribute(R.attr.pageTopDivider, typedValue, true);
        mgr.pageTopDivider = typedValue.resourceId;

        theme.resolveAttribute(R.attr.draweePlaceHolderImage, typedValue, true);
        mgr.draweePlaceHolderImage = typedValue.resourceId;

        // The eight dragCat ids are stored one field each, in order from 1 to 8, so adding one
        // more means adding both a theme attribute and a ThemeManager field.
        theme.resolveAttribute(R.attr.dragCat1, typedValue, true);
        mgr.dragCat1 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.dragCat2, typedValue, true);
        mgr.dragCat2 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.dragCat3, typedValue, true);
        mgr.dragCat3 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.dragCat4, typedValue, true);
        mgr.dragCat4 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.dragCat5, typedValue, true);
        mgr.dragCat5 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.dragCat6, typedValue, true);
        mgr.dragCat6 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.dragCat7, typedValue, true);
        mgr.dragCat7 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.dragCat8, typedValue, true);
        mgr.dragCat8 = typedValue.resourceId;

        // Only loadingCat1 and loadingCat7 of that set are resolved; loadingCat1 also backs
        // refreshIdleIconRes and defaultLoadingIconRes below.
        theme.resolveAttribute(R.attr.loadingCat1, typedValue, true);
        mgr.loadingCat1 = typedValue.resourceId;

        theme.resolveAttribute(R.attr.loadingCat7, typedValue, true);
        mgr.loadingCat7 = typedValue.resourceId;

        // detailLoadingAnim becomes loadingLogoDrawable below and is kept apart from the
        // animTweenLoading aliases.
        theme.resolveAttribute(R.attr.detailLoadingAnim, typedValue, true);
        mgr.detailLoadingAnim = typedValue.resourceId;

        theme.resolveAttribute(R.attr.topicCommentBg, typedValue, true);
        mgr.topicCommentBg = typedValue.resourceId;

        theme.resolveAttribute(R.attr.guessVSImage, typedValue, true);
        mgr.guessVSImage = typedValue.resourceId;

        theme.resolveAttribute(R.attr.guessNoBetImage, typedValue, true);
        mgr.guessNoBetImage = typedValue.resourceId;

        theme.resolveAttribute(R.attr.guessAlertInfoImage, typedValue, true);
        mgr.guessAlertInfoImage = typedValue.resourceId;

        // The ui reads these values under its own names; each takes the attribute above that
        // serves the same kind of view.
        mgr.backgroundColor = mgr.feedBackground;
        // The aliases must stay after all resolve calls, because they copy the fields just set;
        // placed earlier, they would copy values left by the previous theme. The values are
        // copied, so a later change to a source field does not reach its aliases.
        mgr.listBackgroundColor = mgr.feedBackground;
        mgr.listBgColor = mgr.feedBackground;
        mgr.pageBackgroundColor = mgr.feedBackground;
        mgr.titleBarColor = mgr.statusBarBackground;
        mgr.topBarBgColor = mgr.statusBarBackground;
        mgr.toolBarBackgroundColor = mgr.statusBarBackground;
        mgr.toolBarBgColor = mgr.bottomBarBackground;
        mgr.bottomBarBackgroundColor = mgr.bottomBarBackground;
        mgr.searchBarColor = mgr.feedSearchBarBackground;
        mgr.imagePlaceholderColor = mgr.draweeBackground;
        mgr.refreshNoteBackgroundColor = mgr.refreshNoteBackground;
        mgr.headerBgColor = mgr.detailsListViewTitleBackground;
        mgr.commentHeaderBackgroundColor = mgr.detailsListViewTitleBackground;
        mgr.titleTextColor = mgr.feedTitleTextColor;
        mgr.textColor = mgr.feedTitleTextColor;
        // readTextColor and hintTextColor both take editTextHintColor, so read text and hint text
        // always get the same colour.
        mgr.readTextColor = mgr.editTextHintColor;
        mgr.hintTextColor = mgr.editTextHintColor;
        mgr.infoTextColor = mgr.feedStatusTextColor;
        mgr.subTextColor = mgr.feedStatusTextColor;
        mgr.originTextColor = mgr.feedStatusTextColor;
        mgr.countTextColor = mgr.feedStatusTextColor;
        mgr.nicknameColor = mgr.commentNameTextColor;
        mgr.noteTextColor = mgr.promptClickTextColor;
        mgr.loadingTextColor = mgr.promptTextColor;
        mgr.alertTextColor = mgr.promptTextColor;
        mgr.headerTextColor = mgr.detailsListViewTitleTextColor;
        mgr.commentTextColor = mgr.detailsListViewTitleTextColor;
        mgr.debugTextColor = mgr.detailsBottomBarTextColor;

        // From here on the aliases copy resource ids, not colours, so readers of these fields must
        // load the resource from the id.
        mgr.emptyBackground = mgr.defaultFeedBackground;
        mgr.searchInnerBackground = mgr.searchBarInnerBackground;
        mgr.dividerDrawable = mgr.pageDivider;
        mgr.dividerRes = mgr.pageDivider;
        mgr.videoDividerBackground = mgr.cardDivider;
        // backArrow backs three aliases and toolBarMoreButton two, so every one of those names
        // reaches the same drawable id.
        mgr.backIconDrawable = mgr.backArrow;
        mgr.backIconRes = mgr.backArrow;
        mgr.backIcon = mgr.backArrow;
        mgr.moreIconRes = mgr.toolBarMoreButton;
        mgr.moreIcon = mgr.toolBarMoreButton;
        mgr.commentIcon = mgr.newsItemComment;
        mgr.shareIcon = mgr.videoShareButton;
        mgr.videoDurationIcon = mgr.videoTimeIcon;
        mgr.timeIcon = mgr.videoTimeIcon;
        mgr.emptyCommentRes = mgr.noneCommentIcon;
        mgr.emptyCommentIcon = mgr.noneCommentIcon;
        mgr.refreshIdleIconRes = mgr.loadingCat1;
        mgr.defaultLoadingIconRes = mgr.loadingCat1;
        // These two are cast to AnimationDrawable by their readers.
        mgr.refreshingAnimRes = mgr.animTweenLoading;
        mgr.loadingImageRes = mgr.animTweenLoading;
        // loadingLogoDrawable receives the resource id taken from detailLoadingAnim, not a loaded
        // Drawable.
        mgr.loadingLogoDrawable = mgr.detailLoadingAnim;
    }
}

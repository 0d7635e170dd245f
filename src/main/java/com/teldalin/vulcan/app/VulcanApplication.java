package com.teldalin.vulcan.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.c.init.Bootstrap;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.config.ActivityRouter;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.prefs.CorePrefs;
import com.teldalin.athena.prefs.LegacyPrefsMigrator;
import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.push.PushHelper;
import com.teldalin.athena.remote.DomainManager;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.util.Logger;
import com.teldalin.vulcan.db.UDataDbHelper;
import com.teldalin.vulcan.ui.news.view.AtlasActivity;
import com.teldalin.vulcan.ui.news.view.DetailsActivity;
import com.teldalin.vulcan.ui.news.bean.FrescoSettings;
import com.teldalin.vulcan.ui.video.VideoDetailsActivity;
import com.teldalin.vulcan.util.ThemeUtils;

/**
 * Starts what the running app needs. It sends no request: the app is pointed at its server (or at
 * the test server through TestPrefs and DomainManager.switchGroup) before the first screen asks.
 */
public class VulcanApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        LegacyPrefsMigrator.migrateLegacyPrefs(this);
        // The debug settings saved by the debug screen.
        ActivityRouter.debugMode = TestPrefs.getDebugMode(this);
        Logger.logLevel = TestPrefs.getLogLevel(this);
        HttpRequest.init(this);
        // Before DomainManager, whose User-Agent carries the network type.
        NetworkMonitor.init(this);
        DomainManager.init(this);
        EventTracker.init(this);
        // Every DAO reads the helper's static instance, and the session loads its user through one.
        UDataDbHelper.getInstance(this);
        UserSession.init(this);
        // Push: Getui, or MiPush on Xiaomi devices while the switch is on; then the push SDK starter
        // with the session that UserSession has published.
        PushHelper.initPush(this);
        Bootstrap.start(this, ConfigState.sessionToken, ConfigState.baseUrl);
        Fresco.initialize(this, FrescoSettings.getImagePipelineConfig(this));
        // The theme saved by ThemeUtils.toggleTheme; its attributes are copied into ThemeManager,
        // which the rows and the pull header read, whichever screen opens first.
        ThemeUtils.themeMode = CorePrefs.getAppTheme(this);
        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(ThemeUtils.getThemeStyle(), true);
        ThemeUtils.applyThemeAttrs(theme);
        registerScreens();
    }

    /**
     * The screens that the feed rows (NewsAdapter) and the push code (PushDispatcher) open through
     * ActivityRouter. A slot is assigned here when its screen joins the build; the extras sent with
     * each slot tell which screen it holds:
     * <ul>
     * <li>mainActivityClass: the news detail, ui.news.view.DetailsActivity</li>
     * <li>loginActivityClass: the atlas, ui.news.view.AtlasActivity</li>
     * <li>searchActivityClass: the video detail, ui.video.VideoDetailsActivity</li>
     * <li>detailActivityClass: the vote page (push "vote")</li>
     * <li>splashActivityClass: the topic page (push "topic")</li>
     * <li>tabActivityClasses: the scene screens in SceneType order (push "scene")</li>
     * </ul>
     * A slot whose screen is not in the build yet stays null, and those rows open nothing.
     */
    private static void registerScreens() {
        ActivityRouter.mainActivityClass = DetailsActivity.class;
        ActivityRouter.loginActivityClass = AtlasActivity.class;
        ActivityRouter.searchActivityClass = VideoDetailsActivity.class;
    }
}

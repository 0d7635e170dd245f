/*
 * Shows the morning scene screen: today's date with a clock that updates each minute, weather for
 * the device's position, a horoscope for a chosen star sign, a configured theme picture, and share
 * and back actions. onCreate wires the views and starts binding LocationService. Only when that
 * binding connects are the coordinates copied into position and the weather request sent. The
 * horoscope request goes out from showZodiac as soon as the sign is resolved. Both requests share
 * weatherRequests (slot 0 for weather, slot 1 for the horoscope), and onDestroy cancels them
 * together with the clock Timer. The theme URL and image aspect ratio come from static app config,
 * read once when the class initializes.
 */
package com.teldalin.vulcan.ui.scene;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.common.AppContext;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.stats.Analytics;
import com.teldalin.vulcan.bean.event.PageScene;
import com.teldalin.vulcan.bean.morning.PositionReqInfo;
import com.teldalin.vulcan.bean.scene.SceneType;
import com.teldalin.vulcan.data.ReadStats;
import com.teldalin.vulcan.data.SceneRepository;
import com.teldalin.vulcan.util.AppFlags;
import com.teldalin.vulcan.util.DateUtils;
import com.teldalin.vulcan.util.DisplayUtil;
import com.teldalin.vulcan.remote.ApiClient;
import com.teldalin.vulcan.remote.RemoteRequest;
import com.teldalin.vulcan.service.LocationService;
import com.teldalin.vulcan.social.ActivityResultHandler;
import com.teldalin.vulcan.social.SocialManager;
import com.teldalin.vulcan.ui.main.MainActivity;
import com.teldalin.vulcan.ui.news.view.ImageShowActivity;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.teldalin.vulcan.ui.widget.RecommendPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SceneChenDuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Twelve star-sign icons. All five zodiac arrays share one index: 0 is 摩羯座 (12.22-1.19), and
     * each later index is the next sign in calendar order, so entry i in one array must match
     * entry i in the others.
     */
    private static final int[] zodiacIcons = {
            R.mipmap.mojie, R.mipmap.shuiping, R.mipmap.shuangyu,
            R.mipmap.baiyang, R.mipmap.jinniu, R.mipmap.shuangzi,
            R.mipmap.juxie, R.mipmap.shizi, R.mipmap.chunv,
            R.mipmap.tianping, R.mipmap.tianxie, R.mipmap.sheshou
    };

    private static final String[] zodiacNames = {
            "摩羯座", "水瓶座", "双鱼座",
            "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座"
    };

    private static final String[] zodiacDates = {
            "12.22-1.19", "1.20-2.18", "2.19-3.20",
            "3.21-4.19", "4.20-5.20", "5.21-6.21",
            "6.22-7.22", "7.23-8.22", "8.23-9.22",
            "9.23-10.23", "10.24-11.22", "11.23-12.21"
    };

    /**
     * Month in which sign i starts, the first number of zodiacDates[i]. showZodiac sends it as the
     * first argument of the horoscope request, e.g. 12 for index 0.
     */
    private static final int[] zodiacMonths = {
            12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
    };

    /**
     * Each value is the day of the month on which sign i begins, the start day in zodiacDates[i].
     * resolveZodiacIndex compares today's date against it.
     */
    private static final int[] zodiacEndDays = {
            22, 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23
    };

    /**
     * Icon pairs looked up by numeric weather code through parseWeatherIndex. Each of the 34 rows
     * holds an _d and an _n resource, and the last row, {0, 0}, is where any code at or above the
     * table length lands.
     */
    static final int[][] weatherIcons = {
            {R.mipmap.qing_d, R.mipmap.qing_n},
            {R.mipmap.duoyun_d, R.mipmap.duoyun_n},
            {R.mipmap.yin_d, R.mipmap.yin_n},
            {R.mipmap.zhenyu_d, R.mipmap.zhenyu_n},
            {R.mipmap.leiyu_d, R.mipmap.leiyu_n},
            {R.mipmap.leiyu_d, R.mipmap.leiyu_n},
            {R.mipmap.yujiaxue_d, R.mipmap.yujiaxue_n},
            {R.mipmap.zhenyu_d, R.mipmap.zhenyu_n},
            {R.mipmap.zhongyu_d, R.mipmap.zhongyu_n},
            {R.mipmap.dayu_d, R.mipmap.dayu_n},
            {R.mipmap.baoyu_d, R.mipmap.baoyu_n},
            {R.mipmap.baoyu_d, R.mipmap.baoyu_n},
            {R.mipmap.baoyu_d, R.mipmap.baoyu_n},
            {R.mipmap.xiaoxue_d, R.mipmap.xiaoxue_n},
            {R.mipmap.xiaoxue_d, R.mipmap.xiaoxue_n},
            {R.mipmap.zhongxue_d, R.mipmap.zhongxue_n},
            {R.mipmap.daxue_d, R.mipmap.daxue_n},
            {R.mipmap.baoxue_d, R.mipmap.baoxue_n},
            {R.mipmap.mai_d, R.mipmap.mai_n},
            {R.mipmap.yujiaxue_d, R.mipmap.yujiaxue_n},
            {R.mipmap.sha_d, R.mipmap.sha_n},
            {R.mipmap.zhongyu_d, R.mipmap.zhongyu_n},
            {R.mipmap.dayu_d, R.mipmap.dayu_n},
            {R.mipmap.baoyu_d, R.mipmap.baoyu_n},
            {R.mipmap.baoyu_d, R.mipmap.baoyu_n},
            {R.mipmap.baoyu_d, R.mipmap.baoyu_n},
            {R.mipmap.zhongxue_d, R.mipmap.zhongxue_n},
            {R.mipmap.daxue_d, R.mipmap.daxue_n},
            {R.mipmap.baoxue_d, R.mipmap.baoxue_n},
            {R.mipmap.sha_d, R.mipmap.sha_n},
            {R.mipmap.sha_d, R.mipmap.sha_n},
            {R.mipmap.sha_d, R.mipmap.sha_n},
            {R.mipmap.mai_d, R.mipmap.mai_n},
            {0, 0}
    };

    /**
     * Created on first use by getSharePopup and reused after that.
     */
    private RecommendPopup sharePopup;
    private ImageView ivZodiacBadge = null;
    private TextView tvDay = null;
    private TextView tvYearMonth = null;
    TextView tvClock = null;
    TextView tvYunshi = null;
    ImageView ivWeatherIcon = null;
    TextView tvWeather = null;
    TextView tvWeatherDesc = null;
    TextView tvAir = null;
    TextView tvLocation = null;
    private TextView tvZodiacName = null;
    private ImageView ivZodiacIcon = null;
    private SimpleDraweeView ivThemePic = null;
    /**
     * LocationConnection fills in latitude and longitude before initWeatherViews reads them for
     * the weather request.
     */
    private PositionReqInfo position = new PositionReqInfo();
    String pendingUrl = null;
    /**
     * The same instance goes to bindService in bindLocationService and to unbindService in
     * onDestroy, which pairs the two calls.
     */
    private LocationConnection locationConnection = new LocationConnection();
    /**
     * Slot 0 holds the weather request and slot 1 the latest horoscope request; onDestroy cancels
     * whichever slots are non-null.
     */
    RemoteRequest[] weatherRequests = new RemoteRequest[2];
    long loadTime = 0;
    /**
     * Stays -1 until resolveZodiacIndex runs in onCreate; after that it indexes the zodiac arrays.
     */
    int zodiacIndex = -1;
    ActivityResultHandler shareHelper = null;
    /**
     * Evaluated once when the class initializes, and loadThemeConfig also sets imageAspectRatio. A
     * missing config key or a size not stored as Double throws there, so the class fails to
     * initialize.
     */
    static final String themeUrl = loadThemeConfig();
    // set by loadThemeConfig() during static initialization, so it must have no initializer
    private static float imageAspectRatio;
    /**
     * Runs the per-minute clock task; onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning);
        // A launch that carries a data Uri marks its intent so that onBackPressed opens
        // MainActivity. The flag goes on the same intent object that getIntent returns later.
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            intent.putExtra("backMainUI", true);
        }

        // loadTime prefers the caller's extra. If that is 0, it falls back to the stored MORNING
        // load time, and if the stored time is before today's midnight it uses sendTime instead (0
        // when absent). For example, a stored time from yesterday evening with sendTime 1000 gives
        // 1000.
        long sendTime = getIntent().getLongExtra("sendTime", 0);
        loadTime = getIntent().getLongExtra("loadTime", 0);
        if(loadTime==0) {
            loadTime = SceneRepository.getLoadTime(AppContext.context,SceneType.MORNING);
            // Today's date truncated to 00:00:00.000 in the default time zone, used as the cutoff
            // for a stale stored load time.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY,0);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);
            cal.set(Calendar.MILLISECOND,0);
            if(loadTime < cal.getTimeInMillis()) {
                loadTime = sendTime;
            }
        }


        findViewById(R.id.btn_morning_back).setOnClickListener(this);
        findViewById(R.id.img_morning_share).setOnClickListener(this);
        findViewById(R.id.fl_morning_pic).setOnClickListener(this);
        // Must be set before any onActivityResult, which forwards every result to it.
        shareHelper = SocialManager.getInstance().getResultHandler(this);

        // bindLocationService only starts the binding. The weather views are looked up and weather
        // is requested later, in LocationConnection.onServiceConnected, while initZodiacViews
        // sends the horoscope request right away.
        initClock();
        bindLocationService();
        initZodiacViews();
        initChangeButton();
    }

    @Override
    public void onClick(View view) {
        // Handles the three views registered in onCreate; clicks from other ids are ignored.
        switch (view.getId()) {
            case R.id.btn_morning_back:
                onBackPressed();
                break;
            case R.id.img_morning_share:
                showShareDialog(view);
                break;
            case R.id.fl_morning_pic:
                openImageShow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its requestCode, to the handler obtained from
        // SocialManager.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only launches opened with a data Uri carry backMainUI, so only they start MainActivity
        // after this screen finishes.
        if (getIntent().getBooleanExtra("backMainUI", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        //统计
        int sceneIndex = SceneType.MORNING.ordinal();
        int eventType = 0;
        MobclickAgent.onEvent(this, String.valueOf(PageScene.EVENT_SCENES[sceneIndex] + 1 + eventType));
        Analytics.onEvent(PageScene.UIDS[sceneIndex], PageScene.EVENT_SCENES[sceneIndex]+1+eventType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in bindLocationService.
        unbindService(locationConnection);
        // Cancels whichever requests were started; a slot that is still null was never sent.
        for (RemoteRequest mRemoteRequest : weatherRequests) {
            if (mRemoteRequest != null) {
                mRemoteRequest.cancel();
            }
        }
        // Stops the per-minute clock task and drops the Timer reference.
        if(timer!=null) {
            timer.cancel();
            timer=null;
        }
    }

    private RecommendPopup getSharePopup() {
        // Anchored to the share image view and given a listener that holds this activity; built
        // once per activity instance.
        if (sharePopup == null) {
            sharePopup = new RecommendPopup(findViewById(R.id.img_morning_share));
            sharePopup.setListener(new SharePopupListener(this));
        }

        return sharePopup;
    }

    private void showShareDialog(View view) {
        // An open popup is dismissed first and then shown again, so a tap always ends with the
        // popup visible.
        if (getSharePopup().isShowing()) {
            getSharePopup().dismiss();
        }
        getSharePopup().show();
    }

    private void openImageShow() {
        String summary = getResources().getString(R.string.app_slogan);
        ArrayList<String> imageList = new ArrayList<>();
        // The viewer gets a one-item list holding the theme URL, which also serves as the share
        // link. Title and summary are both the app slogan.
        imageList.add(themeUrl);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("urlList", imageList);
        intent.putExtra("selectedIndex", 0);
        intent.putExtra("shareLink", themeUrl);
        intent.putExtra("summary", summary);
        intent.putExtra("title", summary);
        intent.setClass(this, ImageShowActivity.class);
        startActivity(intent);

        //统计
        MobclickAgent.onEvent(this, String.valueOf(2+500+30+1));
        // The Umeng id above, 2+500+30+1, equals 533, the same id sent here under
        // PageScene.UIDS[0].
        Analytics.onEvent(PageScene.UIDS[0], 533);
    }

    private void initClock() {
        tvDay = (TextView) findViewById(R.id.txt_morning_dd);
        tvYearMonth = (TextView) findViewById(R.id.txt_morning_yyyy_mm);
        Calendar now = Calendar.getInstance();
        // Day and year.month are set once at creation, with no zero padding. Calendar.MONTH is
        // 0-based, hence the +1: month index 2 shows as 3.
        tvDay.setText(now.get(Calendar.DAY_OF_MONTH) + "");
        tvYearMonth.setText(now.get(Calendar.YEAR) + "." + (now.get(Calendar.MONTH) + 1));

        tvClock = (TextView) findViewById(R.id.txt_morning_clock);
        tvClock.setText(new SimpleDateFormat("HH:mm").format(new Date()));
        // The first run waits for the next minute boundary, then the task repeats every 60 s. At
        // 08:15:42 the delay is (60 - 42) * 1000 = 18000 ms.
        timer.schedule(new ClockUpdateTask(this), (long) (60 - now.get(Calendar.SECOND)) * 1000L, 60 * 1000L);
    }

    private void bindLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        // BIND_AUTO_CREATE starts LocationService if it is not running; the binder arrives through
        // locationConnection.
        bindService(intent, locationConnection, Context.BIND_AUTO_CREATE);
    }

    private void initWeatherViews() {
        ivWeatherIcon = (ImageView) findViewById(R.id.img_morning_weather);
        tvWeather = (TextView) findViewById(R.id.txt_morning_weather);
        tvWeatherDesc = (TextView) findViewById(R.id.txt_morning_weather_desc);
        tvAir = (TextView) findViewById(R.id.txt_morning_air);
        tvLocation = (TextView) findViewById(R.id.txt_morning_location);
        // Sent with the coordinates just copied into position. The handle is kept in slot 0 so
        // onDestroy can cancel it.
        weatherRequests[0] = ApiClient.getWeather("gps",
                position.lon, position.lat, new WeatherCallback(this));
    }

    /**
     * Receives LocationService's binder. The cast requires the service to return a
     * LocationService.LocationBinder.
     */
    private class LocationConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            LocationService.LocationBinder locBinder = (LocationService.LocationBinder) binder;
            position.lat = locBinder.getLatitude();
            position.lon = locBinder.getLongitude();
            // Weather views and the weather request are set up only here, so no weather is
            // requested if the service never connects.
            initWeatherViews();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    }

    /**
     * Walks the AppFlags config through SCENE, then MORNING, then THEME, and uses the first theme
     * entry. imgWidth and imgHeight must be Doubles, e.g. 1080.0 / 720.0 gives a ratio of 1.5. The
     * entry's content is returned as the image URL.
     */
    private static String loadThemeConfig() {
        Map<String, Object> config = AppFlags.getConfig();
        Map<String, Object> scene = (Map<String, Object>) config.get("SCENE");
        Map<String, Object> morningConfig = (Map<String, Object>) scene.get("MORNING");
        List<Map<String, Object>> themeList = (List<Map<String, Object>>) morningConfig.get("THEME");
        Map<String, Object> theme = themeList.get(0);
        imageAspectRatio = (float) ((Double) theme.get("imgWidth") / (Double) theme.get("imgHeight"));
        return (String) theme.get("content");
    }

    private void initZodiacViews() {
        resolveZodiacIndex();
        tvZodiacName = (TextView) findViewById(R.id.txt_morning_xingzuo);
        tvYunshi = (TextView) findViewById(R.id.txt_yunshi_content);
        ivZodiacIcon = (ImageView) findViewById(R.id.img_morning_xingzuo);
        ivThemePic = (SimpleDraweeView) findViewById(R.id.img_morning_pic);

        // Sizes the picture from the configured width-to-height ratio before any image loads.
        ivThemePic.setAspectRatio(imageAspectRatio);

        // Loading is skipped when DisplayUtil.isEmpty reports the URL empty; the view keeps its
        // aspect ratio either way.
        if (!DisplayUtil.isEmpty(themeUrl)) {
            ImageLoader.load(themeUrl, ivThemePic);
        }
        showZodiac(zodiacIndex);
    }

    private void initChangeButton() {
        findViewById(R.id.txt_morning_change).setOnClickListener(new ZodiacChangeListener(this));
    }

    /**
     * Stores the chosen sign in this activity and in ReadStats, so a later resolveZodiacIndex
     * returns it. It then redisplays the sign with a new horoscope request and logs event 503.
     */
    private void setZodiacIndex(int zodiacIndex) {
        this.zodiacIndex = zodiacIndex;
        ReadStats.setZodiacIndex(AppContext.context, zodiacIndex);
        showZodiac(zodiacIndex);

        //统计
        MobclickAgent.onEvent(this, String.valueOf(503));
        Analytics.onEvent(PageScene.UIDS[SceneType.MORNING.ordinal()], 503);
    }

    private void showZodiac(int zodiacIndex) {
        // The label is the name plus the date range, e.g. index 0 shows 摩羯座 12.22-1.19.
        String zodiacName = zodiacNames[zodiacIndex] + " " + zodiacDates[zodiacIndex];
        tvZodiacName.setText(zodiacName);
        ivZodiacIcon.setImageResource(zodiacIcons[zodiacIndex]);

        // Each call replaces slot 1, so onDestroy cancels only the most recent horoscope request.
        weatherRequests[1] = ApiClient.getHoroscope(zodiacMonths[zodiacIndex],
                "today", new ZodiacLoadCallback(this));
    }

    /**
     * Turns a clock time into a relative label by comparing minutes since midnight. Each run of
     * capital letters is first replaced by a space and the result trimmed, so T08:30Z becomes
     * 08:30.
     */
    private String formatTimeAgo(String time) {
        Date date = DateUtils.parse(time.replaceAll("[A-Z]+", " ").trim(), "HH:mm");
        Date now = new Date();
        Calendar calendar_now = Calendar.getInstance();
        int now_sum = calendar_now.get(Calendar.HOUR_OF_DAY) * 60 + calendar_now.get(Calendar.MINUTE);
        Calendar calendar_date = Calendar.getInstance();
        calendar_date.setTime(date);
        int date_sum = calendar_date.get(Calendar.HOUR_OF_DAY) * 60 + calendar_date.get(Calendar.MINUTE);

        // A time later than now counts as the previous day: at 00:20, an input of 23:50 gives 20 +
        // 1440 - 1430 = 30 minutes.
        int period = now_sum - date_sum;
        if (period < 0) {
            period = now_sum + 24 * 60 - date_sum;
        }
        // Whole hours take priority over minutes: 135 minutes gives 2 with the hour suffix, 30
        // gives 30 with the minute suffix, and 0 gives the just-now label.
        if (period / 60 > 0) {
            return period / 60 + "小时前";
        } else if (period > 0) {
            return period + "分钟前";
        }
        return "刚刚";
    }

    private void resolveZodiacIndex() {
        // -1 means no sign has been saved; a stored choice wins over today's date.
        zodiacIndex = ReadStats.getZodiacIndex(AppContext.context);
        if (zodiacIndex == -1) {
            Calendar now = Calendar.getInstance();
            int mon = now.get(Calendar.MONTH);
            int date = now.get(Calendar.DATE);
            // MONTH is 0-based and sign i starts in zodiacMonths[i]. Month mon therefore holds the
            // end of sign mon, and from day zodiacEndDays[mon + 1] it holds sign mon + 1. January
            // 10: mon 0, 10 < 20, index 0 (摩羯座). January 25 gives 1. December 25: (11 + 1) % 12 is
            // 0 and 25 >= 22, so index 0.
            zodiacIndex = date < zodiacEndDays[(mon + 1) % zodiacEndDays.length] ? mon : (mon + 1) % zodiacEndDays.length;
        }
    }

    /**
     * Maps a weather code string to a row of weatherIcons and clamps large codes to the last row,
     * so 99 gives 33.
     */
    private int parseWeatherIndex(String code) {
        int idx = 0;
        try {
            idx = Integer.valueOf(code);
            if (idx >= weatherIcons.length) {
                idx = weatherIcons.length - 1;
            }
        } finally {
            // returning here also swallows parse failures, leaving the first icon
            if (idx >= weatherIcons.length) {
                idx = weatherIcons.length - 1;
            }
            return idx;
        }
    }

    static class ImageHolder {
        ImageView ivPrimary;
        ImageView ivSecondary;
    }
}

/*
 * Shows the user's personal center. On every resume it reloads the current user from UserStore,
 * redraws the guest or signed-in header, and restarts two remote requests, cancelling any still
 * running from an earlier resume. Every tappable row funnels into onClick, which dispatches by
 * view id. Most branches record the same event number with both MobclickAgent and EventLogger
 * before opening another screen with a slide transition. Account-dependent rows send guests to
 * LoginActivity instead. Binding and unbinding go through a social auth handler created in
 * onCreate, and onActivityResult hands every result to it so an external sign-in can finish.
 */
package com.teldalin.vulcan.ui.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.AccountBinding;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.bean.user.PartnerInfo;
import com.teldalin.vulcan.bean.user.UserInfo;
import com.teldalin.vulcan.config.AppConfig;
import com.teldalin.vulcan.config.AppPreferences;
import com.teldalin.vulcan.data.UserStore;
import com.teldalin.vulcan.remote.RemoteService;
import com.teldalin.vulcan.remote.RequestHandle;
import com.teldalin.vulcan.stats.EventLogger;
import com.teldalin.vulcan.ui.logreg.LoginActivity;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;
import com.teldalin.vulcan.ui.widget.PortraitLoader;
import com.teldalin.vulcan.ui.widget.SharePopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class CenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView portraitView = null;
    private TextView nickNameView = null;
    private TextView todayReadView = null;
    TextView favoriteRemindView = null;
    TextView bindWeiboRemindView = null;
    private ImageView loginRegView = null;
    private TextView loginToCheckView = null;
    View eventIndicatorView = null;

    /**
     * Null until the first onResume; updateUserView, onClick and toggleWeiboBinding all
     * dereference it, so they rely on loadUserInfo having run.
     */
    UserInfo user = null;


    /**
     * Slot 0 holds the user-info request and slot 1 the bind-status request; both are cancelled
     * before reissuing and again on destroy.
     */
    RequestHandle[] requestHandles = new RequestHandle[2];

    /**
     * Created once in onCreate; onActivityResult forwards to it without a null check, so it must
     * exist before any result arrives.
     */
    com.teldalin.vulcan.social.SocialAuthHandler socialAuthHandler = null;
    /**
     * Set in loadUserInfo and read by toggleWeiboBinding to choose between starting a bind and
     * showing the unbind dialog.
     */
    boolean weiboBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_layout);
        bindViews();
        socialAuthHandler = com.teldalin.vulcan.social.SocialManager.getInstance().createAuthHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: updateUserView reads the user and flag that loadUserInfo fills in.
        loadUserInfo();
        updateUserView();
        startRequests();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed through so an auth flow started by the bind action can complete.
        socialAuthHandler.onActivityResult(requestCode, resultCode, data);
    }

    final void updateUserView() {
        // Guest and signed-in states toggle complementary view sets: guests see only the login
        // image and prompt, others only portrait, nickname and reading time.
        if (user.userType == UserInfo.UserType.GUEST) {
            portraitView.setVisibility(View.GONE);
            nickNameView.setVisibility(View.GONE);
            todayReadView.setVisibility(View.GONE);
            loginRegView.setVisibility(View.VISIBLE);
            loginToCheckView.setVisibility(View.VISIBLE);
        } else {
            loginRegView.setVisibility(View.GONE);
            loginToCheckView.setVisibility(View.GONE);
            portraitView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.VISIBLE);
            todayReadView.setVisibility(View.VISIBLE);

            // A null portrait, an empty one, or the literal text "null" all count as missing and
            // fall to the else branch.
            if (user.portrait != null && user.portrait.length() != 0 && !user.portrait.equals("null")) {
                PortraitLoader.bindPortrait(user.portrait, portraitView);
            } else {
                ((SimpleDraweeView) portraitView).getHierarchy().b();
            }

            nickNameView.setText(user.nickName);
            // Minutes come from local storage keyed by the current user id; e.g. 25 renders as
            // 今日阅读25分钟.
            long readMinutes = UserStore.getTodayReadMinutes(AppConfig.userId);
            todayReadView.setText("今日阅读" + readMinutes + "分钟");
        }
    }

    private void bindViews() {
        portraitView = (ImageView) findViewById(R.id.img_center_photo);
        nickNameView = (TextView) findViewById(R.id.txt_center_username);
        todayReadView = (TextView) findViewById(R.id.txt_center_today_read);
        loginRegView = (ImageView) findViewById(R.id.img_center_reglog);
        loginToCheckView = (TextView) findViewById(R.id.txt_center_login_to_check);
        favoriteRemindView = (TextView) findViewById(R.id.txt_center_my_favorite_remind);
        bindWeiboRemindView = (TextView) findViewById(R.id.txt_center_bind_weibo_remind);

        // Every row registers this activity as listener and onClick tells them apart by view id,
        // so a new row needs both a listener here and a case there.
        findViewById(R.id.img_center_title_bar_back).setOnClickListener(this);
        findViewById(R.id.rl_center_my_favorite).setOnClickListener(this);
        findViewById(R.id.rl_center_feedback).setOnClickListener(this);
        findViewById(R.id.rl_center_bind_weibo).setOnClickListener(this);
        findViewById(R.id.rl_center_setting).setOnClickListener(this);
        findViewById(R.id.rl_center_recommend).setOnClickListener(this);
        findViewById(R.id.rl_center_activity).setOnClickListener(this);
        loginRegView.setOnClickListener(this);
        eventIndicatorView = findViewById(R.id.indicator_event);
    }

    private void loadUserInfo() {
        user = UserStore.getUserInfo(AppConfig.userId);

        // True only when the map exists and holds the key at PARTNER_IDS[5]; a null map counts as
        // unbound.
        weiboBound = user.partnerInfoMap != null && user.partnerInfoMap.containsKey(PartnerInfo.PARTNER_IDS[5]);
        bindWeiboRemindView.setText(weiboBound ? "已绑定" : "未绑定");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_center_title_bar_back: {
                onBackPressed();
                break;
            }
            case R.id.img_center_reglog: {
                openLogin();
                break;
            }
            case R.id.rl_center_my_favorite: {
                // Guests go to login rather than the collection screen, and the two paths log
                // different event numbers; both slide in from the right.
                if (user.userType == UserInfo.UserType.GUEST) {
                    MobclickAgent.onEvent(this, String.valueOf(122));
                    EventLogger.logEvent("center", 122);
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    MobclickAgent.onEvent(this, String.valueOf(123));
                    EventLogger.logEvent("center", 123);
                    startActivity(new Intent(this, CollectActivity.class));
                }
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case R.id.rl_center_feedback: {
                openFeedback();
                break;
            }
            case R.id.rl_center_bind_weibo: {
                // 还是游客，跳转到登录页面
                if (user.userType == UserInfo.UserType.GUEST) {

                    startActivity(new Intent(CenterActivity.this, LoginActivity.class));
                } else {
                    toggleWeiboBinding();
                }
                break;
            }
            case R.id.rl_center_setting: {
                openSettings();
                break;
            }
            case R.id.rl_center_recommend: {
                // The launcher bitmap is decoded afresh on each tap and packed with the two string
                // resources into ShareContent; the popup is anchored to the tapped row.
                Bitmap shareImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                String shareTitle = getResources().getString(R.string.recommend_friend_title);
                String shareSummary = getResources().getString(R.string.recommend_friend_summary);
                ShareContent shareContent = new ShareContent(CenterActivity.this, shareTitle, shareImage, shareSummary);
                SharePopup.show(CenterActivity.this, view, shareContent);
                MobclickAgent.onEvent(this,String.valueOf(150));
                EventLogger.logEvent("center",150);
                break;
            }
            case R.id.rl_center_activity: {
                MobclickAgent.onEvent(this,String.valueOf(157));
                EventLogger.logEvent("center",157);
                // INVISIBLE keeps the indicator's space in the layout while hiding it once the
                // events row is opened.
                eventIndicatorView.setVisibility(View.INVISIBLE);
                startActivity(new Intent(this, EventActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            default:
                break;
        }
    }

    private void startRequests() {
        // Cancels any request left from a previous onResume so repeated resumes don't stack
        // duplicate requests.
        for (RequestHandle handle : requestHandles) {
            if (handle != null) {
                handle.cancel();
            }
        }

        requestHandles[0] = RemoteService.fetchUserInfo(new UserInfoCallback(this));
        // Bind status is looked up by the device id stored in preferences, not by user id.
        requestHandles[1] = RemoteService.fetchBindStatus(AppPreferences.getDeviceId(this), new BindStatusCallback(this));
    }

    private void openSettings() {
        MobclickAgent.onEvent(this,String.valueOf(140));
        EventLogger.logEvent("center",140);
        startActivity(new Intent(CenterActivity.this, SettingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openLogin() {
        startActivity(new Intent(CenterActivity.this, LoginActivity.class));
        MobclickAgent.onEvent(this,String.valueOf(102));
        EventLogger.logEvent("center",102);
    }

    private void toggleWeiboBinding() {
        // Binding starts only when no partner link was found and the account itself is not
        // WEIBO-type; otherwise the tap means unbind and asks for confirmation.
        if (!weiboBound && user.userType != UserInfo.UserType.WEIBO) {
            MobclickAgent.onEvent(this,String.valueOf(138));
            EventLogger.logEvent("center",138);
            AccountBinding.binder.bind(socialAuthHandler, this, new BindCallback(this));
        } else {
            MobclickAgent.onEvent(this,String.valueOf(139));
            EventLogger.logEvent("center",139);
            // When the signed-in account type is WEIBO, unbinding also logs out, so both the
            // dialog text and the callback's flag switch on this value.
            boolean forLogout = user != null && user.userType == UserInfo.UserType.WEIBO;
            String content = forLogout ? "是否解除微博账号绑定并退出登录？" : "是否要解除微博账号绑定？";
            ConfirmDialog.show(this, content, "确定", "取消", new ConfirmCallback(this, forLogout));
        }
    }

    private void openFeedback() {
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.startFeedbackActivity();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super so the exit slides the opposite way to the entry
        // animation used when opening screens from here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        MobclickAgent.onEvent(this,String.valueOf(101));
        EventLogger.logEvent("center",101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any handle still set so requests started for this screen end with it.
        for (RequestHandle handle : requestHandles) {
            if (handle != null) {
                handle.cancel();
            }
        }
    }
}

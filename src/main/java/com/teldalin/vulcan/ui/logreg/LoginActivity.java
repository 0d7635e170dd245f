/*
 * Login entry screen that routes to phone login, registration, the user agreement or a social
 * login, and closes itself once a child screen reports success. Phone login and registration are
 * started for a result, and onActivityResult passes any RESULT_OK, with its data, on to this
 * activity's caller before finishing. A social login shows a cancellable progress dialog and then
 * hands off to ShareUtil with a SocialLoginListener. That listener, PartnerLoginCallback and
 * LoginCancelListener read and write progressDialog and httpRequest directly.
 */
package com.teldalin.vulcan.ui.logreg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.news.view.WebEmbedActivity;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so the social login callbacks and the cancel listener can dismiss and clear
     * it; it is null when no dialog is showing.
     */
    ProgressDialog progressDialog = null;

    /**
     * The pending partner-login request. SocialLoginListener sets it, and LoginCancelListener
     * cancels it when the dialog is cancelled.
     */
    HttpRequest httpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViewById(R.id.login_btn_login).setOnClickListener(this);
        findViewById(R.id.login_btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.login_img_qq).setOnClickListener(this);
        findViewById(R.id.login_img_wx).setOnClickListener(this);
        findViewById(R.id.login_img_wb).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.login_btn_login:
                openPhoneLogin();
                // Each action also reports a fixed analytics event id after it starts the
                // navigation.
                EventTracker.onEventId(1009, new Object[0]);
                break;
            case R.id.login_btn_reg:
                openRegister();
                EventTracker.onEventId(1011, new Object[0]);
                break;
            case R.id.tv_user_agreement:
                openAgreement();
                break;
            case R.id.login_img_qq:
                // The QQ, WeChat and Weibo buttons pass login type indices 0, 1 and 2, and
                // PartnerLoginCallback maps the same indices to user types.
                startSocialLogin(0);
                EventTracker.onEventId(1012, new Object[0]);
                break;
            case R.id.login_img_wx:
                startSocialLogin(1);
                EventTracker.onEventId(1013, new Object[0]);
                break;
            case R.id.login_img_wb:
                startSocialLogin(2);
                EventTracker.onEventId(1014, new Object[0]);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child result other than RESULT_OK falls through to the base handling and leaves this
        // screen open.
        if (Activity.RESULT_OK == resultCode) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 授权第三方登录
     *
     * @param loginType 第三方登录类型
     */
    private void startSocialLogin(int loginType) {
        // The dialog is indeterminate and cancellable; cancelling it runs LoginCancelListener.
        progressDialog = ProgressDialog.show(this, "", "正在授权登录，请稍候...", true, true, new LoginCancelListener(this));

        ShareUtil.login(this, loginType, new SocialLoginListener(this, loginType));
    }

    private void openAgreement() {
        Intent intent = new Intent(this, WebEmbedActivity.class);
        // The agreement page URL is built by RemoteApi.buildUrl from a relative path and opened in
        // the embedded web view activity.
        String url = RemoteApi.buildUrl("/liuda/app/protocol/protocol.html");
        intent.putExtra("url", url);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 手机号注册
     */
    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("registerType", 0);
        startActivityForResult(intent, 0);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openPhoneLogin() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivityForResult(intent, 100);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        super.onBackPressed();
    }
}

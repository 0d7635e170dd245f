/*
 * Phone-number login screen that validates the number and password, sends the login with an MD5
 * hash of the password, and links to registration and password reset. login() shows a progress
 * dialog and stores the request in loginRequest, and PhoneLoginCallback and
 * PhoneLoginCancelListener read and clear those package-visible fields. Registration and reset
 * both open RegisterActivity for a result, and a RESULT_OK from either is passed on to this
 * screen's caller before it finishes. onCreate also attaches a PhoneLoginTextWatcher to the phone
 * field.
 */
package com.teldalin.vulcan.ui.logreg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.bean.user.LoginInfo;
import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.HashUtils;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

/**
 * 手机登录
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEditText;
    private EditText passwordEditText;

    /**
     * Clicking this view clears the phone field.
     */
    View closeView;
    ProgressDialog progressDialog;
    HttpRequest loginRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        ((TextView) findViewById(R.id.txt_title_bar_title)).setText("登录");

        phoneEditText = (EditText) findViewById(R.id.login_txt_telnum);
        passwordEditText = (EditText) findViewById(R.id.login_txt_pwd);
        closeView = findViewById(R.id.delete);
        findViewById(R.id.iv_login).setOnClickListener(this);

        findViewById(R.id.img_title_bar_back).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_quick_reg).setOnClickListener(this);

        closeView.setOnClickListener(this);

        // Resizes the layout for the soft keyboard and asks for the keyboard to be shown when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        phoneEditText.addTextChangedListener(new PhoneLoginTextWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the success code is forwarded; the child's result data is not passed on.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void login() {
        String telNo = phoneEditText.getText().toString();
        String pwd = passwordEditText.getText().toString();

        // Checks stop at the first empty field, so only one hint is shown; neither value is
        // trimmed.
        if (TextUtils.isEmpty(telNo)) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(this, "请输入密码", Toast.LENGTH_SHORT);
        } else {
            // The dialog is cancelable, and cancelling it runs PhoneLoginCancelListener, which
            // cancels the stored request.
            progressDialog = ProgressDialog.show(this, "", "正在登录，请稍候...", false, true, new PhoneLoginCancelListener(this));
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.mobile = telNo;
            // Only the MD5 hash of the password goes into the request.
            loginInfo.pwd = HashUtils.md5(pwd);
            loginRequest = RemoteApi.login(loginInfo, new PhoneLoginCallback(this));
        }
    }

    /**
     * 忘记密码
     */
    private void openForgotPassword() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("registerType", 1);
        // registerType 1 opens RegisterActivity as a password reset screen; the quick register
        // below passes 0 for sign-up.
        startActivityForResult(intent, 0);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openQuickRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("registerType", 0);
        startActivityForResult(intent, 0);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                phoneEditText.setText("");
                break;
            case R.id.iv_login:
                login();
                // The analytics event is sent on every press, even when validation stops the
                // login.
                EventTracker.onEventId(1010, new Object[0]);
                break;
            case R.id.tv_quick_reg:
                openQuickRegister();
                break;
            case R.id.tv_forget_pwd:
                openForgotPassword();
                break;
            case R.id.img_title_bar_back:
                finish();
                break;
            default:
                break;

        }
    }
}

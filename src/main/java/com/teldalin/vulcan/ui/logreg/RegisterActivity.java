/*
 * One screen handles sign-up, password reset and phone binding, chosen by the registerType extra
 * (0, 1 or 2); any other value finishes the activity at once. sendCode requests a verification
 * code through SendCodeCallback, which on success starts countdownTimer, and CountdownTask then
 * counts countdown down once a second. submit validates the fields and sends either a registration
 * or a token renewal, which UserInfoCallback answers. Requests are kept in requests so that
 * onDestroy can cancel any still running; onDestroy also cancels the timer.
 */
package com.teldalin.vulcan.ui.logreg;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.bean.user.RegisterInfo;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.HashUtils;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

import java.util.Timer;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These package-visible views and counters are read and written by the watcher, callbacks and
     * timer tasks in this package.
     */
    View closeView;
    TextView sendCodeView;
    TextView hintView;
    EditText codeEditText;
    private EditText phoneEditText = null;
    private EditText passwordEditText = null;
    private ImageView completeView = null;
    private ProgressDialog progressDialog = null;

    /**
     * 验证码倒计时
     */
    Timer countdownTimer = null;

    /**
     * Seconds left before a new code may be requested. Each sendCode resets it to 60, and
     * CountdownTask decrements it.
     */
    int countdown = 60;

    /**
     * Slot 0 holds the code request and slot 1 the submit request.
     */
    HttpRequest[] requests = new HttpRequest[3];

    /**
     * 0 means sign-up, 1 password reset and 2 phone binding, matching the titles set in onCreate.
     * It also decides whether requestAuthCode is told this is a sign-up.
     */
    int registerType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        registerType = getIntent().getIntExtra("registerType", 0);
        switch (registerType) {
            case 0:
                ((TextView) findViewById(R.id.txt_title_bar_title)).setText("注册");
                break;
            case 1:
                ((TextView) findViewById(R.id.txt_title_bar_title)).setText("重置密码");
                break;
            case 2:
                // Binding needs no password, so the field is hidden and submit skips the password
                // checks.
                findViewById(R.id.reg_txt_pwd).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txt_title_bar_title)).setText("绑定手机号");
                break;
            default:
                finish();
                return;
        }
        closeView = findViewById(R.id.delete);

        phoneEditText = (EditText) findViewById(R.id.reg_txt_telnum);
        hintView = (TextView) findViewById(R.id.reg_verify_hint);
        codeEditText = (EditText) findViewById(R.id.reg_txt_verify);
        passwordEditText = (EditText) findViewById(R.id.reg_txt_pwd);
        completeView = (ImageView) findViewById(R.id.reg_iv_complete);
        sendCodeView = (TextView) findViewById(R.id.tv_code_send_sec);
        sendCodeView.setVisibility(View.GONE);

        completeView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        findViewById(R.id.img_title_bar_back)
                .setOnClickListener(this);

        // The watcher enables the code hint once the number has 11 characters and shows the clear
        // button whenever the field is not empty.
        phoneEditText.addTextChangedListener(new RegisterTextWatcher(this));

        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.delete:
                phoneEditText.setText("");
                break;
            case R.id.reg_txt_verify:
                sendCode();
                break;
            case R.id.tv_code_send_sec:
                sendCode();
                break;
            case R.id.reg_iv_complete:
                submit();
                break;
            case R.id.img_title_bar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Nulling countdownTimer also makes a CountdownTask that is still queued cancel itself on
        // its next run.
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Null slots are skipped; SendCodeCallback clears slot 0 when its request answers.
        for (HttpRequest request : requests) {
            if (null != request) {
                request.cancel();
            }
        }
    }

    protected void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请稍等...");
        progressDialog.setOwnerActivity(this);
        progressDialog.show();
    }

    /**
     * Expects that a dialog created by showProgress is showing.
     */
    protected void hideProgress() {
        progressDialog.dismiss();
        progressDialog = null;
    }

    final void sendCode() {
        String phone = phoneEditText.getText().toString()
                .trim();
        // Resetting before the request means each new countdown starts again from 60 seconds.
        countdown = 60;
        // Only sign-up (type 0) passes true; reset and binding both pass false.
        requests[0] =
                RemoteApi.requestAuthCode(phone, registerType == 0, new SendCodeCallback(this));
        showProgress();
    }

    private void submit() {
        String phoneNo = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String code = codeEditText.getText().toString();

        // Checks run in the order phone, code, password and stop at the first failure; for
        // example, a 5-character password shows the 6-character minimum message.
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "请输入验证码", Toast.LENGTH_SHORT);
        } else {
            // The password field is hidden only when binding a phone number
            if (registerType != 2) {
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(this, "请输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.show(this, "请至少输入6位密码", Toast.LENGTH_SHORT);
                    return;
                }
            }
            RegisterInfo registerInfo = new RegisterInfo();
            registerInfo.code = code;
            registerInfo.mobile = phoneNo;
            registerInfo.pwd = HashUtils.md5(password);
            UserInfoCallback callback = new UserInfoCallback(this);
            // Sign-up calls register and reset calls renewToken with the same RegisterInfo. Any
            // other type, including binding, returns without a request or a progress dialog.
            switch (registerType) {
                case 0:
                    requests[1] = RemoteApi.register(registerInfo, callback);
                    break;
                case 1:
                    requests[1] = RemoteApi.renewToken(registerInfo, callback);
                    break;
                default:
                    return;
            }
            showProgress();
        }
    }
}

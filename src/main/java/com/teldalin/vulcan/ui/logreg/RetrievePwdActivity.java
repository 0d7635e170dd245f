/*
 * Resets a password by phone on the registration layout. One button requests a verification code
 * and, once the server accepts it, runs a 60-second countdown on that button; another sends phone,
 * code and password and opens the center screen when the reply carries a user. The two tasks and
 * the timer are fields so onDestroy can stop them. Each request shows a progress dialog that its
 * success and failure callbacks both cancel.
 */
package com.teldalin.vulcan.ui.logreg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.http.bean.reglog.AuthUpdateRespInfo;
import com.teldalin.vulcan.http.bean.reglog.BasicSendCodeByMobileRespInfo;
import com.teldalin.vulcan.http.bean.reglog.RegisterInfo;
import com.teldalin.vulcan.ui.center.CenterActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码类
 * 
 */
public class RetrievePwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText telNumEdit = null;
	private EditText verifyEdit = null;
	private EditText pwdEdit = null;
	Button verifyButton = null;
	private Button completeButton = null;

	private ProgressDialog progressDialog = null;

	/**
	 * Seconds left before the code can be sent again; set to 60 on each send and lowered once per
	 * timer tick.
	 */
	int countdown = 60;

	/**
	 * The running countdown timer, kept so onDestroy can cancel it; set back to null when its
	 * countdown ends.
	 */
	Timer timer = null;

	// 发送手机验证码任务
	private com.teldalin.vulcan.http.a.d.b_2<BasicSendCodeByMobileRespInfo> sendCodeTask = null;

	// 重置密码任务
	private com.teldalin.vulcan.http.a.d.a_2<AuthUpdateRespInfo> authUpdateTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registration layout is reused, so the title text is replaced and the user protocol
		// row is hidden below.
		setContentView(R.layout.activity_register);

		TextView labeltext = (TextView) findViewById(R.id.title);
		labeltext.setText("重置密码");

		findViewById(R.id.btn_back).setOnClickListener(this);
		//隐藏 用户协议check box
		findViewById(R.id.ll_user_protocol).setVisibility(View.INVISIBLE);
		telNumEdit = (EditText) findViewById(R.id.reg_txt_telnum);
		verifyEdit = (EditText) findViewById(R.id.reg_txt_verify);
		pwdEdit = (EditText) findViewById(R.id.reg_txt_pwd);
		verifyButton = (Button) findViewById(R.id.reg_btn_verify);
		completeButton = (Button) findViewById(R.id.reg_btn_complete);

		verifyButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.reg_btn_verify:
			sendVerifyCode();
			break;
		case R.id.reg_btn_complete:
			submitReset();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The exit animation is set after the super call so it applies to this activity closing.
		super.onBackPressed();
		MobclickAgent.onEvent(this, String.valueOf(110));
		com.teldalin.vulcan.b.a_2.a("password", 110);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps later ticks from posting updates to this destroyed activity's
		// button.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (sendCodeTask != null) {
			sendCodeTask.b();
		}
		if (authUpdateTask != null) {
			authUpdateTask.b();
		}
	}

	/**
	 * 显示进度条
	 */
	protected void showProgress() {
		// Each call makes a new dialog, and hideProgress cancels only the one held in the field.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍等...");
		progressDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	protected void hideProgress() {
		progressDialog.cancel();
	}

	private void sendVerifyCode() {
		// An empty phone field stops here, before any event is logged or any task is made.
		if (com.teldalin.vulcan.f.c_2.a(telNumEdit.getText().toString())) {
			com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT);
			return;
		}

		MobclickAgent.onEvent(this, String.valueOf(111));
		com.teldalin.vulcan.b.a_2.a("password", 111);
		// 请求发送验证码
		final String phone = telNumEdit.getText().toString();
		// The countdown restarts from 60 on every send, e.g. a second send after 20 seconds shows
		// 59 again on the next tick.
		countdown = 60;
		sendCodeTask = new com.teldalin.vulcan.http.a.d.b_2<BasicSendCodeByMobileRespInfo>(phone, false, BasicSendCodeByMobileRespInfo.class,
				new com.teldalin.vulcan.http.a.d.d_2.d_2Listener<BasicSendCodeByMobileRespInfo>() {

					@Override
					public void onSuccess(int statusCode, BasicSendCodeByMobileRespInfo data) {
						// The timer runs as a daemon and starts only after success, so a failed
						// request leaves the button enabled.
						final Timer t = new Timer(true);
						timer = t;
						// The first tick comes after 1000 ms, then one every 1000 ms: from 60 the
						// label reads 59, and after 60 ticks it reaches 0 and switches to resend.
						t.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								// The timer runs on its own thread, so the button is changed only
								// on the UI thread.
								runOnUiThread(new Runnable() {
									public void run() {
										// countdown is changed and checked on the UI thread.
										countdown--;
										verifyButton.setEnabled(false);
										verifyButton.setText("已发送 <" + countdown + "S>");
										if (countdown <= 0) {
											t.cancel();
											// The field is cleared only while it still holds this
											// timer, since a later send may have put a newer one
											// there.
											if (timer == t) {
												timer = null;
											}
											verifyButton.setEnabled(true);
											verifyButton.setText("重新发送");
										}
									}
								});
							}
						}, 1000, 1000);
						hideProgress();
					}

					@Override
					public void onFailure(int statusCode, String errorMessage) {
						hideProgress();
						com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, errorMessage, Toast.LENGTH_SHORT);
					}
				});

		sendCodeTask.a();
		// The dialog is shown after a() is called on the task; both callbacks cancel it.
		showProgress();
	}

	private void submitReset() {
		final String phone = telNumEdit.getText().toString();
		final String pwd = pwdEdit.getText().toString();
		final String code = verifyEdit.getText().toString();
		// Fields are checked in the order phone, code, password, and the first empty one shows its
		// toast and returns.
		if (com.teldalin.vulcan.f.c_2.a(phone)) {
			com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT);
			return;
		}
		if (com.teldalin.vulcan.f.c_2.a(code)) {
			com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT);
			return;
		}
		if (com.teldalin.vulcan.f.c_2.a(pwd)) {
			com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, "请输入密码", Toast.LENGTH_SHORT);
			return;
		}

		MobclickAgent.onEvent(this, String.valueOf(112));
		com.teldalin.vulcan.b.a_2.a("password", 112);
		authUpdateTask = new com.teldalin.vulcan.http.a.d.a_2<AuthUpdateRespInfo>(AuthUpdateRespInfo.class,
				new com.teldalin.vulcan.http.a.d.d_2.d_2Listener<AuthUpdateRespInfo>() {

					@Override
					public void onSuccess(int statusCode, AuthUpdateRespInfo data) {
						hideProgress();
						
						// 修改密码成功
						if (data != null && data.data != null && data.data.uId != null) {
							com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, "注册成功！", Toast.LENGTH_SHORT);
							// This screen closes before the center is opened, so going back does
							// not return to the reset form.
							finish();

							openCenter();

							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						} else {
							com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, "重置失败！", Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMessage) {
						hideProgress();
						com.teldalin.vulcan.f.c_2.a(RetrievePwdActivity.this, errorMessage, Toast.LENGTH_SHORT);
					}
				});

		// The password field holds the result of b_2.a applied to the typed text, not the text
		// itself.
		RegisterInfo user = new RegisterInfo();
		user.code = code;
		user.mobile = phone;
		user.pwd = com.teldalin.vulcan.f.b_2.a(pwd);

		// The body is passed to the task before a() is called on it.
		authUpdateTask.a(user);
		authUpdateTask.a();

		showProgress();
	}

	final void openCenter(){
		Intent intent = new Intent(RetrievePwdActivity.this, CenterActivity.class);
		// If the center activity is already in the back stack, the activities above it are removed
		// and it is brought to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
	}
	
	/**
	 * 点击输入框以外区域时隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed arrive here; on a press, a focused text field
		// loses the soft keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) { // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}

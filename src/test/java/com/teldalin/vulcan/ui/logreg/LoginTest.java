/*
 * Signs in and registers through the real screens against the shared stub server, starting from no
 * signed-in user. Phone login runs Mine tab, LoginActivity, then PhoneLoginActivity started for a
 * result, and the test hands that result back to LoginActivity itself. Partner logins need the
 * partner's package installed so LoginActivity offers it, then run SocialActivity from the
 * captured intent. Registration sends a code request through openRegister, reads the code back
 * with lastAuthCode and types it. requests[0] holds the code request and requests[1] the submit;
 * each turns null once answered, and the tests wait on that.
 */
package com.teldalin.vulcan.ui.logreg;

import static com.teldalin.vulcan.ServerCalls.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.social.ui.SocialActivity;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.stubserver.StandInDevice;
import com.teldalin.vulcan.ServerCalls;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.main.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Log-in and registration against the stub news server, started from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.shared();
        ServerCalls.pointAt(server);
        // The session user is static and outlives earlier tests, so it is reloaded before each
        // one. These tests start as a guest.
        UserSession.refreshUser();
    }

    @Test
    public void phoneLoginShowsTheUserOnTheMineTab() throws Exception {
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // A guest sees the log-in button on the Mine tab, and the end of this test checks that it
        // hides after sign-in.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.img_center_reglog).getVisibility());

        mine.getView().findViewById(R.id.img_center_reglog).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(tab.get()).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_btn_login).performClick();
        // PhoneLoginActivity is started for a result, so its intent comes from the for-result
        // queue.
        Intent phoneIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        PhoneLoginActivity phone = submitPhoneLogin(phoneIntent, "13800000001", "password1");
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // Robolectric does not return results between built activities, so RESULT_OK is passed
        // back here and LoginActivity then finishes.
        shadowOf(login).receiveResult(phoneIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // Pausing and resuming the host runs the fragment's resume again after the sign-in, when
        // it shows the seeded nickname.
        tab.pause().resume();
        TextView nickname = mine.getView().findViewById(R.id.txt_center_username);
        assertEquals(View.VISIBLE, nickname.getVisibility());
        assertEquals("Lin", nickname.getText().toString());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.img_center_reglog).getVisibility());
        assertEquals(UserInfo.UserType.MOBILE, UserSession.getUser().userType);
    }

    @Test
    public void qqLoginSignsInThroughThePartnerLogin() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The QQ button leads on to SocialActivity only with this package installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_img_qq).performClick();
        Intent social = shadowOf(login).getNextStartedActivity();
        // The QQ path gets no answer from StandInDevice; building SocialActivity is enough for
        // LoginActivity to finish.
        Robolectric.buildActivity(SocialActivity.class, social).setup();
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(UserInfo.UserType.QQ, UserSession.getUser().userType);
        assertEquals(UserSession.getUser().uId, ConfigState.baseUrl);
    }

    @Test
    public void weChatLoginShowsTheWeChatUserOnTheMineTab() throws Exception {
        assertEquals("Mei", partnerLogin(R.id.login_img_wx, UserInfo.UserType.WEIXIN));
    }

    @Test
    public void weiboLoginShowsTheWeiboUserOnTheMineTab() throws Exception {
        assertEquals("Hai", partnerLogin(R.id.login_img_wb, UserInfo.UserType.WEIBO));
    }

    /** Signs in from the Mine tab through a partner app's button; returns the name the tab then shows. */
    private static String partnerLogin(int button, UserInfo.UserType type) throws Exception {
        // Installs both partner apps, so either button leads to SocialActivity.
        StandInDevice.installWeChatAndWeibo(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.img_center_reglog).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(tab.get()).getNextStartedActivity()).setup().get();
        login.findViewById(button).performClick();
        // StandInDevice answers for the partner app, which completes the sign-in.
        StandInDevice.answerPartnerApp(Robolectric.buildActivity(SocialActivity.class,
                shadowOf(login).getNextStartedActivity()).setup());
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(type, UserSession.getUser().userType);
        tab.pause().resume();
        return ((TextView) mine.getView().findViewById(R.id.txt_center_username)).getText().toString();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        PhoneLoginActivity phone = submitPhoneLogin(
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class), "13800000001", "password9");
        // loginRequest is cleared after the answer; the toast then shows the server's refusal
        // text, and the screen stays open.
        waitFor(() -> phone.loginRequest == null);
        assertEquals("wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        assertTrue(UserSession.isGuest());
    }

    @Test
    public void registerWithTheServersCode() throws Exception {
        RegisterActivity register = openRegister(0, "13900000011");
        // The seven-character password passes the six-character minimum that the next test checks.
        register.codeEditText.setText(server.lastAuthCode("13900000011"));
        ((EditText) register.findViewById(R.id.reg_txt_pwd)).setText("secret1");
        register.findViewById(R.id.reg_iv_complete).performClick();
        waitFor(register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(UserInfo.UserType.MOBILE, UserSession.getUser().userType);
        assertEquals(UserSession.getUser().uId, ConfigState.baseUrl);
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() throws Exception {
        RegisterActivity register = openRegister(0, "13900000012");
        register.codeEditText.setText(server.lastAuthCode("13900000012"));
        ((EditText) register.findViewById(R.id.reg_txt_pwd)).setText("12345");
        register.findViewById(R.id.reg_iv_complete).performClick();

        // The toast asks for at least six characters, and "12345" has five, so the check runs in
        // the app.
        assertEquals("请至少输入6位密码", ShadowToast.getTextOfLatestToast());
        // The submit slot is still null, so no register request went out.
        assertEquals(null, register.requests[1]);
    }

    @Test
    public void wrongAuthCodeIsRefused() throws Exception {
        // Type 1 is used with a number the seed already has, unlike type 0 with a new number.
        RegisterActivity register = openRegister(1, "13800000002");
        String code = server.lastAuthCode("13800000002");
        // Types a code sure to differ from the server's: "000000", or "000001" when the real code
        // is "000000". For a real code of 482913 the test types 000000.
        register.codeEditText.setText(code.equals("000000") ? "000001" : "000000");
        ((EditText) register.findViewById(R.id.reg_txt_pwd)).setText("newpassword");
        register.findViewById(R.id.reg_iv_complete).performClick();
        waitFor(() -> register.requests[1] == null);

        // The toast shows the server's message for the mismatch.
        assertEquals("wrong auth code", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /**
     * Only submits the form; callers wait for the answer themselves.
     */
    private static PhoneLoginActivity submitPhoneLogin(Intent intent, String mobile, String password) {
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) phone.findViewById(R.id.login_txt_telnum)).setText(mobile);
        ((EditText) phone.findViewById(R.id.login_txt_pwd)).setText(password);
        phone.findViewById(R.id.iv_login).performClick();
        return phone;
    }

    /** Opens the register screen of the given type, types the phone and asks for a code. */
    private static RegisterActivity openRegister(int type, String mobile) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("registerType", type);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.reg_txt_telnum)).setText(mobile);
        // The hint view sends the code request for the typed number.
        register.hintView.performClick();
        waitFor(() -> register.requests[0] == null);
        // The toast confirms that the server accepted the code request.
        assertEquals("发送成功,请等待接收", ShadowToast.getTextOfLatestToast());
        return register;
    }
}

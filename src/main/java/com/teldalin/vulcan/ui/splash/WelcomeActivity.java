/*
 * Shows a splash layout that fades from 30% to full opacity over 1.5 seconds, then opens
 * MainActivity and finishes itself. Two flags coordinate this. enterPending is set when the fade
 * ends. credentialReady is cleared only while a login refresh runs. Whichever event arrives
 * second, the animation end or WelcomeCredentialCallback, calls enterMainActivity.
 */
package com.teldalin.vulcan.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.main.MainActivity;

public class WelcomeActivity extends BaseActivity {

    private AlphaAnimation fadeAnimation = null;
    private View           splashView    = null;
    /**
     * Starts true, so when the user already holds a credential the animation end alone decides
     * entry. It is package-visible so WelcomeCredentialCallback can set it back.
     */
    boolean credentialReady = true;
    boolean enterPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = View.inflate(this, R.layout.splash, null);
        setContentView(splashView);

        startFadeAnimation();

        // 没有登录凭证时，先刷新登录，完成后再进入主界面
        if (UserSession.getUser().credential == null) {
            // Cleared before the refresh is requested, so a fade that ends during the refresh
            // waits for the callback instead of entering early.
            credentialReady = false;
            UserSession.refreshLogin(new WelcomeCredentialCallback(this));
        }
    }

    private void startFadeAnimation() {
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(1500); // 设置动画显示时间
        splashView.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    enterPending = true;
                    if (credentialReady) {
                        enterMainActivity();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

            });
    }

    final void enterMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(R.anim.anim_fadein, R.anim.scene_entry_stay);
        finish();
    }
}

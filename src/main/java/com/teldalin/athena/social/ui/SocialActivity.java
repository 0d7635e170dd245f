package com.teldalin.athena.social.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldalin.athena.social.auth.AuthHelper;
import com.teldalin.athena.social.auth.QqLogin;
import com.teldalin.athena.social.auth.WeChatAuthHelper;
import com.teldalin.athena.social.auth.WeiboLogin;

/**
 * Transparent host of the pending login or share: it runs the QQ, WeChat or Weibo helper and
 * passes its own events on. WeChat replies arrive here through the .wxapi.WXEntryActivity alias.
 */
public class SocialActivity extends Activity {

    private AuthHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AuthHelper.PendingAuth pending = AuthHelper.current;
        if (pending == null) {
            finish();
            return;
        }

        // A login keeps its provider in kind (0 QQ, 1 WeChat, 2 Weibo); a share keeps its scene
        // (0-1 QQ, 2-3 WeChat, 4 Weibo).
        int provider = pending.shareInfo == null ? pending.kind : pending.scene / 2;
        switch (provider) {
            case 0:
                helper = new QqLogin(this);
                break;
            case 1:
                helper = new WeChatAuthHelper(this);
                break;
            default:
                helper = new WeiboLogin(this);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (helper != null) {
            helper.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The window gets its focus back whenever what covered it (the other app, a dialog) is gone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && helper != null) {
            helper.onDismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (helper != null) {
            helper.onDestroy();
        }
        super.onDestroy();
    }
}

// Stand-in for the Weibo app's sign-in screen. The user is taken to agree: it asks Weibo's server
// (the stub news server's stand-in of it, see README) for a token for the calling app's key and
// the account signed in on the device, and returns it as the Weibo app does: uid, access_token,
// expires_in and refresh_token as string extras. A refusal returns RESULT_CANCELED.
package com.sina.weibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class SsoSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = "https://api.weibo.com/standin/weibo/sso?appKey="
                + Uri.encode(getIntent().getStringExtra("appKey"))
                + "&redirectUri=" + Uri.encode(getIntent().getStringExtra("redirectUri"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = requestToken(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private static Intent requestToken(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            InputStream in = connection.getInputStream();
            JSONObject token = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            Intent result = new Intent();
            for (String name : new String[] { "uid", "access_token", "expires_in", "refresh_token" }) {
                result.putExtra(name, token.getString(name));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

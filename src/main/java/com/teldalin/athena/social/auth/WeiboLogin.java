/*
 * Runs Weibo login or share inside the host activity, reusing a token saved under userWB in
 * SocialPrefs while it has not expired. Without a valid token, it binds the Weibo app's SSO
 * service when that app is installed, or else loads the OAuth page in a WebView; tokens from
 * either path are saved. With a token, login fetches the user profile, and share shows an editor
 * whose prompt counts remaining characters and then posts the status with an optional image.
 * onDestroy cancels the outstanding request and preview load and unbinds the SSO service.
 */
package com.teldalin.athena.social.auth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.http.bean.FormParam;
import com.teldalin.athena.http.bean.HttpParam;
import com.teldalin.athena.social.R;
import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.social.bean.SLoginInfo;
import com.teldalin.athena.social.bean.SShareInfo;
import com.teldalin.athena.social.bean.WBUrlsInfo;
import com.teldalin.athena.social.prefs.SocialPrefs;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.athena.util.Logger;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Weibo授权认证功能，并获取个人信息
 */
public final class WeiboLogin extends AuthHelper {
    /**
     * Single slot shared by the short-URL, profile and share requests; each start cancels the
     * previous request first.
     */
    protected HttpRequest httpRequest;
    private AsyncTask imageTask;
    /**
     * Character budget for the status, reset to 140 in onStart and then reduced by the share
     * suffix length.
     */
    int remainingChars;
    Dialog progressDialog;

    /**
     * Set only when the SSO service is bound, so onDestroy unbinds only in that case.
     */
    ServiceConnection serviceConnection;

    public WeiboLogin(Activity context) {
        super(context);
    }

    @Override
    protected void onStart() {
        remainingChars = 140;
        String json = SocialPrefs.load(activity, "userWB");
        loginInfo2 = JsonUtils.fromJson(json, SLoginInfo.class);

        if (isTokenValid()) {
            if (current.shareInfo == null) {
                fetchUserInfo();
            } else {
                showTitleBar();
                showShareEditor();
            }
        } else {
            loginInfo2 = null;

            if (isAppInstalled(activity, "com.sina.weibo")) {
                // With the Weibo app present, sharing still needs the title bar layout for the
                // editor shown after the SSO result; login does not.
                if (current.shareInfo != null) {
                    showTitleBar();
                }
                bindWeiboService();
            } else {
                // Web login always shows the title bar, since the WebView is found in that layout.
                showTitleBar();
                loginViaWeb();
            }
        }
    }

    /**
     * The authorize URL carries the app key, the encoded redirect URI, the package name and the
     * MD5 signature hash; AuthWebViewClient then handles the pages.
     */
    public void loginViaWeb() {
        WebView web = (WebView) activity.findViewById(R.id.web_auth);
        web.setVisibility(View.VISIBLE);

        String packageName = activity.getPackageName();
        StringBuilder url = new StringBuilder();
        url.append("https://open.weibo.cn/oauth2/authorize?client_id=");
        url.append(ShareUtil.weiboAppKey);
        url.append("&redirect_uri=");
        url.append(Uri.encode(ShareUtil.weiboRedirectUri));
        url.append("&scope=all&response_type=code&packagename=");
        url.append(packageName);
        url.append("&key_hash=");
        url.append(getSignatureHash(activity, packageName));

        WebSettings settings = web.getSettings();
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");

        web.loadUrl(url.toString());
        web.setWebViewClient(new AuthWebViewClient(this, web));
    }

    /**
     * Targets the package of the first service answering the SSO action, and falls back to
     * com.sina.weibo when none resolves.
     */
    public void bindWeiboService() {
        serviceConnection = new AuthServiceConnection(this);

        Intent intent = new Intent("com.sina.weibo.remotessoservice");
        List<ResolveInfo> resolveInfos = activity.getPackageManager()
                .queryIntentServices(intent, 0);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            intent.setPackage(
                    resolveInfos.get(0).serviceInfo.applicationInfo.packageName);
        } else {
            intent.setPackage("com.sina.weibo");
        }

        // BIND_AUTO_CREATE starts the service if needed; AuthServiceConnection receives the
        // binding.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Replaces the activity's content with the share layout, in which showShareEditor and
     * loginViaWeb look up their views, so it must run before them.
     */
    public void showTitleBar() {
        activity.setContentView(R.layout.social_weibo_share);
        View back = activity.findViewById(R.id.txt_title_bar_back);
        back.setOnClickListener(new BackClickListener(this));

        // Login mode hides the enter button, which share mode uses to post.
        if (current.shareInfo == null) {
            TextView title = (TextView) activity.findViewById(R.id.txt_title_bar_title);
            title.setText("微博授权");

            View enter = activity.findViewById(R.id.txt_title_bar_enter);
            enter.setVisibility(View.GONE);
        } else {
            TextView title = (TextView) activity.findViewById(R.id.txt_title_bar_title);
            title.setText("微博分享");
        }
    }

    public void showShareEditor() {
        final ShareContent shareInfo = current.shareInfo;
        // Example: a suffix of 10 characters leaves 130.
        remainingChars -= ShareUtil.shareSuffix.length();

        activity.findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        EditText content = (EditText) activity.findViewById(R.id.share_content);
        content.setText(shareInfo.title);
        content.setSelection(content.length());

        ViewStub imageStub = (ViewStub) activity.findViewById(R.id.share_image);
        // A bitmap is previewed in preference to an image URL.
        if (shareInfo.image != null) {
            showPreviewBitmap(imageStub, shareInfo.image);
        } else if (shareInfo.imageUrl != null) {
            showPreviewUrl(imageStub, shareInfo.imageUrl);
        }

        activity.findViewById(R.id.txt_title_bar_enter).setOnClickListener(
                new ShareClickListener(this, shareInfo, content));

        TextView summary = (TextView) activity.findViewById(R.id.input_prompt);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.weibo.com/2/short_url/shorten.json?access_token=");
        urlBuilder.append(loginInfo2.access_token);
        urlBuilder.append("&url_long=");
        urlBuilder.append(Uri.encode(shareInfo.url));
        String shortUrl = urlBuilder.toString();

        // With a link, a short-URL request runs first and ShortUrlCallback handles its result;
        // cancelling its progress dialog goes to ProgressCancelListener.
        if (shareInfo.url != null) {
            cancelShareRequest();

            httpRequest = new HttpRequest<>(
                    new HttpParam(shortUrl),
                    WBUrlsInfo.class,
                    new ShortUrlCallback(this, shareInfo, content, summary));

            progressDialog = showProgress("正在加载...",
                    new ProgressCancelListener(this));
        } else {
            // Without a link, the prompt shows the budget left after the title: with 130 left and
            // a 20-character title, it shows 110. ShareUtil.share fills an empty title, so the
            // title is set on that path.
            summary.setText(String.valueOf(
                    remainingChars - shareInfo.title.length()));
        }

        content.addTextChangedListener(new ShareTextWatcher(this, summary,
                content));
    }

    /**
     * Example: content "hi", url "u" and suffix "s" give the status ［hi］us; empty content leaves
     * only us, and without a url the status is the content alone. The status is then URI-encoded.
     */
    public void postShare(ShareContent shareInfo, String content) {
        String url = "https://api.weibo.com/2/statuses/update.json";
        String token = "access_token=" + loginInfo2.access_token;
        boolean multipart = false;
        StringBuilder statusBuilder = new StringBuilder();

        if (shareInfo.url != null) {
            statusBuilder.append(content.length() == 0 ? "" :
                    '\uFF3B' + content + '\uFF3D');
            statusBuilder.append(shareInfo.url);
            statusBuilder.append(ShareUtil.shareSuffix);
        } else {
            statusBuilder.append(content);
        }
        String status = Uri.encode(statusBuilder.toString());

        byte[] params;
        // An image URL takes priority over a bitmap and goes to upload_url_text as form text, with
        // the URL encoded.
        if (shareInfo.imageUrl != null) {
            url = "https://api.weibo.com/2/statuses/upload_url_text.json";
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append(token);
            paramBuilder.append("&status=");
            paramBuilder.append(status);
            paramBuilder.append("&url=");
            paramBuilder.append(Uri.encode(shareInfo.imageUrl));
            params = paramBuilder.toString().getBytes();
        } else if (shareInfo.image != null) {
            try {
                // A bitmap is sent as a multipart body with the boundary #####: the JPEG at
                // quality 100 as pic, plus access_token and status as text parts.
                url = "https://api.weibo.com/2/statuses/upload.json";

                ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                shareInfo.image.compress(Bitmap.CompressFormat.JPEG, 100,
                        byteOutput);
                ByteArrayOutputStream boundaryOutput =
                        new ByteArrayOutputStream();
                // multipart请求体
                MultipartEntityBuilder.create()
                        .setBoundary("#####")
                        .setLaxMode()
                        .addBinaryBody("pic", byteOutput.toByteArray(),
                                ContentType.create("image/jpeg"),
                                "share.jpeg")
                        .addTextBody("access_token", loginInfo2.access_token,
                                ContentType.TEXT_PLAIN)
                        .addTextBody("status", status, ContentType.TEXT_PLAIN)
                        .build()
                        .writeTo(boundaryOutput);
                params = boundaryOutput.toByteArray();
                byteOutput.close();
                boundaryOutput.close();

                multipart = true;
            } catch (Exception e) {
                // If building the multipart body fails, the share falls back to a text-only update
                // without the image.
                url = "https://api.weibo.com/2/statuses/update.json";
                StringBuilder paramBuilder = new StringBuilder();
                paramBuilder.append(token);
                paramBuilder.append("&status=");
                paramBuilder.append(status);
                params = paramBuilder.toString().getBytes();

                e.printStackTrace();
            }
        } else {
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append(token);
            paramBuilder.append("&status=");
            paramBuilder.append(status);
            params = paramBuilder.toString().getBytes();
        }

        // Cancels any short-URL request still running before the share request takes the slot.
        cancelShareRequest();

        httpRequest = new HttpRequest<>(
                new FormParam(url, params, multipart), SShareInfo.class,
                new ShareCallback(this));

        // The loading dialog is replaced by a sharing dialog whose cancel goes to
        // LoginCancelListener.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = showProgress("正在分享...", new LoginCancelListener(this));
    }

    protected void cancelShareRequest() {
        if (httpRequest != null) {
            httpRequest.cancel();
            httpRequest = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; other results leave the activity open with the request still
        // pending.
        if (resultCode == Activity.RESULT_OK) {
            Logger.debug(getClass(), "onActivityResult="
                    + (data != null && data.getExtras() != null ? data.getExtras().keySet() : null));

            // On success, a share continues to the editor and a login to the profile fetch; a
            // failed parse finishes with -1001.
            if (parseIntentResult(data)) {
                if (current.shareInfo != null) {
                    showShareEditor();
                } else {
                    fetchUserInfo();
                }
            } else {
                finish(null, -1001);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the request, the SSO binding and the preview task before the base class clears
        // the pending request.
        cancelShareRequest();

        if (serviceConnection != null) {
            activity.unbindService(serviceConnection);
        }

        if (imageTask != null) {
            imageTask.cancel(true);
        }

        super.onDestroy();
    }

    /**
     * Requests users/show with the token and the uid held in openid; WeiboUserInfoCallback
     * receives the reply as a Map.
     */
    public void fetchUserInfo() {
        cancelUserRequest();

        StringBuilder userBuilder = new StringBuilder();
        userBuilder.append("https://api.weibo.com/2/users/show.json");
        userBuilder.append("?access_token=");
        userBuilder.append(loginInfo2.access_token);
        userBuilder.append("&uid=");
        userBuilder.append(loginInfo2.openid);

        httpRequest = new HttpRequest<>(
                new HttpParam(userBuilder.toString()),
                Map.class, new WeiboUserInfoCallback(this));
    }

    protected void cancelUserRequest() {
        if (httpRequest != null) {
            httpRequest.cancel();
            httpRequest = null;
        }
    }

    /**
     * Reads access_token, expires_in, uid and refresh_token from the redirect URL's query and
     * saves them under userWB.
     */
    public boolean parseWebAuthUrl(String url) {
        Uri uri = Uri.parse(url);
        String token = uri.getQueryParameter("access_token");

        if (token != null) {
            loginInfo2 = new SLoginInfo();
            loginInfo2.access_token = token;
            String expiresIn = uri.getQueryParameter("expires_in");
            loginInfo2.expires_in = parseExpiresAt(expiresIn);
            loginInfo2.openid = uri.getQueryParameter("uid");
            loginInfo2.refresh_token = uri.getQueryParameter("refresh_token");

            SocialPrefs.save(activity, "userWB", JsonUtils.toJson(loginInfo2));
        }

        // Returns whether login info is held, so a URL without access_token gives true only if
        // info was set earlier.
        return loginInfo2 != null;
    }

    /**
     * Builds login info for any non-null intent, so only a null intent returns false.
     */
    public boolean parseIntentResult(Intent intent) {
        if (intent != null) {
            loginInfo2 = new SLoginInfo();
            loginInfo2.openid = intent.getStringExtra("uid");
            String expiresIn = intent.getStringExtra("expires_in");
            loginInfo2.expires_in = toExpiresAt(Long.parseLong(expiresIn));
            loginInfo2.refresh_token = intent.getStringExtra("refresh_token");
            loginInfo2.access_token = intent.getStringExtra("access_token");

            SocialPrefs.save(activity, "userWB", JsonUtils.toJson(loginInfo2));
        }

        return loginInfo2 != null;
    }

    /**
     * expires_in holds an absolute time in ms from toExpiresAt, one minute before the real expiry.
     */
    public boolean isTokenValid() {
        return loginInfo2 != null && loginInfo2.expires_in >
                System.currentTimeMillis();
    }

    /**
     * A WeiboHost activity supplies its own dialog; otherwise an indeterminate, cancelable
     * ProgressDialog with no title is shown, owned by the activity.
     */
    protected Dialog showProgress(CharSequence message,
            DialogInterface.OnCancelListener listener) {
        Dialog progressDialog;

        if (activity instanceof WeiboHost) {
            progressDialog = ((WeiboHost) activity).showProgress(message, listener);
        } else {
            progressDialog = ProgressDialog.show(activity, "", message, true,
                    true, listener);
            progressDialog.setOwnerActivity(activity);
        }

        return progressDialog;
    }

    protected void showPreviewUrl(ViewStub imageStub, String url) {
        if (activity instanceof WeiboHost) {
            ((WeiboHost) activity).showPreviewUrl(imageStub, url);
        } else {
            // A ViewStub inflates only once; a second inflate on the same stub throws.
            imageStub.setLayoutResource(R.layout.share_image_preview);
            ImageView imageView = (ImageView) imageStub.inflate();
            // The task is kept so that onDestroy can cancel the load.
            imageTask = new ImageLoadTask(this, imageView).execute(url);
        }
    }

    protected void showPreviewBitmap(ViewStub imageStub, Bitmap bitmap) {
        if (activity instanceof WeiboHost) {
            ((WeiboHost) activity).showPreviewBitmap(imageStub, bitmap);
        } else {
            imageStub.setLayoutResource(R.layout.share_image_preview);
            ImageView imageView = (ImageView) imageStub.inflate();
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Lets the host activity replace the default progress dialog and image previews.
     */
    public interface WeiboHost {
        Dialog showProgress(CharSequence message,
                DialogInterface.OnCancelListener listener);

        void showPreviewBitmap(ViewStub imageStub, Bitmap bitmap);

        void showPreviewUrl(ViewStub imageStub, String url);
    }
}

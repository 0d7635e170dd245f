/*
 * Renders a news article inside a WebView, either by filling an HTML template with the article's
 * title, source, time and body and loading it against the app's asset folder, or by loading the
 * article's source link directly. bindData stores the article and calls renderPage. For inline
 * articles, renderPage first turns image placeholders in the body into sized span elements and
 * records their URLs in imageUrls. When a page finishes, DetailWebViewClient sends the saved text
 * size and a JSON image list to the page script, then notifies the DetailCallback. Page script
 * calls back through two bridge objects, which are removed when an external link is loaded or
 * navigation leaves the asset base.
 */
package com.teldalin.vulcan.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldalin.athena.bean.news.GifData;
import com.teldalin.athena.bean.news.ImageInfo;
import com.teldalin.athena.bean.news.NewsDetailInfo;
import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.athena.util.TimeUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.bean.WebViewSettings;
import com.teldalin.vulcan.ui.news.view.ReportActivity;
import com.teldalin.vulcan.ui.news.view.WebEmbedActivity;
import com.teldalin.vulcan.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailWebview extends WebView {
    /**
     * Page markup with five %s slots, filled by String.format in this order: body class, title,
     * source, publish time and body HTML. renderPage stores its edits back into this field, so
     * they also apply to any later render in this view.
     */
    private String htmlTemplate = null;

    /**
     * URLs of the matched body images, in placeholder order; rebuilt by replaceImagePlaceholders
     * and checked by ImageJsBridge.openImage before it posts a task.
     */
    ArrayList<String> imageUrls = null;

    NewsDetailInfo newsDetail = null;
    String title, newsId, source, createTime;

    /**
     * May be null; every call site checks it before use.
     */
    private DetailCallback listener;
    /**
     * The constructor's context, used to start the report and source screens and to read the text
     * size preference.
     */
    Activity activity;
    private boolean externalLinkMode;

    /**
     * Host-side hooks. onShare receives the type after NewsJsBridge.share has remapped it, and
     * onPageLoaded runs after the font size and image data have been sent to the page.
     */
    public interface DetailCallback {
        public void onPageLoaded(WebView webView, String url);

        public void onShare(int type);

        public void onHideTopBar();

        public void onJumpToComment();
    }

    public NewsDetailWebview(Context context) {
        this(context, null);
    }

    public NewsDetailWebview(Context context, AttributeSet attrs) {
        // Resolves the platform's webViewStyle attribute id at runtime, so the view gets the
        // default WebView styling.
        this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
    }

    public NewsDetailWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Requires an Activity context; any other Context fails this cast with ClassCastException.
        activity = (Activity) context;

        initWebView();
    }

    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }

    public void bindData(String newsId, String title, String source, String createTime, NewsDetailInfo detail,
            boolean externalLinkMode) {
        this.newsId = newsId;
        this.title = title;
        this.createTime = createTime;
        this.source = source;
        this.newsDetail = detail;
        this.externalLinkMode = externalLinkMode;

        // Rendering starts at once, so detail must be non-null here.
        renderPage();
    }

    private void initWebView() {
        htmlTemplate = "<!DOCTYPE html>\n"
                + "<html lang=\"zh-CN\">\n"
                + "  <head>\n"
                + "    <meta charset=\"utf-8\">\n"
                + "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n"
                + "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable = no \">\n"
                + "    <meta name=\"format-detection\" content=\"telephone=no\" />\n"
                + "    <meta name=\"keywords\" content=\"示例\">\n"
                + "    <meta name=\"description\" content=\"示例\">\n" + "    <title>示例</title>\n"
                + "    <link rel=\"stylesheet\" type=\"text/css\" href=\"css/main.css\">\n"
                + "  </head>\n"
                + "  <body class=\"ff-a %s\">\n"
                + "    <article id=\"article\">\n"
                + "        <header>\n"
                + "            <h4 class=\"title\" id=\"news-title\">%s</h4> <!-- title -->\n"
                + "            <div class=\"source-info clearfix\">\n"
                + "                <ul class=\"info\">\n"
                + "                    <li class=\"mr10 origin\">%s</li> <!-- origin -->\n"
                + "                    <li class=\"pubtime\">%s</li> <!-- pubtime -->\n"
                + "                    <li>\n"
                + "                        <a href=\"#commentAnchor\" class=\"comment-icon\">\n"
                + "                            <i class=\"comment-count commentCount\"></i> <!-- commen count -->\n"
                + "                        </a>\n" + "                    </li>\n" + "                </div>\n"
                + "            </div>\n" + "        </header>\n"
                + "        <section class=\"content\" id=\"news-content\">%s</section> <!-- content -->\n"
                + "        <section class=\"ta-r fs-xs mt20 mb20 ft-c-2\">\n"
                + "            <p class=\"ta-c ft-c-7\">本文由示例优化排版&nbsp;&nbsp;&nbsp;&nbsp;不代表示例观点</p>\n"
                + "            <a href=\"javascript:void(0)\" class=\"browse-origin btn-origin\">查看原文</a>  \n"
                + "        </section>\n" + "        <section class=\"share-content\">\n"
                + "            <i class=\"vx_bl\"></i>\n"
                + "            <a name=\"commentAnchor\" class=\"fs-xs vt_bl ft-c-7\">分享给好友:</a>\n"
                + "            <ul class=\"share-icon-list-app clearfix\">\n"
                + "                <li class=\"share-to-wechat\" data-type=\"1\"></li>\n"
                + "                <li class=\"share-to-qzone\" data-type=\"4\"></li>\n"
                + "                <li class=\"share-to-weibo\" data-type=\"3\"></li>\n" + "            </ul>\n"
                + "        </section>\n" + "    </article>\n"
                + "    <!-- jQuery (necessary for Bootstrap's JavaScript plugins) -->\n"
                + "    <script src=\"js/jquery.min.js\"></script>\n"
                + "    <script src=\"js/main.js?ver=1.1\"></script>\n" + "  </body>\n" + "</html>";

        WebViewSettings.initSettings(this, true);
        // Network images stay blocked while the page loads; onPageFinished lifts the block once
        // the text has rendered.
        getSettings().setBlockNetworkImage(true);
        setBackgroundResource(R.color.transparent);

        // Page script reaches these objects under the names given here, and removeScriptBridges
        // must use the same strings.
        addJavascriptInterface(new ImageJsBridge(), "imagelistner");
        addJavascriptInterface(new NewsJsBridge(), "newslistner");
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new DetailWebViewClient());
    }

    private void renderPage() {
        if (!externalLinkMode) {
            // Placeholders are replaced before formatting, and the result is written back into
            // newsDetail.content.
            newsDetail.content = replaceImagePlaceholders(newsDetail.content, newsDetail.newsImageInfoList);

            // Without a title the whole header block is hidden through its class.
            if (TextUtils.isEmpty(newsDetail.title)) {
                htmlTemplate = htmlTemplate.replace("<header", "<header class=\"hidden\"");
            }

            // Articles whose source type is APP get the view-original link hidden.
            if (newsDetail.sourceType == NewsDetailInfo.SourceType.APP) {
                htmlTemplate = htmlTemplate.replace("browse-origin", "browse-origin hidden");
                htmlTemplate = htmlTemplate.replace("本文由示例优化排版，", "本文由示例优化排版");
            }

            if (TextUtils.isEmpty(newsDetail.title)) {
                // With the header hidden, the body gets a leading line break instead.
                newsDetail.content = "<br>" + newsDetail.content;
            }

            // Title and source are HTML-escaped, while content goes in unescaped because it is
            // markup. Any literal percent sign added to the template must be written as %%, since
            // the whole template passes through String.format.
            String html = String.format(htmlTemplate, ThemeUtils.isNightMode() ? "nightMode" : "",
                    htmlEncode(newsDetail.title), htmlEncode(newsDetail.source),
                    TimeUtils.formatDate(newsDetail.createTime), newsDetail.content);

            // The asset base URL lets the template's css/ and js/ paths resolve to files under the
            // app's assets; shouldOverrideUrlLoading treats this prefix as the one origin that
            // keeps the bridges.
            loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        } else {
            // 显示外链
            if (!TextUtils.isEmpty(newsDetail.srcLink)) {
                // Links containing this fragment are loaded with a fixed mobile browser user
                // agent.
                if (newsDetail.srcLink.contains(".sina.com.")) {
                    getSettings()
                            .setUserAgentString(
                                    "Mozilla/5.0 (iPhone; CPU iPhone OS 5_1_1 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B206 Safari/7534.48.3");
                }

                // Both bridges are removed before the remote page loads, so its script does not
                // see them.
                removeScriptBridges();
                loadUrl(newsDetail.srcLink);
            }
        }
    }

    // The script bridges serve only the article page that this view renders from the app's assets.
    private void removeScriptBridges() {
        removeJavascriptInterface("imagelistner");
        removeJavascriptInterface("newslistner");
    }

    private static String htmlEncode(String text) {
        // Null passes through unchanged rather than being encoded.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Replaces each ${{N}}$ marker with a span sized in CSS pixels that carries a running
     * data-index and the marker's key for the page script. Null or empty content becomes an empty
     * string, and imageUrls is then left as it was.
     */
    private String replaceImagePlaceholders(String content, List<ImageInfo> infoList) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            // Screen width in density-independent pixels, the unit the page uses under its
            // device-width viewport. Example: 1080 px at density 3 gives 360.
            double mScreenSize = getResources().getDisplayMetrics().widthPixels
                    / getResources().getDisplayMetrics().density;
            imageUrls = new ArrayList<String>();
            // Group 1 captures the digits, so ${{12}}$ yields key 12.
            Matcher m = Pattern.compile("\\$\\{\\{(\\d+)\\}\\}\\$").matcher(content);
            int count = 0;

            while (m.find()) {
                ImageInfo info = null;
                String key = m.group(1);

                if (infoList != null) {
                    // Linear search for the entry whose key equals the marker's; info is reset to
                    // null on each miss, so it stays null when nothing matches.
                    for (int i = 0; i < infoList.size(); ++i) {
                        info = infoList.get(i);

                        if (info.key.equals(((key == null) ? "" : key))) {
                            break;
                        }
                        info = null;
                    }
                }

                if (info != null) {
                    @SuppressWarnings("unused")
                    String iconPath = info.url;
                }

                // An unmatched marker still gets a span, with an empty URL, zero size and no GIF
                // handling, and nothing is added to imageUrls.
                String iconUrl = info == null ? "" : info.src;
                boolean isGif = info == null ? false : info.gifStatus > 0;

                if (info != null) {
                    imageUrls.add(iconUrl);
                }

                // Images wider than the screen are narrowed to the screen width minus 30, and
                // narrower ones keep their own width. Example: width 720 on a 360 screen gives
                // 330, and width 200 stays 200.
                double tempWidth = info == null ? 0 : (info.width > mScreenSize ? mScreenSize - 30
                        : info.width);
                int imageWidth = (int) tempWidth;

                // Height applies the image's height-to-width ratio to the chosen width; the int
                // cast drops any fraction.
                double d = info == null ? 0 : imageWidth * (info.height / info.width);
                int imageHight = (int) d;

                // Height limit taken from the y1620 dimension and converted to the same dp unit;
                // the style uses this float whenever the computed height exceeds it.
                float desc = getResources().getDimension(R.dimen.y1620)
                        / getResources().getDisplayMetrics().density;

                String styleStr = "width:" + imageWidth + "px;height:"
                        + (imageHight > desc ? desc : imageHight) + "px;";
                String imgDom = "";

                // GIF spans get a play-button element only when Wi-Fi is not connected; on Wi-Fi,
                // and for still images, the span stays empty.
                if (isGif) {
                    if (!NetworkMonitor.isWifiConnected()) {
                        imgDom = "<span class=\"img-box imgDefaultSet\" data-index=\"" + count
                                + "\" data-key=\"" + key + "\" style=\"" + styleStr + "\">\n"
                                + "<i class=\"playBtn\"></i>\n" + "<span></span>\n" + "</span>";
                    } else {
                        imgDom = "<span class=\"img-box imgDefaultSet\" data-index=\"" + count
                                + "\" data-key=\"" + key + "\" style=\"" + styleStr + "\">\n" + "</span>";
                    }
                } else {
                    imgDom = "<span class=\"img-box imgDefaultSet\" data-index=\"" + count + "\" data-key=\""
                            + key + "\" style=\"" + styleStr + "\">" + "</span>";
                }

                // String.replace swaps every occurrence of this exact marker at once. The matcher
                // keeps scanning the original string, so a repeated marker is matched again and
                // replaces nothing, but count still advances.
                String matchStr = m.group();
                matchStr = (matchStr == null ? "" : matchStr);
                content = content.replace(matchStr, imgDom);
                ++count;
            }
        }

        return content;
    }

    public void setCommentCount(int commentCount) {
        // Counts of zero or less call the page function with no argument.
        if (commentCount > 0) {
            loadUrl("javascript:setCommentCount(" + commentCount + ")");
        } else {
            loadUrl("javascript:setCommentCount()");
        }
    }

    public void setTextSize(int mSize) {
        loadUrl("javascript:resizeFontSize(" + mSize + ")");
    }

    public void applyNightMode() {
        // Changes the theme of a page that is already loaded, whereas renderPage sets the body
        // class only when the HTML is built.
        loadUrl("javascript:setNightMode(" + ThemeUtils.themeMode + ")");
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class DetailWebViewClient extends WebViewClient {
        /**
         * Set in onPageStarted and read only for the load-time log.
         */
        long pageStartTime = 0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Navigation to any URL outside the asset base drops both bridges first; returning the
            // default result leaves loading to the WebView.
            if (!url.startsWith("file:///android_asset/")) {
                removeScriptBridges();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            long now = System.currentTimeMillis();
            Log.d("NewsDetailWebview", "*************onPageFinished " + now + ", used time: "
                    + (now - pageStartTime));
            view.getSettings().setBlockNetworkImage(false);

            // The saved text size is reapplied on every finished load, reloads included.
            int mSize = NewsPrefs.getNewsTextSize(activity.getApplicationContext());
            loadUrl("javascript:resizeFontSize(" + mSize + ")");

            // The page script receives the network flag and the article's image list as JSON
            // through initLoadData.
            GifData data = new GifData();
            // 1：WIFI，0：非WIFI
            data.net = NetworkMonitor.isWifiConnected() ? 1 : 0;
            data.imageList = newsDetail.newsImageInfoList;
            loadUrl("javascript:initLoadData(" + JsonUtils.toJson(data) + ")");

            // The host is told only after the font size and image data calls have been queued.
            if (listener != null) {
                listener.onPageLoaded(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStartTime = System.currentTimeMillis();
            Log.d("NewsDetailWebview", "*************onPageStarted: " + pageStartTime);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public class NewsJsBridge {
        @JavascriptInterface
        public void share(int type) {
            Log.i("NewsDetailWebview", "---------share: " + type);

            if (listener != null) {
                // Maps the page's share type to the host's by index: 0→0, 1→3, 2→2, 3→4, 4→1. The
                // template's data-type values 1, 4 and 3 therefore reach onShare as 3, 1 and 4; a
                // type outside 0 to 4 throws ArrayIndexOutOfBoundsException.
                int[] typeArray = new int[] { 0, 3, 2, 4, 1 };
                listener.onShare(typeArray[type]);
            }
        }

        @JavascriptInterface
        public void report() {
            // Opens the report screen for the current newsId with a slide-in transition.
            Intent i = new Intent(activity, ReportActivity.class);
            i.putExtra("newsId", newsId);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @JavascriptInterface
        public void origin() {
            // 展示原文
            Intent intent = new Intent(activity, WebEmbedActivity.class);
            // Hands the article's source link to the embedded browser screen.
            intent.putExtra("url", newsDetail.srcLink);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public class ImageJsBridge {
        final NewsDetailWebview webview = NewsDetailWebview.this;

        @JavascriptInterface
        public void openImage(int index) {
            // Does nothing when the body had no matched images.
            if (imageUrls == null || imageUrls.isEmpty()) {
                return;
            }

            // js线程，切换到UI线程
            post(new ImageOpenTask(this, index));
        }

        @JavascriptInterface
        public void hideTopBar() {
            if (listener != null) {
                listener.onHideTopBar();
            }
        }

        @JavascriptInterface
        public void jumpToComment() {
            if (listener != null) {
                listener.onJumpToComment();
            }
        }
    }
}

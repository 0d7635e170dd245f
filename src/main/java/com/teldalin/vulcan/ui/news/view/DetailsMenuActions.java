/*
 * Carries out the details page's menu choices for a DetailsActivity: sharing, copying the link,
 * toggling the favourite or sending guests to log in, reporting, resizing web text and re-theming.
 * Each handler forwards to the activity or to a system service.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.logreg.LoginActivity;

import java.lang.ref.WeakReference;

class DetailsMenuActions extends EmptyShareListener {
    final DetailsActivity activity;

    /*package*/ DetailsMenuActions(DetailsActivity activity) {

        this.activity = activity;
    }

    @Override public void onShareTo(int platform) {
        activity.share(platform);
    }

    @Override public void onCopyLink() {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, activity.newsDetail.shareUrl));
        // The clip has a null label and holds the raw shareUrl, without the parameters
        // ShareRunnable appends.
        ToastUtils.show(activity, "复制成功", Toast.LENGTH_SHORT);
    }

    @Override public void onCollectChanged(boolean collect) {
        // Guests are sent to LoginActivity with request code 0; other users toggle the favourite.
        if (UserSession.isGuest()) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 0);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }else{
            activity.toggleCollect();
        }
    }

    @Override public void onAccuse() {
        Intent intent = new Intent(activity, ReportActivity.class);
        // The report screen receives the news id under the extra key "newsId".
        intent.putExtra("newsId", activity.newsId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override public void onTextSizeChanged(int size) {
        activity.webview.setTextSize(size);
    }

    @Override public void onThemeToggled() {
        // Refreshes every DetailsActivity in the static instances list, not just this one. Null
        // slots and references whose activity is gone are skipped.
        for (int i = 0; i < DetailsActivity.instances.size(); i++) {
            WeakReference<DetailsActivity> ref = DetailsActivity.instances.get(i);
            if (ref != null && ref.get() != null) {
                ref.get().refreshTheme();
            }
        }
    }
}

/*
 * Turns the share-menu events of an atlas page into calls on its AtlasActivity, which holds the
 * details, news id and request logic these actions need. Favoriting branches on the session: a
 * guest is sent to LoginActivity and the favorite resumes only through the activity's result
 * handling, while a logged-in user goes straight to collectNews.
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

/**
 * Carries out the menu actions of one AtlasActivity: share, copy link, favorite and report.
 */
class AtlasMenuCallback extends EmptyShareListener {
    final AtlasActivity activity;

    /*package*/ AtlasMenuCallback(AtlasActivity activity) {

        this.activity = activity;
    }

    @Override public void onShareTo(int platform) {
        activity.share(platform);
    }

    @Override public void onCopyLink() {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, activity.details.shareLink));
        ToastUtils.show(activity, "复制成功", Toast.LENGTH_SHORT);
    }

    @Override public void onCollectChanged(boolean collect) {
        // Guests log in first; a RESULT_OK from LoginActivity then runs collectNews in
        // onActivityResult.
        if (UserSession.isGuest()) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 0);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            activity.collectNews();
        }
    }

    @Override public void onAccuse() {
        Intent intent = new Intent(activity, ReportActivity.class);
        // The extra key "newsId" must match what ReportActivity reads.
        intent.putExtra("newsId", activity.newsId);
        activity.startActivity(intent);
        // Slides in from the right, the reverse of the login transition used for guests.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

/*
 * Handles the share menu for the video controller. Sharing to a partner builds a link tagged with
 * the partner id and runs a ShareImageTask on the UI thread. Copy-link puts the share URL on the
 * clipboard and shows a toast, and accuse opens ReportActivity with the news id. Theme toggles are
 * passed on to an optional delegate.
 */
package com.teldalin.vulcan.ui.video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.view.EmptyShareListener;
import com.teldalin.vulcan.ui.news.view.ReportActivity;

class ShareMenuListener extends EmptyShareListener {
    ShareMenuListener(VideoPlayerController controller, EmptyShareListener listener) {
        super();
        owner = controller;
        delegate = listener;
    }

    final EmptyShareListener delegate;
    final VideoPlayerController owner;

    @Override
    public void onShareTo(int partnerType) {
        // Without a share URL nothing happens at all, not even the snapshot.
        if (!TextUtils.isEmpty(owner.newsInfo.shareUrl)) {
            // partnerType indexes ShareUtil.shareTypeIds, so it must be in range; the id is
            // appended with "&", so the share URL is expected to carry a query string already.
            String shareUrl = owner.newsInfo.shareUrl + "&partnerTypeId=" + ShareUtil.shareTypeIds[partnerType];
            // Posted through runOnUiThread because the task reads and changes views while taking
            // the snapshot.
            owner.activity.runOnUiThread(new ShareImageTask(this, shareUrl, partnerType));
        }
    }

    @Override
    public void onCopyLink() {
        ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, owner.newsInfo.shareUrl));
        ToastUtils.show(owner.activity, "复制成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onAccuse() {
        Intent intent = new Intent(owner.activity, ReportActivity.class);
        intent.putExtra("newsId", owner.newsInfo.newsId);
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onThemeToggled() {
        // The delegate may be null, and then theme toggles are ignored.
        if (delegate != null) {
            delegate.onThemeToggled();
        }
    }
}

/*
 * Acts on the choices made in MineFragment's recommend popup. shareTo builds one fixed
 * ShareContent (app page link, title and summary from string resources, icon link and a bitmap
 * decoded from R.mipmap.app_share) and hands it to ShareUtil together with the chosen target.
 * Results come back through ShareResultCallback. copyLink puts the app page link on the clipboard
 * as plain text and shows a toast.
 */
package com.teldalin.vulcan.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.ShareUtil;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.RecommendPopup;

class ShareListener implements RecommendPopup.RecommendListener {

    final MineFragment fragment;

    ShareListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void shareTo(int target) {
        ShareContent shareContent = new ShareContent("http://www.vendor.example/app",
                fragment.getString(R.string.recommend_friend_title),
                fragment.getString(R.string.recommend_friend_summary),
                "http://static.vendor.example/image/logo/icon/app_launcher.png",
                BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.app_share));
        // The target int from the popup is passed to ShareUtil unchanged. ShareResultCallback
        // reaches the fragment through this listener to show its toasts.
        ShareUtil.share(fragment.getActivity(), target, shareContent, new ShareResultCallback(this));
    }

    @Override
    public void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is passed, so the clip carries only the link text.
        ClipData clip = ClipData.newPlainText(null, "http://www.vendor.example/app");
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(fragment.getActivity(), "复制成功", Toast.LENGTH_SHORT);
    }
}

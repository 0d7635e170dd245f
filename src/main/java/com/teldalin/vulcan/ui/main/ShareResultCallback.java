/*
 * Turns a share result code into a toast on the MineFragment's activity, reached through the
 * parent ShareListener: 0 shows the success string, -1001 shows the failure string, and any other
 * code shows nothing.
 */
package com.teldalin.vulcan.ui.main;

import android.widget.Toast;

import com.teldalin.athena.social.ShareCallback;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;

class ShareResultCallback implements ShareCallback {

    final ShareListener parent;
    ShareResultCallback(ShareListener parent) {
        this.parent = parent;
    }
    @Override
    public void onShareResult(Object data, int code) {
        switch (code) {
            case 0:
                ToastUtils.showResId(parent.fragment.getActivity(), R.string.share_success, Toast.LENGTH_LONG);
                break;
            case -1001:
                ToastUtils.showResId(parent.fragment.getActivity(), R.string.share_fail, Toast.LENGTH_LONG);
                break;
            // Every other code, including cancellation-like outcomes, is ignored.
            default:
        }
    }
}

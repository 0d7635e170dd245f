/*
 * Copies the text of the debug screen's user dialog, which is the message that MyPreference holds,
 * to the system clipboard and confirms with a short toast.
 */
package com.teldalin.vulcan.ui.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;

/**
 * "复制" button of the user information dialog: puts the message on the clipboard.
 */
class CopyMessageListener implements DialogInterface.OnClickListener {
    final MyPreference preference;

    CopyMessageListener(MyPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = preference.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, and the message is read when the button is pressed, so it holds
        // whatever was last set on the preference.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, preference.message));
        ToastUtils.show(context, "复制成功", Toast.LENGTH_SHORT);
    }
}

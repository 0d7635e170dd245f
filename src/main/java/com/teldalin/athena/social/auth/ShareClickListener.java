/*
 * On click, takes the edited text with surrounding whitespace trimmed and posts it together with
 * the share content to the owner.
 */
package com.teldalin.athena.social.auth;

import android.view.View;
import android.widget.EditText;

import com.teldalin.athena.social.ShareContent;

class ShareClickListener implements View.OnClickListener {

    final EditText editText;
    final ShareContent shareContent;
    final WeiboLogin owner;

    ShareClickListener(WeiboLogin owner, ShareContent shareContent, EditText editText) {
        this.owner = owner;
        this.shareContent = shareContent;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        owner.postShare(shareContent, editText.getText().toString().trim());
    }
}

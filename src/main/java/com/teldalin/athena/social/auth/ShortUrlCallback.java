/*
 * Receives the URL-shortening result used by the share editor. It clears the owner's pending
 * request and closes the progress dialog. A successful first entry replaces the share link with
 * its short form. The text limit is the 140 characters left after the link; the field's length
 * filter and the counter are both recomputed from it.
 */
package com.teldalin.athena.social.auth;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.social.ShareContent;
import com.teldalin.athena.social.bean.WBUrlsInfo;

class ShortUrlCallback implements ResultCallback<WBUrlsInfo> {

    final WeiboLogin owner;
    final EditText editText;
    final TextView counter;
    final ShareContent shareContent;

    ShortUrlCallback(WeiboLogin owner, ShareContent shareContent, EditText editText, TextView counter) {
        this.owner = owner;
        this.shareContent = shareContent;
        this.editText = editText;
        this.counter = counter;
    }

    @Override
    public void onResult(WBUrlsInfo result, HttpError error) {
        owner.httpRequest = null;
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }
        // Only the first returned URL is looked at; a failed or empty reply keeps the original
        // link.
        if (result != null && result.urls.length > 0 && result.urls[0].result) {
            shareContent.url = result.urls[0].url_short;
        }
        // For example a 20-character link leaves 120 characters, so the filter caps input at 120.
        owner.remainingChars = 140 - shareContent.url.length();
        InputFilter[] filters = { new InputFilter.LengthFilter(owner.remainingChars) };
        editText.setFilters(filters);
        // The counter subtracts the title from the remaining limit, so with 120 remaining and a
        // 30-character title it shows 90.
        counter.setText(String.valueOf(owner.remainingChars - shareContent.title.length()));
    }
}

/*
 * Copies a long-pressed comment's text to the clipboard, confirms with a toast, and briefly paints
 * its whole text with a grey background. The pressed view is stored in the activity's
 * highlightTextView, and the activity's handler runs its highlightTask 2.5 seconds later.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.ui.news.adapter.CommentAdapter;

class CopyCommentListener implements CommentAdapter.CommentTextListener {

    final AtlasCommentListActivity activity;

    CopyCommentListener(AtlasCommentListActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onCommentTextLongClick(TextView textView) {
        // This runs while highlightTextView still refers to the previously pressed view, because
        // the new view is stored only on the next line.
        activity.highlightText();
        activity.highlightTextView = textView;
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
            .setPrimaryClip(ClipData.newPlainText(null, textView.getText()));
        ToastUtils.show(activity, "复制评论成功~", Toast.LENGTH_SHORT);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textView.getText());
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(0xffbbbbbb);
        // The span covers the whole text, from 0 to its length.
        spannableBuilder.setSpan(backgroundColorSpan, 0, textView.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableBuilder);
        // Removing any pending run first restarts the 2500 ms delay, so a task scheduled by an
        // earlier press does not fire early on the new highlight.
        activity.handler.removeCallbacks(activity.highlightTask);
        activity.handler.postDelayed(activity.highlightTask, 2500);
    }
}

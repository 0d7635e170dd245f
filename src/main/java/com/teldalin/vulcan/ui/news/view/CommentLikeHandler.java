/*
 * Toggles the like on one comment row and animates the change. The request is sent with a null
 * callback, so the row's count, icon and label change locally without waiting for or reading any
 * reply. The new state is written both to the row's LikeTag and to the CommentItem behind it.
 */
package com.teldalin.vulcan.ui.news.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.news.CommentZan;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.adapter.CommentAdapter;
import com.teldalin.vulcan.util.StringUtils;

/**
 * Like button of a comment row in AtlasCommentListActivity: flips the like on the server (slot 0
 * of the activity's requests), updates the row at once and plays the "+1"/"-1" animation; the
 * button stays disabled until HideViewAnimatorListener ends it.
 */
class CommentLikeHandler implements CommentAdapter.LikeClickListener {

    final AtlasCommentListActivity activity;

    CommentLikeHandler(AtlasCommentListActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onLikeClick(ImageView btLike, TextView tvReadCount, TextView tvLikeState, int position) {
        CommentAdapter.LikeTag likeTag = (CommentAdapter.LikeTag) btLike.getTag();
        CommentItem commentItem = (CommentItem) activity.adapter.getItem(position);

        CommentZan likeParam = new CommentZan();
        likeParam.commentId = commentItem.commentId;
        // Any positive likeStatus counts as liked, so the request asks for 0; a status of 0 or
        // less asks for 1.
        likeParam.likeStatus = commentItem.likeStatus > 0 ? 0 : 1;
        activity.requests[0] = RemoteApi.setCommentLike(likeParam, null);

        if (commentItem.likeStatus > 0) {
            // Clamped at zero: unliking with a count of 0 leaves 0 instead of -1.
            likeTag.totalLikeCount = Math.max(0, likeTag.totalLikeCount - 1);
            likeTag.likeStatus = 0;
            btLike.setImageResource(R.mipmap.comment_zan_grey);
            tvLikeState.setText("-1");
        } else {
            ++likeTag.totalLikeCount;
            likeTag.likeStatus = 1;
            btLike.setImageResource(R.mipmap.comment_zan_light);
            tvLikeState.setText("+1");
        }
        tvReadCount.setText(StringUtils.formatReadCount(likeTag.totalLikeCount, false));
        // INVISIBLE rather than GONE keeps the number's space, so the row layout does not shift
        // when the count reaches 0.
        tvReadCount.setVisibility(likeTag.totalLikeCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // Copied back to the CommentItem so the adapter shows the new state when the row is
        // rebound.
        commentItem.likeStatus = likeTag.likeStatus;
        commentItem.totalLikeCount = likeTag.totalLikeCount;

        btLike.setClickable(false);
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(btLike,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f));
        // Grows to 1.5 times over 500 ms, then the single reverse repeat shrinks it back, 1000 ms
        // in all, matching the label's rise.
        scale.setDuration(500);
        scale.setRepeatMode(ValueAnimator.REVERSE);
        scale.setRepeatCount(1);
        scale.start();

        // Saved so the listener can put the label back after it has risen by the y50 dimension and
        // faded in.
        float textY = tvLikeState.getY();
        tvLikeState.setVisibility(View.VISIBLE);
        tvLikeState.setAlpha(0.0f);
        ObjectAnimator rise = ObjectAnimator.ofPropertyValuesHolder(tvLikeState,
                PropertyValuesHolder.ofFloat(View.Y, textY - activity.getResources().getDimension(R.dimen.y50)),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f));
        rise.setDuration(1000);
        rise.setInterpolator(new AccelerateInterpolator());
        rise.addListener(new HideViewAnimatorListener(this, tvLikeState, textY, btLike));
        rise.start();
    }
}

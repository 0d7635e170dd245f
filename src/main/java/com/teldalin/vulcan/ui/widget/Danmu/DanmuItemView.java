/*
 * Draws one danmu comment as a round portrait at the top-left overlapping a single-line white text
 * bubble. DanmuController adds the view to the DanmuView, then calls setData, which sizes the item
 * to its text and picks one of three colour styles. The stored commentId, content and likeStatus
 * let the controller find the item again when a like changes.
 */
package com.teldalin.vulcan.ui.widget.Danmu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.UUID;

/**
 * 单条弹幕评论视图
 */
public class DanmuItemView extends FrameLayout implements Comparable {
    /**
     * One random value per class load, shared by every instance.
     */
    public static final UUID sessionId = UUID.randomUUID();

    Context context;
    TextView msgView;
    SimpleDraweeView portraitView;
    String commentId;
    int likeStatus;
    String content;
    int msgBgResId;
    OnAddFavourListener favourListener;

    public interface OnAddFavourListener {
    }

    public DanmuItemView(Context context) {
        super(context);
        initViews(context);
    }

    public DanmuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DanmuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // The bubble starts x25 in and x15 down, under the x80 portrait, and its x65 left padding
        // keeps the text clear of the portrait.
        LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.x65));
        llp.setMargins((int) getResources().getDimension(R.dimen.x25), (int) getResources().getDimension(R.dimen.x15),
                0, 0);
        msgView = new TextView(context);
        msgView.setSingleLine(true);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x37));
        msgView.setGravity(Gravity.CENTER_VERTICAL);
        msgView.setPadding((int) getResources().getDimension(R.dimen.x65), 0, (int) getResources().getDimension(R.dimen.x40), 0);
        addView(msgView, llp);

        llp = new LayoutParams((int) getResources().getDimension(R.dimen.x80), (int) getResources().getDimension(R.dimen.x80));
        portraitView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.danmu_image, this, false);
        addView(portraitView, llp);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    /**
     * Casts the current layout params to FrameLayout.LayoutParams, so the item must already be
     * added to a FrameLayout, as startItem does before calling this.
     */
    public void setData(CommentItem comment) {
        LayoutParams llp = (LayoutParams) getLayoutParams();
        // Adds x130 to the measured text width to leave room for the bubble's margin and
        // horizontal padding.
        llp.width = (int) (msgView.getPaint().measureText(comment.content) + getResources().getDimension(R.dimen.x130));
        setLayoutParams(llp);

        setMsg(comment.content);
        setImg(comment.portrait);

        // Picks one of three styles. The user style applies when ConfigState.baseUrl equals the
        // comment's userId, the tourist style applies to the nickname prefixes below, and the
        // logged-in style applies otherwise. nickName must be non-null to reach the second test.
        if (!TextUtils.isEmpty(ConfigState.baseUrl) && !TextUtils.isEmpty(comment.userId)
                && ConfigState.baseUrl.equals(comment.userId)) {
            setImgBg(context.getResources().getColor(R.color.danmu_item_user_img_bg));
            setMsgBg(R.drawable.bg_danmu_item_user_msg_corner);
            msgBgResId = R.drawable.bg_danmu_item_user_msg_corner;
        } else if (comment.nickName.startsWith("溜达") || comment.nickName.startsWith("唔哩")) {
            // 以这些前缀开头的昵称按游客样式显示
            setImgBg(context.getResources().getColor(R.color.danmu_item_tourist_img_bg));
            setMsgBg(R.drawable.bg_danmu_item_tourist_msg_corner);
            msgBgResId = R.drawable.bg_danmu_item_tourist_msg_corner;
        } else {
            setImgBg(context.getResources().getColor(R.color.danmu_item_login_img_bg));
            setMsgBg(R.drawable.bg_danmu_item_login_msg_corner);
            msgBgResId = R.drawable.bg_danmu_item_login_msg_corner;
        }

        // Kept for DanmuController.updateLikeStatus, which matches on-screen items by id and
        // content.
        this.commentId = comment.commentId;
        this.likeStatus = comment.likeStatus;
        this.content = comment.content;
    }

    public void setImg(String portrait) {
        if (!TextUtils.isEmpty(portrait)) {
            ImageLoader.loadImage(portraitView, portrait);
        }
    }

    public void setMsgBg(int resId) {
        msgView.setBackgroundResource(resId);
    }

    /**
     * Reads the current rounding parameters, sets the border colour with width x5, and applies
     * them back so the other rounding settings are kept.
     */
    public void setImgBg(int bgColor) {
        RoundingParams rp = portraitView.getHierarchy().getRoundingParams();
        rp.setBorder(bgColor, context.getResources().getDimension(R.dimen.x5));
        portraitView.getHierarchy().setRoundingParams(rp);
    }

    public void setOnAddFavourListener(OnAddFavourListener l) {
        this.favourListener = l;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getContent(){
        return content;
    }

    @Override
    public int compareTo(Object another) {
        return compareSession((DanmuItemView) another);
    }

    public int compareSession(DanmuItemView another) {
        return sessionId.compareTo(sessionId);
    }
}

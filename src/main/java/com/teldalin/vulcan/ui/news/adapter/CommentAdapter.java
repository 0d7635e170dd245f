/*
 * Backs a list of comments. getView inflates a row or reuses one, binds one CommentItem from the
 * public comments list into a CommentViewHolder, and then applies ThemeManager colors. The delete
 * and forbid buttons carry the row position as a tag. Whether they show depends on canManage, read
 * from TestPrefs.getSuperUser, and on which listeners are set. The like icon carries a LikeTag and
 * a LikeButtonListener, and the row carries a CommentLongPressListener; both read the adapter's
 * listener fields at event time.
 */
package com.teldalin.vulcan.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommentAdapter extends BaseAdapter {
    /**
     * Callers fill this list directly; the adapter itself never calls notifyDataSetChanged.
     */
    public final ArrayList<CommentItem> comments = new ArrayList<>();
    protected final LayoutInflater inflater;
    /**
     * Read once at construction, so a later change to the super-user preference needs a new
     * adapter.
     */
    protected final boolean canManage;

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setForbidListener(View.OnClickListener forbidListener) {
        this.forbidListener = forbidListener;
    }

    public void setLikeListener(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    protected View.OnClickListener deleteListener;
    protected View.OnClickListener forbidListener;
    protected CommentTextListener commentLongClickListener;

    public CommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        canManage = TestPrefs.getSuperUser(context);
    }

    public void setCommentLongClickListener(CommentTextListener listener) {
        commentLongClickListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are never selectable as list items; interaction goes through the buttons and the
        // long press inside each row.
        return false;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout_ attributes from XML are
            // not applied.
            convertView = inflater.inflate(R.layout.comment_item_new, null);
            holder = new CommentViewHolder();
            initViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        bindItem(position, convertView, holder);
        applyTheme(holder);
        return convertView;
    }

    protected void initViews(View convertView, CommentViewHolder holder) {
        holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
        holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
        holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
        holder.commentText = (TextView) convertView.findViewById(R.id.comment_text);
        holder.deleteView = convertView.findViewById(R.id.delete);
        holder.forbidView = convertView.findViewById(R.id.forbid);
        // The delete and forbid listeners are attached only here, when a row is first inflated. A
        // recycled row keeps whatever listener was set at that time.
        holder.deleteView.setOnClickListener(deleteListener);
        holder.forbidView.setOnClickListener(forbidListener);
        holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
        holder.zanIcon = (ImageView)convertView.findViewById(R.id.zan);
        holder.zanPlus = (TextView)convertView.findViewById(R.id.zan_plus);
        holder.divider =  convertView.findViewById(R.id.divider);
    }

    protected void bindItem(int position, final View convertView, final CommentViewHolder holder) {
        CommentItem comment = comments.get(position);
        // The position tags let the shared delete and forbid listeners tell which comment was
        // clicked.
        holder.deleteView.setTag(position);
        holder.forbidView.setTag(position);
        // ordinary users may only delete their own comments; super users may delete any and forbid others
        if (!canManage) {
            holder.deleteView.setVisibility(deleteListener == null || !ConfigState.baseUrl.equals(comment.userId) ? View.GONE : View.VISIBLE);
            holder.forbidView.setVisibility(View.GONE);
        } else {
            // Super users see delete on every comment once a delete listener exists. Forbid is
            // hidden when the comment's userId equals ConfigState.baseUrl.
            holder.deleteView.setVisibility(deleteListener == null ? View.GONE : View.VISIBLE);
            holder.forbidView.setVisibility(forbidListener == null || ConfigState.baseUrl.equals(comment.userId) ? View.GONE : View.VISIBLE);
        }

        // The LikeTag is reused from the recycled icon when one is present; only its fields are
        // overwritten on each bind.
        LikeTag likeTag = (LikeTag)holder.zanIcon.getTag();
        if (likeTag == null)
            likeTag = new LikeTag();
        likeTag.position = position;
        likeTag.commentId = comment.commentId;
        likeTag.totalLikeCount = comment.totalLikeCount;
        likeTag.likeStatus = comment.likeStatus;
        holder.zanIcon.setTag(likeTag);

        // A likeStatus above zero shows the lit icon; zero or less shows the grey one.
        holder.zanIcon.setImageResource(comment.likeStatus > 0 ? R.mipmap.comment_zan_light: R.mipmap.comment_zan_grey);
        // A new listener is created on every bind so that it captures this row's current position.
        holder.zanIcon.setOnClickListener(new LikeButtonListener(this, holder, position));

        holder.commentNum.setText(String.valueOf(comment.totalLikeCount));
        // INVISIBLE rather than GONE keeps the count's space, so a zero count leaves a blank slot
        // instead of shifting the layout.
        holder.commentNum.setVisibility(comment.totalLikeCount > 0 ? View.VISIBLE : View.INVISIBLE);

        // Clearing the controller first stops a recycled row from showing the previous comment's
        // avatar when portrait is null.
        holder.avatar.setController(null);
        if (comment.portrait != null) {
            ImageLoader.loadImage(holder.avatar, comment.portrait);
        }
        holder.nickname.setText(comment.nickName);
        holder.commentText.setText(comment.content);
        if (holder.commentTime != null) {
            // createTime is taken as milliseconds and shown as month-day and 24-hour time, for
            // example "3-7 09:05".
            final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("M-d HH:mm", Locale.ROOT);
            holder.commentTime.setText(mSimpleDateFormat.format(new Date(comment.createTime)));
        }

        // The long-press listener sits on the whole row but hands only the comment TextView to the
        // callback.
        convertView.setOnLongClickListener(new CommentLongPressListener(this, holder));
    }

    /**
     * Runs after every bind, so theme colors are reapplied whenever a recycled row is shown.
     */
    private void applyTheme(final CommentViewHolder holder) {
        ThemeManager theme = ThemeManager.getInstance();
        holder.nickname.setTextColor(theme.nicknameColor);
        holder.commentNum.setTextColor(theme.countTextColor);
        holder.commentTime.setTextColor(theme.hintTextColor);
        holder.commentText.setTextColor(theme.textColor);
        holder.divider.setBackgroundColor(theme.dividerColor);
    }

    /**
     * View references found once in initViews and kept in the row's tag for reuse.
     */
    public class CommentViewHolder {
        public SimpleDraweeView avatar;
        public TextView nickname;
        public TextView commentTime;
        public TextView commentText;
        public TextView commentNum;
        public TextView zanPlus;
        public View deleteView;
        public View forbidView;
        public ImageView zanIcon;
        public View divider;
    }

    /**
     * Implemented by the code that supplies setCommentLongClickListener; it receives the
     * long-pressed row's comment TextView.
     */
    public interface CommentTextListener {
        void onCommentTextLongClick(TextView commentTextView);
    }

    public interface LikeClickListener{
        void onLikeClick(ImageView zanIconView, TextView likeNumView, TextView zanPlusView, int position);
    }

    /**
     * Per-row like state stored on the like icon's tag and refreshed on each bind.
     */
    public class LikeTag{
        public int position;

        public String commentId;
        public int totalLikeCount;
        public int likeStatus;
    }

    /**
     * Read by LikeButtonListener at click time, so it can be set or changed after rows exist.
     */
    protected LikeClickListener likeListener;
}

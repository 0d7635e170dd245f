/*
 * Feeds a RecyclerView with news rows and three shared marker entries (refresh note, footer,
 * refresh bar) that frame them. Callers fill it through insertNews, appendNews or replaceNews,
 * each of which first runs filterValidNews, and getItemViewType maps each entry to a view type
 * that onCreateViewHolder turns into a holder. Every holder shares one ListState carrying the
 * activity, fragment, bit flags and the holders the adapter must reach later (clicked row, refresh
 * note, footer). A static read history, loaded once from NewsReadDao, marks rows as read and grows
 * as the user opens items. Opening a detail screen goes through request code 16384, whose result
 * must be passed back through handleActivityResult.
 */
package com.teldalin.vulcan.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.news.LayoutInfo;
import com.teldalin.athena.bean.news.NewsReadInfo;
import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.util.TimeUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.NewsListDao;
import com.teldalin.vulcan.db.NewsReadDao;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.video.VideoPlayerController;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.teldalin.vulcan.util.StringUtils;
import com.facebook.drawee.view.DraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is a single ArrayList in which marker entries are recognised by identity, so the same
 * static marker objects must be used when adding, finding and removing them.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pixel size of one R.dimen.x1 unit, read once by the first adapter built and shared by all of
     * them. ShortViewHolder multiplies its width budgets by it.
     */
    static float density;
    /**
     * One instance per adapter, handed to every holder it creates, so a flag change here is seen
     * by each holder on its next bind.
     */
    final ListState state;

    /**
     * Plain mutable holder, not synchronised. The adapter and the holders are expected to touch it
     * from the UI thread only.
     */
    public static class ListState {

        public final Activity activity;
        public final Fragment fragment;
        // bit flags: 0x1 refresh note, 0x2 footer, 0x4 refresh bar, 0x20 decollect mode,
        // 0x40 collected list, 0x200 no more data, 0x400 search mode, 0x800 hide time
        public int flags;
        /**
         * Row whose detail screen was last opened; handleActivityResult delivers the result to it,
         * and onViewRecycled clears it if the row is reused first.
         */
        public TitleViewHolder clickedHolder;
        /**
         * Set only by a type 0 (refresh note) RefreshBarViewHolder when bound, so its itemView is
         * always a TextView.
         */
        RefreshBarViewHolder refreshHolder;
        /**
         * Set by FooterViewHolder.bind and used by hideLastDivider to switch the footer to its
         * no-more-data layout at once.
         */
        FooterViewHolder footerHolder;
        /**
         * Also checked against the id "80000002" to hide the refresh bar and footer dividers and
         * to choose which analytics event a row click sends.
         */
        String channelId;
        /**
         * Appended to the analytics event name when the channel id is "80000002".
         */
        String pageTag;
        /**
         * Kept lower-case by setSearchKey so highlightText can match it against lower-cased text.
         */
        String searchKey;

        public ListState(Activity activity, Fragment fragment, String channelId, int flags) {
            this.activity = activity;
            this.fragment = fragment;
            this.flags = flags;
            setChannelId(channelId);
        }

        /**
         * The four-argument constructor leaves pageTag null; only this one sets it.
         */
        public ListState(Activity activity, Fragment fragment, String channelId,
                         String pageTag, int flags) {
            this(activity, fragment, channelId, flags);
            this.pageTag = pageTag;
        }

        /**
         * Writes the read record to the database and puts it at the head of the in-memory history,
         * so the list stays newest first. Trimming waits until 550 entries and then cuts back to
         * 500, so the database delete runs once per 50 new reads rather than on every read. For
         * example, at 550 entries the records older than entry 499 are deleted and entries 500 to
         * 549 are dropped, leaving 500.
         */
        public void addReadRecord(String newsId) {
            NewsReadInfo record = new NewsReadInfo(newsId, System.currentTimeMillis());
            NewsReadDao.addReadRecord(record);

            readHistory.add(0, record);

            // check read history change, delete old records which time stamp earlier than
            // the 500th record.
            if (readHistory.size() >= 500 + 50) {
                // Index 499 is the 500th newest record, since new records are inserted at index 0.
                NewsReadDao.deleteReadRecordsBefore(readHistory.get(499).timestamp);
                while (500 < readHistory.size()) {
                    readHistory.remove(500);
                }
            }
        }

        /**
         * TextUtils.equals treats two nulls as equal, so a null id can be set or kept without a
         * NullPointerException.
         */
        public void setChannelId(String channelId) {
            if (!TextUtils.equals(channelId, this.channelId)) {
                this.channelId = channelId;
            }
        }

    }

    /**
     * Static, so every adapter and holder sees the same history; it is filled from the database
     * only while empty, and filterValidNews and VideoViewHolder.bind read it to set hasRead.
     */
    static final List<NewsReadInfo> readHistory = new ArrayList<NewsReadInfo>();
    private final LayoutInflater inflater;
    final List<NewsSummaryInfo> items = new ArrayList<NewsSummaryInfo>();
    /**
     * These three instances carry no data; they only mark positions, and getItemViewType and the
     * insert methods find them with == and indexOf.
     */
    static final NewsSummaryInfo refreshNoteItem = new NewsSummaryInfo();
    static final NewsSummaryInfo footerItem = new NewsSummaryInfo();
    static final NewsSummaryInfo refreshBarItem = new NewsSummaryInfo();
    /**
     * Divider of the row just before the last entry, remembered so hideLastDivider can hide it
     * without rebinding. It is cleared when that row is recycled.
     */
    private View lastDivider;

    private NewsAdapter(Activity activity, Fragment fragment, String channelId,
                        String pageTag, int flags) {
        inflater = LayoutInflater.from(activity);
        // Flag 0x1 puts the refresh note at index 0, which is why insertNews and replaceNews start
        // news at position 1 in that case.
        if ((flags & 1) != 0) {
            items.add(refreshNoteItem);
        }
        // A density of zero means it has not been read yet; the small threshold guards the float
        // comparison.
        if (density < 0.000001f) {
            density = activity.getResources().getDimension(R.dimen.x1);
        }
        state = new ListState(activity, fragment, channelId, pageTag, flags);
        // Loads the history only for the first adapter while it is empty; later adapters reuse the
        // shared list.
        if (readHistory.size() == 0) {
            readHistory.addAll(NewsReadDao.getReadRecords());
        }
    }

    /**
     * Activity-only lists use channel id "0" and an empty page tag, so row clicks report under
     * channel "0".
     */
    public NewsAdapter(Activity activity, int flags) {
        this(activity, null, "0", "", flags);
    }

    public NewsAdapter(Fragment fragment, String channelId, String pageTag, int flags) {

        this(fragment.getActivity(), fragment, channelId, pageTag, flags);
    }

    /**
     * Marker entries get types 0 to 2, and news entries are mapped by layout. For example, a THREE
     * item yields 5, which onCreateViewHolder turns into a ThreePicViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        NewsSummaryInfo info = items.get(position);
        // types 0-2 are the marker items, the rest follow the layout type
        if (info == refreshNoteItem) {
            return 0;
        } else if (info == footerItem) {
            return 1;
        } else if (info == refreshBarItem) {
            return 2;
        }

        // Only types 3 to 7 reach this switch for list entries, because filterValidNews drops
        // every layout except PIECE, SINGLE, BIG, THREE and VIDEO.
        switch (info.layoutType) {
            case SINGLE:
                return 3;
            case BIG:
                return 4;
            case THREE:
                return 5;
            case TOPIC:
                return 11;
            case PIECE:
                return 6;
            case VIDEO:
                return 7;
            case VOTE_BIG_IMAGE:
            case VOTE_BIG_TEXT:
                return 9;
            case ACTIVITY_SINGLE:
                return 10;
            case GUESS:
                return 12;
            case QUIZ:
                return 8;
            default:
                return 13;
        }
    }

    /**
     * Types 0 and 2 both use RefreshBarViewHolder and differ only in layout and the type number
     * passed in, which decides its click and theme behaviour.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new RefreshBarViewHolder(
                        inflater.inflate(R.layout.news_refresh_note, parent, false),
                        state, 0);
                break;
            case 1:
                holder = new FooterViewHolder(
                        inflater.inflate(R.layout.news_item_footer, parent, false),
                        state);
                break;
            case 2:
                holder = new RefreshBarViewHolder(
                        inflater.inflate(R.layout.news_item_refresh_bar, parent, false),
                        state, 2);
                break;
            case 3:
                holder = new ImageTextViewHolder(
                        inflater.inflate(R.layout.news_item_image_text, parent, false),
                        state);
                break;
             case 4:
                 holder = new BigPictureViewHolder(
                         inflater.inflate(R.layout.news_item_big_picture, parent, false),
                         state);
                 break;
            case 5:
                holder = new ThreePicViewHolder(
                        inflater.inflate(R.layout.news_item_3_pic_layout, parent, false),
                        state);
                break;
            case 6:
                holder = new ShortViewHolder(
                        inflater.inflate(R.layout.news_item_short_view, parent, false),
                        state);
                break;
            case 7:
                holder = new VideoViewHolder(
                        inflater.inflate(R.layout.news_item_video_view, parent, false),
                        state);
                break;
            // Reached by view types 8 to 13. Every news entry in the list has passed
            // filterValidNews, so those types do not come up.
            default:
                throw new IllegalArgumentException("Invalid style, please implement it first");
        }
        return holder;
    }

    /**
     * Binding runs in a fixed order: bind stores the item, then applyTheme reads item.hasRead to
     * pick colours, then the divider is set from the following entry. Reordering bind and
     * applyTheme would let applyTheme read a null or stale item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof BaseViewHolder) {
            ((BaseViewHolder) vh).bind(items.get(position), position);
            ((BaseViewHolder) vh).applyTheme(ThemeManager.getInstance());
            if (vh instanceof TitleViewHolder) {
                updateDividerVisibility(position, ((TitleViewHolder) vh).divider);
                // With a footer at the end, position getItemCount() - 2 is the last news row,
                // whose divider hideLastDivider later hides.
                if (position == getItemCount() - 2) {
                    lastDivider = ((TitleViewHolder) vh).divider;
                }
                // A ShortViewHolder whose layout has no decollect view stops here; later steps
                // need that view.
                if (vh instanceof ShortViewHolder) {
                    ShortViewHolder holderShort = (ShortViewHolder)vh;
                    if (null == holderShort.decollectView) {
                        return;
                    }

                    // The decollect listener is attached only in the collected list (flag 0x40).
                    // Its position is fixed at bind time, so it goes stale if rows move before the
                    // next rebind.
                    if ((0x40 & holderShort.state.flags) != 0) {
                        holderShort.decollectView.setOnClickListener(new ItemClickListener(this, position));
                    }
                }
            }
        }
    }

    /**
     * The cast holds because onCreateViewHolder only creates BaseViewHolder subclasses. Holders
     * with recycle work, such as VideoViewHolder, get it here.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).recycle();

        // Drops the state references to a holder that is about to show other data, so
        // handleActivityResult, getRefreshBarNote and getFooterView do not act on the wrong row.
        if (state.clickedHolder == holder) {
            state.clickedHolder = null;
        } else if (state.refreshHolder == holder) {
            state.refreshHolder = null;
        } else if (state.footerHolder == holder) {
            state.footerHolder = null;
        }

        // Keeps hideLastDivider from hiding a divider that now belongs to another row.
        if (holder instanceof TitleViewHolder && ((TitleViewHolder) holder).divider == lastDivider) {
            lastDivider = null;
        }
    }

    /**
     * The divider is hidden when the next entry is the refresh bar, or the footer once no more
     * data is expected (flag 0x200). For example, with the list ending in [news, footer] and 0x200
     * set, that news row shows no divider.
     */
    private void updateDividerVisibility(int position, View divider) {
        // The last entry has nothing after it, so its divider is left as it was.
        if (divider == null || position + 1 == items.size()) {
            return;
        }
        NewsSummaryInfo next = getNewsItem(position + 1);
        // hide the divider before refresh bar
        divider.setVisibility(next == refreshBarItem
                || (next == footerItem && ((state.flags & 0x200) != 0))
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // news fetch before
    public void insertNews(List<NewsSummaryInfo> news) {
        // New items go just after the refresh note if there is one (pos 1), else at the top (pos
        // 0). If the list holds nothing beyond that note, this defers to appendNews so a footer
        // gets added. The caller's list is filtered in place.
        int pos = (state.flags & 1) == 0 ? 0 : 1;
        if (items.size() == pos) {
            appendNews(news);
        } else {
            if (news != null) {
                filterValidNews(news);
                int insert = news.size();
                if (insert > 0) {
                    for (int i = 0; i < insert; i++) {
                        items.add(pos + i, news.get(i));
                    }
                    notifyItemRangeInserted(pos, insert);
                    // With flag 0x4, the refresh bar is moved to just below the batch. For
                    // example, [note, a, b, bar, c, footer] plus [x, y] becomes [note, x, y, a, b,
                    // bar, c, footer], then the bar is removed from index 5 and put back at index
                    // 3.
                    if ((state.flags & 4) != 0) {
                        if (pos < items.size()) {
                            // Only one refresh bar may be in the list, so any earlier one is
                            // removed before it is added again.
                            int index = items.indexOf(refreshBarItem);
                            if (index != -1) {
                                items.remove(index);
                                notifyItemRemoved(index);
                            }
                        }
                        // pos + insert is the index right after the inserted batch, because the
                        // earlier bar always sat below it.
                        items.add(pos + insert, refreshBarItem);
                        notifyItemInserted(pos + insert);
                    }
                }
            }
        }
    }

    /**
     * Adds items to the end of the news but above the footer, and clears the no-more-data flag so
     * loading can go on. The caller's list is filtered in place, and an empty result changes
     * nothing.
     */
    public void appendNews(List<NewsSummaryInfo> news) {
        if (news != null) {
            filterValidNews(news);
            int insert = news.size();
            if (insert > 0) {
                // If a footer is present the items go in just before it, so it stays last; a
                // single range notification covers them.
                int index = items.indexOf(footerItem);
                if (index != -1) {
                    for (int i = 0; i < insert; i++) {
                        items.add(index + i, news.get(i));
                    }
                } else {
                    // Without a footer, the items are appended and a footer is added when flag 0x2
                    // asks for one. For example, with 3 news and flag 0x2 set, 4 insertions are
                    // reported starting at the old size.
                    index = items.size();
                    for (int i = 0; i < insert; i++) {
                        items.add(news.get(i));
                    }
                    if ((state.flags & 2) != 0) {
                        items.add(footerItem);
                        insert += 1;
                    }
                }
                // Any new data means more may follow, so the footer shows loading again on its
                // next bind.
                state.flags &= ~0x200;
                notifyItemRangeInserted(index, insert);
            }
        }
    }

    /**
     * Sets the no-more-data flag. If the footer is bound it switches at once to its no-more
     * layout, and the last row's divider is made INVISIBLE, which keeps its space. If the footer
     * is not bound, the flag takes effect when it is next bound.
     */
    public void hideLastDivider() {
        state.flags |= 0x200;
        if (state.footerHolder != null) {
            state.footerHolder.showLoadingState();
            if (lastDivider != null) {
                lastDivider.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces every entry with the filtered news. With useDiff the change is sent as a full
     * removal followed by a full insertion, which lets the RecyclerView animate it; without it,
     * one notifyDataSetChanged is sent.
     */
    public void replaceNews(List<NewsSummaryInfo> news, boolean useDiff) {
        filterValidNews(news);
        int count = items.size();
        items.clear();
        if (useDiff) {
            notifyItemRangeRemoved(0, count);
        }
        // The refresh note is put back even when no news arrives, so the list may hold just the
        // note.
        if ((state.flags & 1) != 0) {
            items.add(refreshNoteItem);
        }
        // The footer is added and the no-more-data flag cleared only when news exists; an empty or
        // null batch leaves the flag as it was and shows no footer.
        if (news != null && news.size() > 0) {
            items.addAll(news);
            if ((state.flags & 2) != 0) {
                items.add(footerItem);
            }
            state.flags &= ~0x200;
        }
        if (!useDiff) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(0, items.size());
        }
    }

    /**
     * Leaves the no-more-data state and redraws the list, which clearNews does not notify.
     */
    public void resetRefreshBar() {
        state.flags &= ~0x200;
        notifyDataSetChanged();
    }

    public void clearNews() {
        items.clear();
    }

    /**
     * Rebinds the given rows, so they pick up a new theme or mode.
     */
    public void refreshItems(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    public NewsSummaryInfo getNewsItem(int position) {
        return items.get(position);
    }

    /**
     * Returns null until a refresh note row has been bound, or after it is recycled.
     */
    public TextView getRefreshBarNote() {
        return state.refreshHolder != null
                ? (TextView) state.refreshHolder.itemView
                : null;
    }

    /**
     * Returns null while the footer row is not bound.
     */
    public View getFooterView() {
        return state.footerHolder != null
                ? state.footerHolder.itemView
                : null;
    }

    /**
     * Flag 0x20 is read by ShortViewHolder.bind, so rows already bound keep their decollect view
     * until they are rebound, for example through refreshItems.
     */
    public void setDecollectMode(boolean enable) {
        if (enable) {
            state.flags |= 0x20;
        } else {
            state.flags &= ~0x20;
        }
    }

    /**
     * Lower-casing here, together with lower-casing the text in highlightText, makes matching
     * case-insensitive. Both use the default locale. A null key turns highlighting off.
     */
    public void setSearchKey(String searchKey) {
        if (searchKey != null) {
            searchKey = searchKey.toLowerCase();
        }
        state.searchKey = searchKey;
    }

    /**
     * 16384 is the code TitleViewHolder.onClick starts detail screens with. Only a RESULT_OK
     * result with a clicked row still set reaches that row; any other result just forgets the
     * clicked row.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 16384) {
            if (state.clickedHolder != null && resultCode == Activity.RESULT_OK) {
                state.clickedHolder.onDetailReturn(data);
            } else {
                state.clickedHolder = null;
            }
        }
    }

    /**
     * Loading more needs a footer (flag 0x2), no no-more-data mark (0x200) and a non-empty list.
     * The refresh note counts toward the size, so a list holding only the note passes the last
     * check.
     */
    public boolean canLoadMore() {
        return (state.flags & 2) == 2
                && (state.flags & 0x200) == 0
                && getItemCount() > 0;
    }

    /**
     * Removes items in place from the caller's list and sets hasRead on the ones kept. A null list
     * is ignored.
     */
    public void filterValidNews(List<NewsSummaryInfo> news) {
        if (news == null)
            return;
        // One probe record is reused for every lookup. contains compares it with the history
        // through NewsReadInfo.equals, so the result depends on how that class defines equality.
        NewsReadInfo info = new NewsReadInfo();
        for (int i = 0; i < news.size(); i++) {
            NewsSummaryInfo item = news.get(i);
            // filter bad text news
            if ((TextUtils.isEmpty(item.title) || item.title.length() < 2)
                    && TextUtils.isEmpty(item.summary)) {
                // Stepping i back after a removal makes the loop look again at the item that moved
                // into slot i. For example, a title of "A" with an empty summary is dropped, while
                // "AB" is kept.
                news.remove(i);
                i--;
                continue;
            }
            // filter unknown layout type
            LayoutInfo.LayoutType layout = item.layoutType;
            // Only the layout types that onCreateViewHolder has a row for reach the list.
            if (layout == null || !(layout == LayoutInfo.LayoutType.PIECE
                    || layout == LayoutInfo.LayoutType.SINGLE
                    || layout == LayoutInfo.LayoutType.BIG
                    || layout == LayoutInfo.LayoutType.THREE
                    || layout == LayoutInfo.LayoutType.VIDEO)) {
                news.remove(i);
                i--;
                continue;
            }

            // The read check scans the whole history for each item, so a batch of n items costs
            // about n times the history size.
            info.newsId = item.newsId;
            item.hasRead = readHistory.contains(info);
        }
    }

    /**
     * Receives the item of a clicked row.
     */
    public static interface OnNewsClickListener {

        public abstract void onNewsClick(NewsSummaryInfo newsInfo);
    }

    /**
     * RefreshBarViewHolder passes 4 when the refresh bar was clicked and 2 when the footer's
     * no-more layout was clicked.
     */
    public static interface OnRefreshListener {
        public abstract void onRefresh(int type);
    }

    /**
     * Base of every row holder, with empty hooks. The adapter calls bind and then applyTheme on
     * each bind, and recycle when the row is recycled; subclasses override what they need.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ListState state;

        public BaseViewHolder(View itemView, ListState state) {
            super(itemView);
            this.state = state;
        }

        public void bind(NewsSummaryInfo info, int position) {
            // override me
        }

        public void applyTheme(ThemeManager theme) {
            // override me
        }

        @Override
        public void onClick(View v) {
            // override me
        }

        public void recycle() {
            // override me
        }

    }

    /**
     * Serves three rows chosen by type: the refresh note (0), the footer through FooterViewHolder
     * (1) and the refresh bar (2).
     */
    static class RefreshBarViewHolder extends BaseViewHolder {

        // 0 refresh note, 1 footer, 2 refresh bar
        final int type;
        /**
         * Set only for type 2; applyTheme reads it only in that case.
         */
        TextView noteText;

        public RefreshBarViewHolder(View itemView, ListState state, int type) {
            super(itemView, state);
            this.type = type;
            switch (type) {
                // The refresh note starts collapsed at height zero and ignores taps. Its TextView
                // is exposed through getRefreshBarNote for callers to change.
                case 0:
                    itemView.setClickable(false);
                    ((TextView) itemView).setHeight(0);
                    break;
                case 2:
                    itemView.setOnClickListener(this);
                    noteText = (TextView) itemView.findViewById(R.id.refresh_bar_note1);
                    break;
            }
            // For channel "80000002" the footer and refresh bar show no side dividers. Their
            // layouts must contain both divider ids, or findViewById returns null here.
            if ("80000002".equals(state.channelId)
                    && (type == 2
                    || type == 1)) {
                itemView.findViewById(R.id.divider_left).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.divider_right).setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The fragment is preferred over the activity when both implement the listener. If neither
         * does, the tap does nothing.
         */
        @Override
        public void onClick(View v) {
            if (state.fragment instanceof OnRefreshListener) {
                ((OnRefreshListener) state.fragment).onRefresh(type == 2 ? 4 : 2);
            } else if (state.activity instanceof OnRefreshListener) {
                ((OnRefreshListener) state.activity).onRefresh(type == 2 ? 4 : 2);
            }
        }

        /**
         * Only the refresh note registers itself in state. FooterViewHolder replaces bind without
         * calling this one.
         */
        @Override
        public void bind(NewsSummaryInfo info, int position) {
            super.bind(info, position);

            if (type == 0) {
                state.refreshHolder = this;
            }
        }

        /**
         * Type 1 never reaches this, because FooterViewHolder overrides applyTheme.
         */
        @Override
        public void applyTheme(ThemeManager theme) {
            if (type == 2) {
                noteText.setTextColor(theme.noteTextColor);
                itemView.findViewById(R.id.divider_left).setBackgroundColor(theme.dividerColor);
                itemView.findViewById(R.id.divider_right).setBackgroundColor(theme.dividerColor);
            } else if (type == 0) {
                itemView.setBackgroundColor(theme.refreshNoteBackgroundColor);
                ((TextView) itemView).setTextColor(theme.refreshNoteTextColor);
            }
        }
    }

    /**
     * Shows one of three states chosen from the flags: a loading spinner, a search loading spinner
     * (flag 0x400), or a no-more-data note. Tapping the no-more note asks the listener to refresh
     * with type 2.
     */
    static class FooterViewHolder extends RefreshBarViewHolder {

        final View loadingLayout;
        final View searchLoadLayout;
        final View noMoreLayout;
        final TextView topText;
        final View dividerLeft;
        final View dividerRight;
        final TextView loadingText;
        final TextView refreshBarNote;
        final TextView alertText;

        /**
         * All nine views are looked up once. The footer layout must contain each id, since
         * showLoadingState and applyTheme use them without null checks.
         */
        public FooterViewHolder(View itemView, ListState state) {
            super(itemView, state, 1);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
            searchLoadLayout = itemView.findViewById(R.id.rl_search_load);
            noMoreLayout = itemView.findViewById(R.id.no_more_layout);
            topText = (TextView) itemView.findViewById(R.id.top_txt);
            dividerLeft = itemView.findViewById(R.id.divider_left);
            dividerRight = itemView.findViewById(R.id.divider_right);
            loadingText = (TextView) itemView.findViewById(R.id.tv_loading);
            refreshBarNote = (TextView) itemView.findViewById(R.id.refresh_bar_note1);
            alertText = (TextView) itemView.findViewById(R.id.tv_alert);

            // Unlike the refresh bar, only the no-more layout is clickable, not the whole footer.
            noMoreLayout.setOnClickListener(this);
        }

        /**
         * Also called again through hideLastDivider, so showLoadingState must work on an already
         * bound footer.
         */
        @Override
        public void bind(NewsSummaryInfo info, int position) {
            showLoadingState();
            state.footerHolder = this;
        }

        /**
         * Flag 0x200 picks the no-more-data branch, and inside either branch flag 0x400 picks the
         * search variant.
         */
        public void showLoadingState() {
            if ((state.flags & 0x200) != 0) {
                loadingLayout.setVisibility(View.GONE);
                searchLoadLayout.setVisibility(View.GONE);
                TextView refreshNote = (TextView) noMoreLayout
                        .findViewById(R.id.refresh_bar_note1);
                // In search mode the note reads as a no-result message in the theme's title
                // colour, with its icon hidden.
                if ((state.flags & 0x400) != 0) {
                    refreshNote.setText(state.activity.getString(R.string.search_no_data));
                    refreshNote.setTextColor(ThemeManager.getInstance().titleTextColor);
                    noMoreLayout.findViewById(R.id.iv_no_more).setVisibility(View.GONE);
                } else {
                    // Colours the first two characters of the string with a fixed ARGB colour, so
                    // the string must have at least two characters. The rest of the text uses a
                    // fixed grey that is not taken from the theme.
                    SpannableString spannableString = new SpannableString(
                            state.activity.getString(R.string.feed_bottom_tip));
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF5151);
                    spannableString.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    refreshNote.setText(spannableString);
                    refreshNote.setTextColor(0xFF888888);
                    noMoreLayout.findViewById(R.id.iv_no_more).setVisibility(View.VISIBLE);
                }
                noMoreLayout.setVisibility(View.VISIBLE);
                topText.setVisibility(View.GONE);
            } else {
                // The loading branches start the spinner animation, which assumes each iv_loading
                // image holds an AnimationDrawable; any other drawable makes the cast fail.
                if ((state.flags & 0x400) != 0) {
                    noMoreLayout.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    searchLoadLayout.setVisibility(View.VISIBLE);
                    AnimationDrawable ad = (AnimationDrawable)
                            ((ImageView) searchLoadLayout.findViewById(R.id.iv_loading))
                            .getDrawable();
                    ad.start();
                } else {
                    noMoreLayout.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    searchLoadLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    AnimationDrawable ad = (AnimationDrawable)
                            ((ImageView) loadingLayout.findViewById(R.id.iv_loading))
                            .getDrawable();
                    ad.start();
                }
            }
        }

        /**
         * The no-more note keeps the colours showLoadingState set, except refreshBarNote, which is
         * recoloured here with the theme's note colour.
         */
        @Override
		public void applyTheme(ThemeManager theme) {
			loadingText.setTextColor(theme.loadingTextColor);
            refreshBarNote.setTextColor(theme.noteTextColor);
            dividerLeft.setBackgroundColor(theme.dividerColor);
            dividerRight.setBackgroundColor(theme.dividerColor);
            alertText.setTextColor(theme.titleTextColor);
            topText.setTextColor(theme.loadingTextColor);
		}
    }

    /**
     * Base of every news row. It shows the title and read state, opens the detail screen on a tap,
     * records the read, and highlights the search key.
     */
    static class TitleViewHolder extends BaseViewHolder {

        public final TextView titleView;
        final View divider;
        /**
         * Set by bind, and needed by onClick, applyTheme and the subclasses, so these must not run
         * before the first bind.
         */
        NewsSummaryInfo item;

        public TitleViewHolder(View itemView, ListState state) {
            super(itemView, state);
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.txt_news_item_title);
            this.divider = itemView.findViewById(R.id.divider);
        }

        /**
         * The order matters. The activity is started first, then the row is marked read, then
         * overridePendingTransition is called (it applies only right after a start), and finally
         * the holder is stored so handleActivityResult can return the result to it.
         */
        @Override
        public void onClick(View v) {
            // A null activity class from getActivityClass makes the whole tap do nothing,
            // including read marking and analytics.
            if (v == itemView && getActivityClass() != null) {
                Intent intent = new Intent(state.activity, getActivityClass());
                intent.putExtra("parentId", item.parentId);
                if (item.parentType != null) {
                    intent.putExtra("parentType", item.parentType.name());
                }
                intent.putExtra("sourceType", item.newsSourceType);
                intent.putExtra("backMainUI", false);
                intent.putExtra("commentLevel", item.commentLevel != null
                        ? item.commentLevel.name()
                        : NewsSummaryInfo.CommentLevel.GENERAL.name());
                intent.putExtra("displaySrc", item.srcDisplay);
                putDetailExtras(intent, item);
                // the request code is checked in handleActivityResult
                if (state.fragment != null) {
                    state.fragment.startActivityForResult(intent, 16384);
                } else {
                    state.activity.startActivityForResult(intent, 16384);
                }
                // Vote items are never marked read. Other items are recorded once, both in memory
                // and through ListState.addReadRecord.
                if (!item.hasRead && item.newsType != NewsSummaryInfo.NewsType.VOTE) {
                    item.hasRead = true;
                    state.addReadRecord(item.newsId);
                    setReadState(true);
                }

                state.activity.overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
                state.clickedHolder = this;
                // Channel "80000002" sends one event named after the page tag; every other channel
                // sends an event named after its channel id plus event id 1002.
                switch (state.channelId) {
                    case "80000002" :
                        EventTracker.onEvent("c08" + state.pageTag, new Object[0]);
                        break;
                    default:
                        EventTracker.onEvent("c04" + state.channelId, new Object[0]);
                        EventTracker.onEventId(1002, new Object[0]);
                }
            }
        }

        /**
         * Adds the extras the default detail screen reads; ImageTextViewHolder and VideoViewHolder
         * replace this set. newsType must not be null, since name() is called on it.
         */
        void putDetailExtras(Intent intent, NewsSummaryInfo item) {
            intent.putExtra("newsType", item.newsType.name());
            intent.putExtra("newsId", item.newsId);
            intent.putExtra("categoryIds", item.categoryIds);
            intent.putExtra("tag", item.tag);
            intent.putExtra("title", item.title);
            intent.putExtra("summary", item.summary);
            intent.putExtra("isCollected",
                    (state.flags & 0x40) != 0);
            intent.putExtra("atlasLevel", 1);
        }

        /**
         * Subclasses call this first so the clicked holder is dropped before they read the result.
         */
        public void onDetailReturn(Intent data){
            state.clickedHolder = null;
        }

        /**
         * Matching is case-insensitive because both the key and the text are lower-cased. Matches
         * do not overlap, since the search resumes after each one. For example, with key "ab",
         * "AbcAB" becomes "abcab" and spans go at 0 to 2 and 3 to 5.
         */
        public void highlightText(TextView textView, String text) {
            if (!TextUtils.isEmpty(state.searchKey)) {
                int highlightColor = textView.getResources()
                        .getColor(R.color.search_highlight);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // Assumes lower-casing keeps the text length, so offsets found in source also fit
                // the builder.
                String source = text.toLowerCase();
                int offset = 0;
                while ((offset = source.indexOf(state.searchKey, offset)) >= 0) {
                    // each match needs its own span, a reused span would only mark the last one
                    builder.setSpan(new ForegroundColorSpan(highlightColor), offset,
                            offset + state.searchKey.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    offset += state.searchKey.length();
                }
                textView.setText(builder);
            } else {
                textView.setText(text);
            }
        }

        /**
         * PIECE rows prefer the summary, while other rows prefer a title of at least two
         * characters, the same length filterValidNews uses. For example, a SINGLE item titled "A"
         * with a summary shows the summary.
         */
        @Override
        public void bind(NewsSummaryInfo info, int position) {
            this.item = info;
            if (info.layoutType == LayoutInfo.LayoutType.PIECE) {
                if (TextUtils.isEmpty(info.summary)) {
                    highlightText(titleView, info.title);
                } else {
                    highlightText(titleView, info.summary);
                }
            } else if (!TextUtils.isEmpty(info.title) && info.title.length() >= 2) {
                highlightText(titleView, info.title);
            } else if (!TextUtils.isEmpty(info.summary)) {
                highlightText(titleView, info.summary);
            } else {
                titleView.setText("");
            }
            // Read state is applied here, and applyTheme applies it again right after in
            // onBindViewHolder.
            setReadState(info.hasRead);
        }

        /**
         * Subclasses extend this to recolour their extra text; the adapter and onClick call it
         * through the holder, so the override runs.
         */
        public void setReadState(boolean isRead) {
            titleView.setTextColor(isRead
                    ? ThemeManager.getInstance().readTextColor
                    : ThemeManager.getInstance().titleTextColor);
        }

        /**
         * All news rows open this class unless a subclass picks another.
         */
        public Class<? extends Activity> getActivityClass() {
            return com.teldalin.athena.config.ActivityRouter.mainActivityClass;
        }

        @Override
        public void applyTheme(ThemeManager theme) {
            if (divider != null) {
                divider.setBackgroundColor(theme.dividerColor);
            }
            // Depends on item being set, which onBindViewHolder ensures by calling bind first.
            setReadState(item.hasRead);
        }

    }

    /**
     * Adds source, time, comment count and an optional decollect view to the title row. It also
     * limits the source width so the row's metadata fits on one line.
     */
    static class ShortViewHolder extends TitleViewHolder {

        final ImageView marker;
        final TextView sourceView;
        final TextView timeView;
        final TextView commentView;
        final View decollectView;

        public ShortViewHolder(View itemView, ListState state) {
            super(itemView, state);
            marker = (ImageView) itemView.findViewById(R.id.img_news_item_marker);
            sourceView = (TextView) itemView.findViewById(R.id.txt_news_item_source);
            timeView = (TextView) itemView.findViewById(R.id.txt_news_item_time);
            commentView = (TextView) itemView.findViewById(R.id.txt_news_item_comments);
            decollectView = itemView.findViewById(R.id.txt_news_item_decollect);
            // Flag 0x800 hides the time for the holder's whole life; bind then leaves the time
            // view alone.
            if (state != null && (state.flags & 0x800) != 0) {
                timeView.setVisibility(View.GONE);
            }
        }

        /**
         * super.applyTheme already sets the read colours through this class's setReadState; the
         * comment icon is then swapped for the theme's.
         */
        @Override
        public void applyTheme(ThemeManager theme) {
            super.applyTheme(theme);
            setReadState(item.hasRead);
            commentView.setCompoundDrawablesWithIntrinsicBounds(theme.commentIcon, 0, 0, 0);
        }

        /**
         * Works out a width budget in design units, starting at 570 for SINGLE rows and 930 for
         * others, and takes off what the time and comments take. For example, a SINGLE row with a
         * visible five-character time and comment text "12" gets 570 - 60 - (2 * 17 + 65) = 411,
         * so the source view is capped at 411 * density pixels.
         */
        @Override
        public void bind(NewsSummaryInfo info, int position) {
            super.bind(info, position);
            // predict limit of the source view/time view width
            int width = info.layoutType == LayoutInfo.LayoutType.SINGLE ? 570 : 930;
            // In debug mode the time view shows the source type and category ids, and up to 200
            // units are taken off for it at 15 per character. For example, a 20-character tip
            // takes off min(200, 300) = 200.
            if (com.teldalin.athena.config.ActivityRouter.debugMode) {
                String tip = info.newsSourceType + "; " + info.categoryIds;
                timeView.setText(tip);
                width -= Math.min(200, tip.length() * 15);
            } else if ((state.flags & 0x800) == 0) {
                String dateTime;
                // Pulled-up items show a time relative to their refresh, and other items show
                // month and day; in both cases a zero timestamp hides the view.
                if (info.isPullUpData) {
                    dateTime = TimeUtils.formatRelativeTime(
                            info.createTime, info.refreshTime);
                    timeView.setVisibility(info.createTime == 0 ? View.GONE : View.VISIBLE);
                } else {
                    dateTime = TimeUtils.formatMonthDay(info.publishTime);
                    timeView.setVisibility(info.publishTime == 0 ? View.GONE : View.VISIBLE);
                }
                timeView.setText(dateTime);
                // Only shown times longer than two characters take off the 60 units.
                if (timeView.getVisibility() == View.VISIBLE && dateTime.length() > 2) {
                    width -= 60;
                }
            }
            if (info.commentTotalCount > 0) {
                String comments = StringUtils.formatReadCount(info.commentTotalCount, false);
                commentView.setText(comments);
                commentView.setVisibility(View.VISIBLE);
                // Each comment character costs 17 units plus a fixed 65 for the icon and padding.
                width -= (comments.length() * 17 + 65);
            } else {
                commentView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(info.origin)) {
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(info.origin);
            }

            // Flag 0x20 controls whether the decollect view shows; rows without one skip this.
            if (null != decollectView) {
                decollectView.setVisibility((state.flags & 0x20) == 0
                        ? View.GONE : View.VISIBLE);
            }
            // Applied last, once every deduction has been made.
            sourceView.setMaxWidth((int) (width * density));
        }

        /**
         * Time, source and comment count share one colour: readTextColor for read rows,
         * infoTextColor otherwise.
         */
        public void setReadState(boolean isRead) {
            super.setReadState(isRead);
            ThemeManager theme = ThemeManager.getInstance();
            if (isRead) {
                timeView.setTextColor(theme.readTextColor);
                sourceView.setTextColor(theme.readTextColor);
                commentView.setTextColor(theme.readTextColor);
            } else {
                timeView.setTextColor(theme.infoTextColor);
                sourceView.setTextColor(theme.infoTextColor);
                commentView.setTextColor(theme.infoTextColor);
            }
        }

        /**
         * Takes the comment count from the returned intent, which must not be null. A missing
         * extra reads as 0 and hides the count. The new count is saved through NewsListDao so a
         * reload shows it.
         */
        @Override
        public void onDetailReturn(Intent data) {
            super.onDetailReturn(data);
            int count = data.getIntExtra("commentCount", 0);
            if (count != item.commentTotalCount) {
                item.commentTotalCount = count;
                if (count != 0) {
                    commentView.setText(StringUtils.formatReadCount(count, false));
                    commentView.setVisibility(View.VISIBLE);
                } else
                    commentView.setVisibility(View.GONE);
                NewsListDao.updateNewsSummary(item);
            }

        }

    }

    /**
     * Adds a picture loaded from the first image URL. Items with atlasStatus 1 open the login
     * activity class with the same extras as the base class.
     */
    static class ImageTextViewHolder extends ShortViewHolder {

        final DraweeView picture;

        public ImageTextViewHolder(View itemView, ListState state) {
            super(itemView, state);
            picture = (DraweeView) itemView.findViewById(R.id.img_news_item_picture);
        }

        /**
         * Without images the controller is cleared so a recycled row does not keep showing the
         * previous item's picture, and the marker is made INVISIBLE so it keeps its space.
         */
        @Override
        public void bind(NewsSummaryInfo info, int position) {
            super.bind(info, position);
            if (info.newsImageInfoList != null && info.newsImageInfoList.size() > 0) {
                marker.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(picture, info.newsImageInfoList.get(0).url);
            } else {
                picture.setController(null);
                marker.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void applyTheme(ThemeManager theme) {
            super.applyTheme(theme);
            picture.setBackgroundColor(theme.imagePlaceholderColor);
        }

        /**
         * When atlasStatus is 1 the extras are the same as the base set; every other value falls
         * back to the base method.
         */
        void putDetailExtras(Intent intent, NewsSummaryInfo item) {
            if(item.atlasStatus == 1){
                intent.putExtra("newsType", item.newsType.name());
                intent.putExtra("newsId", item.newsId);
                intent.putExtra("categoryIds", item.categoryIds);
                intent.putExtra("tag", item.tag);
                intent.putExtra("title", item.title);
                intent.putExtra("summary", item.summary);
                intent.putExtra("isCollected",
                        (state.flags & 0x40) != 0);
                intent.putExtra("atlasLevel", 1);
            }else{
                super.putDetailExtras(intent, item);
            }
        }

        @Override
        public Class<? extends Activity> getActivityClass() {
            return item.atlasStatus == 1
                ? com.teldalin.athena.config.ActivityRouter.loginActivityClass
                : super.getActivityClass();
        }
    }

    /**
     * Uses a single large picture with the same binding as ImageTextViewHolder; pageNumber is
     * looked up but bind does not set it.
     */
    static class BigPictureViewHolder extends ImageTextViewHolder {

        final TextView pageNumber;

        public BigPictureViewHolder(View inflate, ListState state) {
            super(inflate, state);
            pageNumber = (TextView) inflate.findViewById(R.id.tv_picture_number);
        }

        @Override
        public void bind(NewsSummaryInfo info, int position) {
            super.bind(info, position);
        }

    }

    /**
     * Puts the second and third image URLs into two more pictures, on top of the first picture set
     * by the parent class.
     */
    static class ThreePicViewHolder extends BigPictureViewHolder {

        final DraweeView pic2;
        final DraweeView pic3;

        public ThreePicViewHolder(View inflate, ListState state) {
            super(inflate, state);
            pic2 = (DraweeView) inflate.findViewById(R.id.img_news_item_3_pic_2);
            pic3 = (DraweeView) inflate.findViewById(R.id.img_news_item_3_pic_3);
        }

        @Override
        public void bind(NewsSummaryInfo info, int position) {
            super.bind(info, position);
            // Cleared before loading so a recycled row never keeps images from an item with more
            // pictures. For example, an item with two images loads pic2 only and leaves pic3
            // empty.
            pic2.setController(null);
            pic3.setController(null);
            if (info.newsImageInfoList != null && info.newsImageInfoList.size() > 1) {
                if (info.newsImageInfoList.get(1).url != null) {
                    ImageLoader.loadImage(pic2, info.newsImageInfoList.get(1).url);
                }
                if (info.newsImageInfoList.size() > 2 && info.newsImageInfoList.get(2).url != null) {
                    ImageLoader.loadImage(pic3, info.newsImageInfoList.get(2).url);
                }
            }
        }

        @Override
        public void applyTheme(ThemeManager theme) {
            super.applyTheme(theme);
            pic2.setBackgroundColor(theme.imagePlaceholderColor);
            pic3.setBackgroundColor(theme.imagePlaceholderColor);
        }

    }

    /**
     * Video row: plays through a VideoPlayerController, has a share button, and shows the duration
     * in place of the publish time. Recycling the row stops its playback.
     */
    static class VideoViewHolder extends ImageTextViewHolder {

        final VideoPlayerController videoPlayer;
        final ImageView shareButton;

        /**
         * VideoPlayerController gets the activity, the fragment, the row view and mode 1. The time
         * view gets the duration icon, spaced by one R.dimen.x15.
         */
        public VideoViewHolder(View itemView, ListState state) {
            super(itemView, state);
            videoPlayer = new VideoPlayerController(
                    state.activity, state.fragment, itemView, 1);
            shareButton = (ImageView) itemView.findViewById(R.id.btn_share);
            shareButton.setOnClickListener(this);
            timeView.setCompoundDrawablesWithIntrinsicBounds(
                    ThemeManager.getInstance().videoDurationIcon, 0, 0, 0);
            timeView.setCompoundDrawablePadding(
                    (int) state.activity.getResources().getDimension(R.dimen.x15));
        }

        @Override
        public void applyTheme(ThemeManager theme) {
            super.applyTheme(theme);
            shareButton.setImageResource(theme.shareIcon);
            timeView.setCompoundDrawablesWithIntrinsicBounds(theme.videoDurationIcon, 0, 0, 0);
            if (divider != null) {
                divider.setBackgroundResource(theme.videoDividerBackground);
            }
        }

        /**
         * The read check compares newsId directly with each history entry, in addition to the one
         * filterValidNews made. The read colour follows in applyTheme, which onBindViewHolder
         * calls after bind. paraMap must not be null.
         */
        @Override
        public void bind(NewsSummaryInfo info, int position) {
            super.bind(info, position);
            if (!info.hasRead) {
                for (int i = 0; i < readHistory.size(); i++) {
                    if (readHistory.get(i).newsId.equals(info.newsId)) {
                        info.hasRead = true;
                        break;
                    }
                }
            }
            // Replaces the time text set by ShortViewHolder. A zero duration hides the view.
            if (info.paraMap.duration != 0) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(TimeUtils.formatDuration(info.paraMap.duration));
            } else {
                timeView.setVisibility(View.GONE);
            }
            videoPlayer.setNewsInfo(info);
        }

        /**
         * Sends video extras in place of the base set, and overwrites the commentLevel that
         * onClick has already put in with the same value.
         */
        @Override
        void putDetailExtras(Intent intent, NewsSummaryInfo item) {
            intent.putExtra("isFineChannel", 1);
            intent.putExtra("newsType", item.newsType.name());
            intent.putExtra("newsId", item.newsId);
            intent.putExtra("title", item.title);
            intent.putExtra("newsSource", item.origin);
            intent.putExtra("videoLabelId", item.paraMap.labelId);
            intent.putExtra("videoDuration", item.paraMap.duration);
            intent.putExtra("commentLevel", item.commentLevel != null
                    ? item.commentLevel.name()
                    : NewsSummaryInfo.CommentLevel.GENERAL.name());
        }

        /**
         * Video rows always open this class, unlike the other rows.
         */
        @Override
        public Class<? extends Activity> getActivityClass() {
            return com.teldalin.athena.config.ActivityRouter.searchActivityClass;
        }

        /**
         * A share tap opens the player's popup with code 2 and does not open the detail screen.
         * Any other tap marks the player active and then runs the usual open flow.
         */
        @Override
        public void onClick(View v) {
            if (v == shareButton) {
                videoPlayer.showPopup(2, null);
            } else {
                videoPlayer.markActive();
                super.onClick(v);
            }
        }

        @Override
        public void onDetailReturn(Intent data) {
            super.onDetailReturn(data);
        }

        /**
         * Playback is stopped before the holder is reused, so video does not keep playing in a row
         * that now shows another item.
         */
        @Override
        public void recycle() {
            videoPlayer.stopIfActive();
            super.recycle();
        }
    }

}

/*
 * Shows a paged list of comments for one news item, chosen by the "newsId" and "newsType" intent
 * extras. onCreate finds the list and loading views first, because readIntentExtras attaches the
 * scroll listener and initViews builds the adapter, footers and first request on top of them. Each
 * loadComments call continues from the last comment the adapter holds. deleteComment and
 * showMuteDialog act on adapter positions. Network calls are stored in the requests array so
 * onDestroy can cancel them.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalin.athena.bean.news.CommentDelete;
import com.teldalin.athena.bean.news.CommentItem;
import com.teldalin.athena.bean.news.CommentParam;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.news.adapter.CommentAdapter;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;

public class AtlasCommentListActivity extends GestureActivity {

	/**
	 * Created once by createAdapter; its comments list supplies both the paging cursor and the
	 * items that delete and mute work on.
	 */
	CommentAdapter adapter;
	
	private CommentParam commentParam;
	
	ListView commentList;
		
	View headerView;
	
	View footerLoadingView;
	
	private LayoutInflater inflater;
	
	private String newsId;
	
	private String newsType;
	
	Handler handler = new Handler();
	
	/**
	 * Runs highlightText against whatever highlightTextView holds when it executes.
	 */
	Runnable highlightTask = new HighlightRunnable();
	
	TextView highlightTextView;
	
	/** 评论总数 */
	int commentCount;
	
	/** 页面正在加载数据 */
	Boolean isLoading = false;
	
	
	/** 正在刷新 */
	Boolean isRefreshing = false;
	
	/** 评论数为0时显示 */
	View noCommentView;
	
	boolean isDeleting = false;
	
	/** loading控件*/
	NewsLoadingLayout loadingLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_atlas_comment);

        commentList = (ListView) findViewById(R.id.atlas_comment_list);

		// Looked up before readIntentExtras because loadComments, reached through initViews, uses
		// this layout.
		loadingLayout = (NewsLoadingLayout) findViewById(R.id.image_loading);
		
		readIntentExtras();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
    	newsId = intent.getStringExtra("newsId");
    	newsType = intent.getStringExtra("newsType");
		
        // The scroll listener is attached before the adapter is built; both rely on commentList
        // having been found in onCreate.
        bindScrollListener();
        
        initViews();
	}
	
	private void initViews() {
		inflater = LayoutInflater.from(this);
    	
    	// Request state for comment pages; loadComments later writes cursor, commentId and engine
    	// into this same object before each request.
    	commentParam = new CommentParam(newsId, newsType, 10);
    	
    	noCommentView = inflater.inflate(R.layout.detail_comment_none, null);
    	
    	headerView = inflater.inflate(R.layout.comment_item_header, null);
    	
		footerLoadingView = inflater.inflate(R.layout.search_wait_loading_layout, null);
	       
		// The footer's loading animation is started once here; the footer is hidden right after
		// being added, so the spinner only shows once something makes the footer visible.
		AnimationDrawable animation = (AnimationDrawable)((ImageView)footerLoadingView.findViewById(R.id.iv_loading)).getDrawable();
    	animation.start();
    	
    	commentList.setAdapter(createAdapter());
    	
    	commentList.addFooterView(footerLoadingView);
    	
    	footerLoadingView.setVisibility(View.GONE);
    	
		loadComments();
	}
	
	private void bindScrollListener() {
		commentList.setOnScrollListener(new CommentScrollListener2(this));
	}
	
	/**
	 * The adapter and its delete, forbid and like listeners are built only on the first call;
	 * later calls reuse that adapter and only replace the long-click copy listener.
	 */
	public CommentAdapter createAdapter() {
		if (adapter == null) {
			adapter = new CommentAdapter(this);
			adapter.setDeleteListener(new DeleteClickListener2(this));
			adapter.setForbidListener(new CommentClickListener(this));
			adapter.setLikeListener(new CommentLikeHandler(this));
		}
		adapter.setCommentLongClickListener(new CopyCommentListener(this));
		return adapter;
	}
	
	public void loadComments() {
		// Slot 1 holds the page request; one still running is cancelled first, so only one page
		// load is in flight.
		if (requests[1] != null) {
			requests[1].cancel();
			requests[1] = null;
		}
    	// With no comments loaded the cursor fields keep their built values; otherwise the last
    	// comment's createTime, commentId and engine are copied in, so with 10 items loaded the
    	// 10th item's values mark where the next request continues.
    	if (adapter.comments.size() > 0) {
        	CommentItem c = adapter.comments.get(adapter.comments.size() - 1);
        	commentParam.cursor = c.createTime;
        	commentParam.commentId = c.commentId;
        	commentParam.engine = c.engine;
    	}
    	requests[1] = RemoteApi.getComments(commentParam, new CommentsResponseCallback(this));
    	
    	// Removes any click listener from the loading logo while this request runs.
    	loadingLayout.findViewById(R.id.img_detail_loading_logo).setOnClickListener(null);
    }
	
	/**
	 *	Clears the highlight by resetting the text background to white.
	 */
	public void highlightText() {
		if (highlightTextView != null) {
			// The current text is copied into a builder and given a white background span from 0
			// to its full length; the reference is then cleared, so further calls do nothing until
			// a new view is set.
			SpannableStringBuilder style = new SpannableStringBuilder(highlightTextView.getText());
			style.setSpan(new BackgroundColorSpan(0xffffffff),0,highlightTextView.getText().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			highlightTextView.setText(style);
			highlightTextView = null;
		}
	}

	private class HighlightRunnable implements Runnable {

		@Override
		public void run() {
			highlightText();
		}
	}
	
	/**
	 * In this class slot 1 holds the comment page request and slot 2 the delete request.
	 */
	HttpRequest[] requests = new HttpRequest[4];

	public void deleteComment(int index) {
		// Indexes outside the loaded list are ignored.
		if (index >= 0 && index < adapter.comments.size()) {
			CommentItem c = adapter.comments.get(index);
			// A server delete is sent only for items that have a commentId, but the item is
			// removed locally in either case without waiting for the reply.
			if (c.commentId != null) {
				CommentDelete comment = new CommentDelete();
				comment.commentId = c.commentId;
				comment.messageId = newsId;
				comment.messageType = newsType;
				requests[2] = RemoteApi.deleteComment(comment, new CommentOpCallback(this));
			}
			// When the last item is removed, the header goes and the no-comment view becomes the
			// footer; it is removed before being added so it is never attached twice.
			if (adapter.comments.size() == 1) {
				commentList.removeHeaderView(headerView);
				commentList.removeFooterView(noCommentView);
				commentList.addFooterView(noCommentView);
			}
			adapter.comments.remove(index);
			adapter.notifyDataSetChanged();
    		// Keeps the count in step with the local removal.
    		--commentCount;
		}
	}
	
	final void showMuteDialog(int position) {
		// Only valid positions of items with a commentId get the dialog; the userId is captured so
		// the confirm listener acts on that user.
		if (position >= 0 && position < adapter.comments.size()) {
			CommentItem c = adapter.comments.get(position);
			if (c.commentId != null) {
				final String userId = c.userId;
				String msg = c.nickName + "\u5c06\u8981\u88ab\u7981\u8a00\uff0c\u60f3\u597d\u55bd\uff1f";
		    	ConfirmDialog.showConfirmDialog(
		    		this, msg, "\u786e\u5b9a", "\u53d6\u6d88",
		    		new MuteConfirmListener(this, userId));
			}
		}
	}
	
	@Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels each request still stored when the screen is destroyed.
		for (HttpRequest req : requests) {
			if (req != null) {
				req.cancel();
			}
		}
	}
}

/*
 * Runs the search screen: a text box, a list of recent keywords with a clear-history footer, and a
 * paged list of news results. A search validates the keyword, updates the history, resets the
 * result adapter and paging state, and asks the remote API for page 0. Later pages come from the
 * scroll listener, and SearchResultCallback handles each response. The history is read from a file
 * in the app's files directory on create and written back on destroy.
 */
package com.teldalin.vulcan.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.feed.NewsAdapter;
import com.teldalin.vulcan.ui.main.ThemeManager;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;
import com.teldalin.vulcan.util.ThemeUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener
{
    EditText searchEdit = null;
    ListView historyList = null;
    private RecyclerView resultList = null;
    HistoryAdapter historyAdapter = null;
    NewsAdapter resultAdapter = null;
    HttpRequest searchCall = null;
    ImageView emptyView;
    NewsLoadingLayout loadingLayout = null;
    boolean loadingMore;
    /**
     * Holds the current keyword, the next page number to request and whether the results have
     * ended.
     */
    SearchState searchState = new SearchState();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getThemeStyle());
        setContentView(R.layout.activity_search);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        emptyView = (ImageView) findViewById(R.id.iv_empty);
        loadingLayout = (NewsLoadingLayout) findViewById(R.id.loading_layout);

        historyList = (ListView) findViewById(R.id.list_search_history);
        historyAdapter = new HistoryAdapter(this, loadHistory());
        // The observer is registered before the explicit notifyDataSetChanged below, so a history
        // that loads empty hides the list straight away.
        historyAdapter.registerDataSetObserver(new HistoryEmptyObserver(this));
        // The footer is added before setAdapter because older platform versions of ListView reject
        // footers added after an adapter is set.
        historyList.addFooterView(createFooterView());
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        historyAdapter.notifyDataSetChanged();

        resultList = (RecyclerView) findViewById(R.id.list_search_result);
        resultAdapter = new NewsAdapter(this, 1026);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultList.setAdapter(resultAdapter);
        resultList.addOnScrollListener(new LoadMoreScrollListener(this));

        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new EditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.requestFocusFromTouch();

        findViewById(R.id.txt_cancel).setOnClickListener(this);
        findViewById(R.id.img_remove).setOnClickListener(this);
        // The clear icon's visibility follows whether the box already holds text.
        findViewById(R.id.img_remove).setVisibility(searchEdit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_cancel:
                finish();
                break;

            // Resets the screen to its pre-search state: the box is emptied, the results are
            // hidden, and the history is shown again if it has entries.
            case R.id.img_remove:
                showKeyboard();
                searchEdit.setText("");

                resultList.setVisibility(View.GONE);

                if (historyAdapter.getCount() > 0)
                    historyList.setVisibility(View.VISIBLE);

                if (searchCall != null)
                {
                    // Cancelling and nulling the call keeps an in-flight page from landing in the
                    // cleared screen.
                    searchCall.cancel();
                    searchCall = null;
                }

                loadingLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads one keyword per line. A missing file gives an empty list, and any read failure is
     * printed and returns whatever lines were read before it.
     */
    private List<String> loadHistory()
    {
        List<String> history = new ArrayList<String>();
        String historyPath = getFilesDir().getPath() + "/history";
        File historyFile = new File(historyPath);

        try
        {
            if (historyFile.exists())
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(historyFile)));

                try
                {
                    String record;
                    while ((record = reader.readLine()) != null)
                        history.add(record);
                }
                finally
                {
                    reader.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return history;
    }

    /**
     * Rewrites the history file from scratch, one keyword per line. Failures are printed and
     * swallowed, so the history is simply not saved.
     */
    private void saveHistory(List<String> history)
    {
        String historyPath = getFilesDir().getPath() + "/history";
        File historyFile = new File(historyPath);

        try
        {
            historyFile.delete();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(historyFile)));

            try
            {
                for (String record : history)
                {
                    writer.write(record, 0, record.length());
                    writer.newLine();
                }

                writer.flush();
            }
            finally
            {
                writer.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rejects an empty keyword, or one shorter than two characters, with a toast and sends
     * nothing. A valid keyword resets paging to page 0 and shows the loading view until the
     * callback hides it.
     */
    void search(String keyword)
    {
        if (TextUtils.isEmpty(keyword))
        {
            ToastUtils.show(this, "请输入关键词哦", Toast.LENGTH_LONG);
            return;
        }
        else if (keyword.length() < 2)
        {
            ToastUtils.show(this, "请输入至少两个字哦", Toast.LENGTH_LONG);
            return;
        }

        historyList.setVisibility(View.GONE);
        historyAdapter.addKeyword(keyword);

        resultAdapter.setSearchKey(keyword);
        resultAdapter.clearNews();
        resultAdapter.resetRefreshBar();

        searchState.keyword = keyword;
        searchState.pageNum = 0;
        searchState.ended = false;
        requestSearch();
        hideKeyboard();
        resultList.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The page number is post-incremented, so this call sends the current page and the next call
     * sends the one after it. After search resets pageNum to 0, the first request asks for page 0
     * and a scroll-triggered one asks for page 1, with 10 items per page. The returned handle
     * replaces searchCall so it can be cancelled.
     */
    final void requestSearch()
    {
        Log.i("SearchActivity", "keyword = " + searchState.keyword + ", pageNum = " + searchState.pageNum + ", ended = " + searchState.ended);

        searchCall = RemoteApi.searchMessages(searchState.keyword, searchState.pageNum++, 10, new SearchResultCallback(this));
    }

    /**
     * Builds the footer row that HistoryItemClickListener treats as clear-history, because it sits
     * at the position equal to the keyword count.
     */
    private View createFooterView()
    {
        RelativeLayout footerView = new RelativeLayout(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        TextView clearHistory = new TextView(this);
        clearHistory.setTextColor(ThemeManager.getInstance().textColor);
        clearHistory.setTextSize(16f);
        clearHistory.setText("清除历史记录");
        clearHistory.setHeight((int) this.getResources().getDimension(R.dimen.y130));
        clearHistory.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        clearHistory.setLayoutParams(params);
        footerView.addView(clearHistory);

        return footerView;
    }
    
    private void hideKeyboard()
    {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Switching the soft input mode to always hidden overrides the visible state set in
        // onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void showKeyboard()
    {
        // The box is focused first so the input method has a focused view to attach to.
        searchEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, 0);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy()
    {
        // The history is saved here, so keywords added during this screen persist only if the
        // activity reaches onDestroy.
        saveHistory(historyAdapter.getHistory());

        if (searchCall != null)
        {
            searchCall.cancel();
            searchCall = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result codes are handed to the news adapter, which started the activities that return
        // them.
        resultAdapter.handleActivityResult(requestCode, resultCode, data);
    }

    class SearchState
    {
        public int pageNum;
        public String keyword;
        boolean ended;
    }
}

/*
 * Shows a grid of fixed report reasons for the news item named by the intent's newsId, plus a
 * button that submits the report. The same reasons array is given to both the adapter and the
 * submit listener, so a grid position is the index of its reason.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

public class ReportActivity extends BaseActivity {

    TextView titleView;
    /**
     * -1 means no reason has been chosen yet.
     */
    int selectedReason = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Intent intent = getIntent();
        final String newsId = intent.getStringExtra("newsId");

        ((TextView) findViewById(R.id.txt_center_title_bar_title)).setText("举报");
        findViewById(R.id.img_center_title_bar_back).setOnClickListener(new BackClickListener3(this));

        final String[] reasons = {"广告", "过时", "重复", "错别字", "色情低俗", "标题夸张", "观点错误", "与事实不符", "内容格式错误", "其他问题"};
        GridView reasonGrid = (GridView) findViewById(R.id.reason_grid);
        reasonGrid.setAdapter(new ReasonAdapter(this, reasons));
        reasonGrid.setOnItemClickListener(new ReportItemClickListener(this));
        findViewById(R.id.action_report).setOnClickListener(new ReportSubmitClickListener(this, newsId, reasons));
    }
}

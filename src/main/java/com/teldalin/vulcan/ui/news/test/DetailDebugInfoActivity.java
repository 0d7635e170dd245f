/*
 * Debug screen that shows the "newsDetailInfo" intent extra in a single TextView, after a label
 * and followed by two line breaks. A missing extra shows as the text null.
 */
package com.teldalin.vulcan.ui.news.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.teldalin.vulcan.R;

public class DetailDebugInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_debug_info);

        String val;

        val = "DETAIL-INFO:" + getIntent().getStringExtra("newsDetailInfo") + "\n\n";

        TextView textView = (TextView)
                findViewById(R.id.txt_detail_debug_info_info);

        textView.setText(val);

    }

}

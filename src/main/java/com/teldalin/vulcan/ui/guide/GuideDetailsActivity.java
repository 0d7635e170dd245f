/*
 * Shows a full-screen, untitled guide overlay whose visible panel depends on the "guideDetail"
 * intent extra, and closes only when its root layout is tapped. A missing extra reads as 0, so the
 * top panel and top image show. Any other value shows the comment panel instead. Back presses do
 * nothing, so the tap listener is the only way out.
 */
package com.teldalin.vulcan.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

public class GuideDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_details);

        if (getIntent().getIntExtra("guideDetail", 0) == 0) {
            findViewById(R.id.fl_comment).setVisibility(View.GONE);
            findViewById(R.id.fl_top).setVisibility(View.VISIBLE);
            findViewById(R.id.img_top).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_top).setVisibility(View.GONE);
            findViewById(R.id.img_top).setVisibility(View.GONE);
            findViewById(R.id.fl_comment).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.rl_guide_details).setOnClickListener(new DetailsFinishListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the guide screen.
    }
}

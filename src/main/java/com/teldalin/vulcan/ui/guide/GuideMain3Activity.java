/*
 * Guide page with no title bar: the next image and the whole page layout each get a listener built
 * with this activity, and the empty onBackPressed makes back do nothing.
 */
package com.teldalin.vulcan.ui.guide;

import android.os.Bundle;
import android.view.Window;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;

public class GuideMain3Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_guide_main3);

        findViewById(R.id.img_guide_main3_next).setOnClickListener(new NextClickListener(this));
        findViewById(R.id.rl_guide_main3).setOnClickListener(new GuideMain3ClickListener(this));
    }

    @Override
    public void onBackPressed() {
    }
}

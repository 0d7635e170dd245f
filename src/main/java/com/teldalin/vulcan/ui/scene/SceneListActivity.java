/*
 * Lists the available scenes. onCreate builds a SceneListAdapter from one timestamp and eight
 * scene icons, then wires item clicks and the back button. It fetches the list through ApiClient
 * while the loading layout shows. The callback receives the ListView to fill, and the pending
 * request is kept so onDestroy can cancel it.
 */
package com.teldalin.vulcan.ui.scene;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.bean.scene.SceneItem;
import com.teldalin.vulcan.util.TimeUtils;
import com.teldalin.vulcan.remote.ApiClient;
import com.teldalin.vulcan.remote.RemoteRequest;
import com.teldalin.vulcan.ui.widget.NewsLoadingLayout;

public class SceneListActivity extends BaseActivity {

    RemoteRequest request = null;
    SceneItem[] items = null;
    int page = 0;
    View headerView = null;
    NewsLoadingLayout loadingLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenelist);

        loadingLayout= (NewsLoadingLayout) findViewById(R.id.ll_loading_layout);
        findViewById(R.id.img_back).setOnClickListener(new BackClickListener(this));
        long currentTime = TimeUtils.currentTime();

        ListView listView = (ListView) findViewById(R.id.scene_list);
        // The adapter gets eight icon resources in the order shown and a single timestamp taken
        // when the screen is created.
        ListAdapter adapter = new SceneListAdapter(this, currentTime,new int[]{
                R.mipmap.scene_list_morning,R.mipmap.scene_list_pit,R.mipmap.scene_list_running,
                R.mipmap.scene_list_lazy,R.mipmap.scene_list_meal,R.mipmap.scene_list_hide,
                R.mipmap.scene_list_bed,R.mipmap.scene_list_owl}
        );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SceneItemClickListener(this));
        loadScenes(listView);
    }

    /**
     * The request is stored before the loading state appears. A second call replaces request, so
     * only the newest is cancelled in onDestroy.
     */
    final void loadScenes(ListView listView) {
        request = ApiClient.getSceneList(new SceneListCallback(this,listView));
        loadingLayout.showLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if loadScenes never ran; onCreate always calls it.
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * View-holder fields for one row of the scene list.
     */
    static class SceneItemHolder {
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvTime;
        ImageView ivIcon;
        View rootView;
    }
}

/*
 * Shows the user-centre page: it shows the stored user's portrait and nickname, or a login image
 * for a guest, and routes taps on its rows to login, favourites, feedback, sharing, settings or
 * cache clearing. The user is reloaded from UserInfoDao when the page becomes visible, and only
 * after the views are bound. Cache clearing runs in ClearCacheTask, an inner AsyncTask: it shows a
 * progress dialog on the UI thread, deletes the directories on a background thread, clears stored
 * news details, then dismisses the dialog and shows a toast. The fragment keeps one task at a
 * time, cancelling the previous one on a new request and on destroy.
 */
package com.teldalin.vulcan.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.NewsDetailDao;
import com.teldalin.vulcan.db.UserInfoDao;
import com.teldalin.vulcan.ui.center.CollectActivity;
import com.teldalin.vulcan.ui.center.SettingActivity;
import com.teldalin.vulcan.ui.feed.TabFragment;
import com.teldalin.vulcan.ui.logreg.LoginActivity;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.teldalin.vulcan.ui.widget.RecommendPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class MineFragment extends TabFragment implements View.OnClickListener {

    private RecommendPopup recommendPopup;
    private SimpleDraweeView portraitView = null;
    private TextView nicknameView = null;
    private ImageView loginImage = null;
    /**
     * Cached user from UserInfoDao. The favourites row reads its userType, so updateUserInfo must
     * have run before that row is tapped.
     */
    private UserInfo user = null;

    private ClearCacheTask clearCacheTask;

    /**
     * Takes directory paths as execute() arguments. onDestroy reads progressDialog directly to
     * dismiss it.
     */
    class ClearCacheTask extends AsyncTask<String,Void,Void> {

        ProgressDialog progressDialog = null;
        @Override
        protected Void doInBackground(String... params) {
            return clearDirs(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onCleared(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is only shown while the hosting activity exists and is not finishing;
            // otherwise progressDialog stays null.
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressDialog = ProgressDialog.show(getActivity(), "", "正在清理缓存，请稍候...", false);
            }
        }


        /**
         * Deletes depth first: a directory's children go before the directory itself, because
         * File.delete does not remove a non-empty directory.
         */
        public void deleteRecursive(File fileOrDirectory) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles returns null for a plain file or an unreadable directory. The path is then
            // deleted directly below.
            if (files != null) {
                for (int i = 0; i < files.length; i ++) {
                    if (files[i].isDirectory()) {
                        deleteRecursive (files[i]);
                    }
                    files[i].delete();
                }
            }

            fileOrDirectory.delete();
        }

        /**
         * Runs on the background thread. A failure on one path is caught and printed, so the
         * remaining paths are still cleared.
         */
        protected Void clearDirs(String... dirs) {
            for (int i = 0; i < dirs.length; i ++) {
                try {
                    deleteRecursive(new File(dirs[i]));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stored news details are cleared even if some directory deletions failed.
            NewsDetailDao.clearNewsDetails();
            return null;
        }

        protected void onCleared(Void aVoid) {
            // progressDialog is null when onPreExecute found no live activity. The toast below
            // checks the activity again, because it may have finished during the deletion.
            if (progressDialog != null) {
                progressDialog.hide();
                progressDialog.dismiss();
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastUtils.show(getActivity(), "缓存清理成功", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return paramLayoutInflater.inflate(R.layout.tab_mine_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Refreshes only while the page is the one the user sees.
        if(getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {
            // portraitView is null until onViewCreated binds the views, so a visibility change
            // before that skips the refresh but still records the page event.
            if (portraitView != null) {
                refresh();
            }
            EventTracker.pageStart(getClass().getSimpleName());
        } else {
            EventTracker.pageEnd(getClass().getSimpleName());
        }
    }

    private void refresh(){
        updateUserInfo();
    }

    private void updateUserInfo(){
        // Reloads only when no user is cached or the cached uId differs from ConfigState.baseUrl.
        // Otherwise the views keep their current content. The loaded user must not be null, since
        // userType is read right away.
        if(user == null || !user.uId.equals(ConfigState.baseUrl)){
            this.user = UserInfoDao.loadUserInfo(ConfigState.baseUrl);
            // A guest sees only the login image; any other user type sees the portrait and
            // nickname.
            if(user.userType == UserInfo.UserType.GUEST){
                portraitView.setVisibility(View.GONE);
                nicknameView.setVisibility(View.GONE);
                loginImage.setVisibility(View.VISIBLE);
            } else {
                loginImage.setVisibility(View.GONE);
                portraitView.setVisibility(View.VISIBLE);
                nicknameView.setVisibility(View.VISIBLE);
                // An empty portrait or the literal text "null" resets the drawee hierarchy instead
                // of loading an image.
                if(user.portrait == null || user.portrait.length() == 0 || user.portrait.equals("null")) {
                    portraitView.getHierarchy().reset();
                } else {
                    ImageLoader.loadImage(portraitView, user.portrait);
                }
                nicknameView.setText(user.nickName);
            }
        }
    }

    private void bindViews(View v){
        portraitView = (SimpleDraweeView) v.findViewById(R.id.img_center_photo);
        nicknameView = (TextView) v.findViewById(R.id.txt_center_username);
        loginImage = (ImageView) v.findViewById(R.id.img_center_reglog);
        v.findViewById(R.id.rl_center_my_favorite).setOnClickListener(this);
        v.findViewById(R.id.rl_center_feedback).setOnClickListener(this);
        v.findViewById(R.id.rl_center_recommend).setOnClickListener(this);
        v.findViewById(R.id.rl_center_setting_clear_cache).setOnClickListener(this);
        v.findViewById(R.id.rl_center_setting).setOnClickListener(this);
        loginImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_center_reglog:
                openLogin();
                EventTracker.onEventId(1008);
                break;
            case R.id.rl_center_setting_clear_cache:
                // A running clear is cancelled before a new one starts, so at most one task is
                // held in clearCacheTask.
                if(clearCacheTask != null) {
                    clearCacheTask.cancel(true);
                    clearCacheTask = null;
                }

                clearCacheTask = new ClearCacheTask();
                // Three paths are cleared: the universal and image_cache folders under the cache
                // directory, and the private webview directory.
                clearCacheTask.execute(getActivity().getCacheDir().getPath() + "/universal", getActivity().getDir("webview", Context.MODE_PRIVATE).getPath(), getActivity().getCacheDir().getPath() + "/image_cache");
                break;
            case R.id.rl_center_my_favorite:
                // Guests are sent to login instead of favourites. Both paths use the same slide
                // transition.
                if (user.userType == UserInfo.UserType.GUEST){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                }
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_center_feedback:
                sendFeedback();
                break;
            case R.id.rl_center_recommend:
                // A popup that is already showing is dismissed first, so show() always starts
                // fresh.
                if (getRecommendPopup().isShowing()) {
                    getRecommendPopup().dismiss();
                }
                getRecommendPopup().show();
                break;
            case R.id.rl_center_setting:
                openSettings();
                break;
        }
    }

    /**
     * Created lazily, anchored to the recommend row, with a ShareListener for its targets. It
     * needs the fragment's view to exist.
     */
    private RecommendPopup getRecommendPopup() {
        if (recommendPopup == null) {
            recommendPopup = new RecommendPopup(getView().findViewById(R.id.rl_center_recommend));
            recommendPopup.setShareTargetListener(new ShareListener(this));
        }

        return recommendPopup;
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    private void openLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void sendFeedback() {
        FeedbackAgent agent = new FeedbackAgent(getActivity());
        agent.startFeedbackActivity();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before cancel, because cancelling keeps onPostExecute, which
        // would otherwise hide it, from running.
        if(clearCacheTask != null) {
            if (clearCacheTask.progressDialog != null) {
                clearCacheTask.progressDialog.dismiss();
            }
            clearCacheTask.cancel(true);
            clearCacheTask = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPageVisible() {
        EventTracker.onEventId(1007);
    }
}

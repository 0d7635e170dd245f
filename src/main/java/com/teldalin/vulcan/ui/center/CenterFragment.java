/*
 * Runs the personal center screen: it shows guest prompts or the user's portrait, name and reading
 * minutes, checks favourites and events on the server, reports and clears the size of three cache
 * directories, and routes taps to login, favourites, events, feedback, the recommend popup and
 * settings. refreshData is the one refresh path, called from onResume when the user-visible hint
 * is set and from setUserVisibleHint once views are bound. Cache work runs on AsyncTask inner
 * classes that write views only while the fragment is attached, and onDestroy cancels both
 * requests and both tasks and recycles the recommend icon.
 */
package com.teldalin.vulcan.ui.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.analytics.Analytics;
import com.teldalin.vulcan.app.AppContext;
import com.teldalin.vulcan.app.PreferenceStore;
import com.teldalin.vulcan.bean.user.UserInfo;
import com.teldalin.vulcan.data.CacheUtil;
import com.teldalin.vulcan.data.ReadStats;
import com.teldalin.vulcan.remote.ApiClient;
import com.teldalin.vulcan.remote.RemoteRequest;
import com.teldalin.vulcan.social.ActivityResultHandler;
import com.teldalin.vulcan.social.SocialManager;
import com.teldalin.vulcan.ui.logreg.LoginActivity;
import com.teldalin.vulcan.ui.widget.ImageLoader;
import com.teldalin.vulcan.ui.widget.RecommendPopup;
import com.teldalin.vulcan.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class CenterFragment extends Fragment implements View.OnClickListener {

    private ImageView photoView = null;
    private TextView usernameView = null;
    private TextView todayReadView = null;
    TextView favoriteRemindView = null;
    private TextView cacheSizeView = null;
    private ImageView reglogView = null;
    private TextView loginToCheckView = null;
    View eventIndicator = null;
    private CacheSizeTask cacheSizeTask;
    private CacheClearTask clearCacheTask;
    private UserInfo userInfo = null;
    /**
     * Slot 0 holds the favourites check and slot 1 the events check, kept so refreshData and
     * onDestroy can cancel them.
     */
    RemoteRequest[] remoteRequests = new RemoteRequest[2];
    private RecommendPopup recommendPopup;
    /**
     * Decoded together with the popup on first use and recycled in onDestroy.
     */
    Bitmap recommendIcon;
    /**
     * Set in onViewCreated; onActivityResult forwards every result to it, so results must not
     * arrive before the view is created.
     */
    ActivityResultHandler socialAgent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.center_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
        // The handler is built for the host activity and later receives each result that
        // onActivityResult forwards.
        socialAgent  =  SocialManager.getInstance().createHandler(this.getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        socialAgent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh only when this page is marked visible; a page that becomes visible later
        // refreshes through setUserVisibleHint.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null photoView means bindViews has run; the hint can arrive before the view
        // exists, and refreshing then would touch unbound views.
        if (isVisibleToUser && photoView != null) {
            refreshData();
        }
    }

    private void refreshData() {

        // loadUserInfo must run first because updateUserView reads userInfo.userType.
        loadUserInfo();
        updateUserView();

        loadRemoteData();


        // The earlier size task is cancelled first; a cancelled AsyncTask skips onPostExecute, so
        // an old total cannot overwrite the new one.
        if (cacheSizeTask != null) {
            cacheSizeTask.cancel(true);
            cacheSizeTask = null;
        }
        cacheSizeTask = new CacheSizeTask();
        // Same three paths the clear task deletes: universal and image_cache under the cache dir,
        // plus the private webview dir, which getDir creates if missing.
        cacheSizeTask.execute(getActivity().getCacheDir().getPath() + "/universal", getActivity().getDir("webview", Context.MODE_PRIVATE).getPath(),  getActivity().getCacheDir().getPath() + "/image_cache");
    }

    private void updateUserView() {

        // A guest sees only the login entry and prompt; every other user type sees portrait, name
        // and reading time instead.
        if(userInfo.userType == UserInfo.UserType.GUEST){
            photoView.setVisibility(View.GONE);
            usernameView.setVisibility(View.GONE);
            todayReadView.setVisibility(View.GONE);
            reglogView.setVisibility(View.VISIBLE);
            loginToCheckView.setVisibility(View.VISIBLE);
        } else {
            reglogView.setVisibility(View.GONE);
            loginToCheckView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            usernameView.setVisibility(View.VISIBLE);
            todayReadView.setVisibility(View.VISIBLE);

            // A null, empty or literal "null" portrait all count as missing, and the drawee
            // hierarchy call runs instead of loading an image.
            if(userInfo.portrait == null
                    || userInfo.portrait .length() == 0||
                    userInfo.portrait.equals("null")) {
                ((SimpleDraweeView)photoView).getHierarchy().b();
            } else {
                ImageLoader.display(userInfo.portrait,(SimpleDraweeView)photoView);
            }

            usernameView.setText(userInfo.nickName);

            long dTime = ReadStats.getTodayReadMinutes(AppContext.context);
            // For example, 25 minutes from ReadStats gives the label 今日阅读25分钟.
            String timerString = "今日阅读" + dTime + "分钟";
            todayReadView.setText(timerString);

        }
    }



    /**
     * Caches the views that refreshData and the tasks write to and routes every tappable row to
     * onClick; reglogView is the only cached view that also gets a click listener.
     */
    private void bindViews(View view) {

        photoView = (ImageView) view.findViewById(R.id.img_center_photo);
        usernameView = (TextView) view.findViewById(R.id.txt_center_username);
        todayReadView = (TextView) view.findViewById(R.id.txt_center_today_read);
        reglogView = (ImageView) view.findViewById(R.id.img_center_reglog);
        loginToCheckView = (TextView) view.findViewById(R.id.txt_center_login_to_check);
        favoriteRemindView = (TextView) view.findViewById(R.id.txt_center_my_favorite_remind);
        eventIndicator = view.findViewById(R.id.indicator_event);
        cacheSizeView = (TextView) view.findViewById(R.id.txt_center_setting_cache_size_remind);

        view.findViewById(R.id.rl_center_my_favorite).setOnClickListener(this);
        view.findViewById(R.id.rl_center_recommend).setOnClickListener(this);
        view.findViewById(R.id.rl_center_activity).setOnClickListener(this);
        view.findViewById(R.id.rl_center_feedback).setOnClickListener(this);
        view.findViewById(R.id.rl_center_feedback).setOnClickListener(this);
        view.findViewById(R.id.rl_center_setting_clear_cache).setOnClickListener(this);
        view.findViewById(R.id.img_center_setting).setOnClickListener(this);
        reglogView.setOnClickListener(this);

        ((TextView)view.findViewById(R.id.tv_version)).setText("Ver 1.4.2");
    }

    private void loadUserInfo() {
        // Read again on every refresh, so a login or logout made in another screen shows when this
        // page returns.
        userInfo = ReadStats.getUserInfo(AppContext.context);
    }

    @Override
    public void onClick(final View v) {

        // Most branches report the same id to MobclickAgent as a string and to Analytics under
        // "center"; feedback reports nothing, and login reports 102 inside openLogin.
        switch (v.getId()) {
            case R.id.img_center_reglog:
                openLogin();
                break;

            case R.id.rl_center_my_favorite:

                // Guests are sent to login instead of favourites and counted as 122, logged-in
                // users as 123; both then slide in from the right.
                if (userInfo.userType == UserInfo.UserType.GUEST) {
                    MobclickAgent.onEvent(getActivity(), String.valueOf(122));
                    Analytics.onEvent("center", 122);
                    Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    MobclickAgent.onEvent(getActivity(), String.valueOf(123));
                    Analytics.onEvent("center", 123);
                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                    startActivity(intent);
                }

                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.rl_center_recommend:
                // A popup already on screen is dismissed first, so show never runs on one that is
                // showing.
                if(getRecommendPopup().isShowing()) {
                    getRecommendPopup().dismiss();
                }
                getRecommendPopup().show();
                MobclickAgent.onEvent(getActivity(), String.valueOf(150));
                Analytics.onEvent("center", 150);

                break;

            case R.id.rl_center_activity:
                MobclickAgent.onEvent(getActivity(), String.valueOf(157));
                Analytics.onEvent("center", 157);
                // Hides the event dot as soon as the events page is opened.
                eventIndicator.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getActivity(), EventActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.rl_center_feedback:
                openFeedback();
                break;

            case R.id.rl_center_setting_clear_cache:
                MobclickAgent.onEvent(getActivity(), String.valueOf(158));
                Analytics.onEvent("center", 158);
                // A running clear task is cancelled before the new one starts; files it already
                // deleted stay deleted.
                if (clearCacheTask != null) {
                    clearCacheTask.cancel(true);
                    clearCacheTask = null;
                }
                clearCacheTask = new CacheClearTask();
                clearCacheTask.execute(getActivity().getCacheDir().getPath() + "/universal", getActivity().getDir("webview", Context.MODE_PRIVATE).getPath(), getActivity().getCacheDir().getPath() + "/image_cache");

                break;
            case R.id.img_center_setting:
                openSettings();
                break;

            default:
                break;
        }

    }

    /**
     * 懒加载推荐弹窗，同时加载 {@link CenterFragment#recommendIcon}
     */
    private RecommendPopup getRecommendPopup() {
        // First call decodes the icon and builds the popup anchored on the recommend row; later
        // calls reuse it. getView() must be non-null, so this works only after onCreateView.
        if(recommendPopup == null) {

            recommendIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            String title = getResources().getString(R.string.recommend_friend_title);
            String summary = getResources().getString(R.string.recommend_friend_summary);

            recommendPopup =
                    new RecommendPopup( getView().findViewById(R.id.rl_center_recommend));
            recommendPopup.setListener(new RecommendListener(this, title, summary));
        }

        return recommendPopup;
    }

    /**
     * Sums file sizes under each path off the main thread and shows the formatted total when done.
     */
    class CacheSizeTask extends AsyncTask<String, Long, Long> {
        @Override
        protected void onPostExecute(Long result) {
            showCacheSize(result);
        }
        /**
         * Recurses into subdirectories and adds plain file lengths; listFiles gives null for a
         * missing path or a non-directory, which adds 0. A dir with a 100-byte file and a subdir
         * holding a 50-byte file sums to 150.
         */
        public long computeDirSize(File dir) {
            long size = 0;
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size += computeDirSize(files[i]);
                    } else {
                        size += files[i].length();
                    }
                }
            }
            return size;
        }
        @Override
        protected Long doInBackground(String... params) {
            long totalSize = 0;
            for (int i = 0; i < params.length; i++) {
                long size = 0;
                // A failure on one path is printed and skipped, so the total then covers only the
                // paths that finished.
                try {
                    size = computeDirSize(new File(params[i]));
                    totalSize += size;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return totalSize;
        }

        protected void showCacheSize(Long totalSize) {
            // The result may arrive after the activity finished or the fragment was detached; both
            // checks keep setText off a dead view.
            if(getActivity() == null || getActivity().isFinishing() ){
                return;
            }
            if(!isAdded()) {
                return;
            }
            cacheSizeView.setText(DisplayUtil.formatSize(totalSize));
        }
    }

    /**
     * Deletes the given directories off the main thread, with a modal progress dialog shown before
     * and dismissed after.
     */
    class CacheClearTask extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog = null;
        /**
         * Children go first because File.delete fails on a non-empty directory; each delete result
         * is ignored, and dir itself is removed last.
         */
        public void deleteRecursive(File dir) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursive(files[i]);
                    }
                    files[i].delete();
                }
            }
            dir.delete();
        }

        @Override
        protected void onPreExecute(){
            // With the activity gone no dialog is shown, and progressDialog stays null.
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progressDialog = ProgressDialog.show(getActivity(), "缓存清理", "正在清除缓存，请稍候。。。", false);
        }
        @Override
        protected Void doInBackground(String... params) {
            for (int i = 0; i < params.length; i++) {
                try {
                    deleteRecursive(new File(params[i]));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // CacheUtil is cleared after the directories, whatever happened to them.
            CacheUtil.clear();
            return null;
        }
        @Override
        protected void onPostExecute(Void resultInfo){
            showClearResult(resultInfo);
        }

        protected void showClearResult(Void resultInfo) {
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progressDialog.dismiss();
            DisplayUtil.showToast(getActivity(), "缓存清理成功", Toast.LENGTH_SHORT);
            // The toast needs only the activity; the size label also needs the fragment attached.
            if(!isAdded()) {
                return;
            }
            // Set straight to zero instead of measuring the directories again.
            cacheSizeView.setText("0 B");
        }
    }

    /**
     * Cancels any request left in either slot before storing the new ones.
     */
    private void loadRemoteData() {

        for(RemoteRequest request:remoteRequests) {
            if(request != null) {
                request.cancel();
            }
        }

        remoteRequests[0] = ApiClient.checkFavorites(new RemoteCallback(this));
        // The events check sends the event mark saved in PreferenceStore.
        remoteRequests[1] = ApiClient.checkEvents(PreferenceStore.getEventMark(getActivity()), new RemoteCallbackTwo(this));
    }

    private void openSettings(){

        MobclickAgent.onEvent(getActivity(), String.valueOf(140));
        Analytics.onEvent("center", 140);
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 打开登录并统计
     */
    private void openLogin(){
        Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(intentLogin);
        MobclickAgent.onEvent(getActivity(), String.valueOf(102));
        Analytics.onEvent("center", 102);
    }

    /**
     * 打开反馈
     */
    private void openFeedback(){
        FeedbackAgent fb = new FeedbackAgent(getActivity());
        fb.startFeedbackActivity();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending requests and tasks, then recycles the icon bitmap if it was decoded
        // and not yet recycled.
        for(RemoteRequest request:remoteRequests) {
            if(request != null) {
                request.cancel();
            }
        }
        if (cacheSizeTask != null) {
            cacheSizeTask.cancel(true);
            cacheSizeTask = null;
        }
        if (clearCacheTask != null) {
            clearCacheTask.cancel(true);
            clearCacheTask = null;
        }

        if (recommendIcon != null && !recommendIcon.isRecycled()) {
            recommendIcon.recycle();
            recommendIcon = null;
        }
    }
}

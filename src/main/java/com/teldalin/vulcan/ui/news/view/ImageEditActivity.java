/*
 * Lets the user decorate a cached bitmap with a template and a stamp, edit a name caption, and
 * pass the result on to the share screen. onCreate takes the bitmap and finishes at once if there
 * is none. Otherwise it wires the caption editor, a keyboard-layout listener, one tab per template
 * row and the submit button. All template tabs share a single ThemeTabListener and the
 * two-dimensional themes table, and the selection starts on tab 0. Each listener is handed this
 * activity; shareBitmap is recycled in onDestroy when it is set.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.config.ConfigState;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.db.UserInfoDao;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.widget.PhotoView;
import com.teldalin.vulcan.ui.widget.SingleFingerView;
import com.teldalin.vulcan.util.AppState;

/**
 * 玩图编辑Activity
 */
public class ImageEditActivity extends BaseActivity {

    /**
     * Index of the chosen template row; it starts at 0 to match the first tab, which onCreate
     * marks as selected.
     */
    int selectedTemplate = 0;
    ImageView selectedTemplateView;
    EditText editBox;
    InputMethodManager inputMethodManager;
    Bitmap shareBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = AppState.takeCachedBitmap();
        // With no cached bitmap, the activity finishes before any layout is inflated or any field
        // is set up.
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_imageedit);
        findViewById(R.id.custom_title_bar).setBackgroundColor(0xff1b1b1b);
        final UserInfo user = UserInfoDao.loadUserInfo(ConfigState.baseUrl);

        final FrameLayout content = (FrameLayout) findViewById(R.id.shared_content);
        final PhotoView sharedImage = (PhotoView) findViewById(R.id.shared_image);
        // The bitmap is wrapped in a BitmapDrawable built with the activity's resources, so its
        // density matches the screen.
        sharedImage.getHierarchy().setImage(new BitmapDrawable(getResources(), bitmap), 100, true);
        final ImageView themeImage = (ImageView) findViewById(R.id.template_image);
        final SingleFingerView stampImage = (SingleFingerView) findViewById(R.id.stamp_image);

        editBox = (EditText) findViewById(R.id.edit_box);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final View cmtEdit = findViewById(R.id.edit_layout);
        final TextView editInput = (TextView) findViewById(R.id.editor_name);

        // A user counts as logged in unless their type is GUEST or MOBILE; only then is a non-null
        // nickname shown, otherwise the fixed default name is used.
        boolean isUserLogged = user.userType != UserInfo.UserType.GUEST && user.userType != UserInfo.UserType.MOBILE;
        String editor = "溜达用户";
        if (isUserLogged && user.nickName != null) {
            editor = user.nickName;
        }
        editInput.setText(editor);
        // Tapping the caption goes to ShowInputClickListener, which also receives the edit layout
        // and the stamp view.
        editInput.setOnClickListener(new ShowInputClickListener(this, cmtEdit, stampImage));

        // The launching intent is copied so its extras travel on to the share screen once its
        // class is switched below.
        final Intent shareIntent = new Intent(getIntent());
        final String newsId = shareIntent.getStringExtra("newsId");
        final String newsType = shareIntent.getStringExtra("newsType");
        final String categoryIds = shareIntent.getStringExtra("categoryIds");

        findViewById(R.id.edit_done).setOnClickListener(new ApplyTextClickListener(this, editInput));
        findViewById(R.id.edit_hide).setOnClickListener(new HideKeyboardClickListener(this));
        editBox.setOnKeyListener(new ConfirmTextKeyListener(this, editInput));

        View rootContainer = getWindow().getDecorView();
        // A global layout listener on the decor view runs on every layout pass of the window; it
        // receives the edit layout and the stamp view.
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener2(this, rootContainer, cmtEdit, stampImage));

        ((TextView) findViewById(R.id.txt_center_title_bar_title)).setText("编辑");
        findViewById(R.id.img_center_title_bar_back).setOnClickListener(new BackClickListener(this));

        /**
         *  模板资源图片
         */
        int[][] themes = new int[][]{
                {R.mipmap.image_veil_small1, R.mipmap.image_veil_large1, R.mipmap.image_stamp1},
                {R.mipmap.image_veil_small2, R.mipmap.image_veil_large2, R.mipmap.image_stamp2},
                {R.mipmap.image_veil_small6, R.mipmap.image_veil_large6, R.mipmap.image_stamp6},
                {R.mipmap.image_veil_small4, R.mipmap.image_veil_large4, R.mipmap.image_stamp4},
                {R.mipmap.image_veil_small5, R.mipmap.image_veil_large5, R.mipmap.image_stamp5},
                {R.mipmap.image_veil_small3, R.mipmap.image_veil_large3, R.mipmap.image_stamp3}
        };
        Resources resource = getResources();
        // Width of each template tab, indexed like the themes rows; this array needs one entry per
        // row, or the loop below reads past its end.
        int[] widths = new int[]{
                (int) resource.getDimension(R.dimen.x174),
                (int) resource.getDimension(R.dimen.x246),
                (int) resource.getDimension(R.dimen.x162),
                (int) resource.getDimension(R.dimen.x162),
                (int) resource.getDimension(R.dimen.x162),
                (int) resource.getDimension(R.dimen.x162)
        };
        // Each themes row holds a small veil, a large veil and a stamp resource; the small veil is
        // used as the tab background, and the whole table goes to the shared listener.
        ThemeTabListener themeListener = new ThemeTabListener(this, resource, themeImage,
                themes, content, sharedImage, editInput, stampImage);
        LinearLayout themeGroup = (LinearLayout) findViewById(R.id.tempate_linear);
        // Gap between tabs; the first tab gets no left margin.
        int margin = (int) resource.getDimension(R.dimen.x34);
        for (int idx = 0; idx < themes.length; idx++) {
            ImageView theme = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widths[idx], ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = margin;
            // Tab 0 starts selected: it is recorded in selectedTemplateView and overlaid with the
            // selected marker image.
            if (idx == 0) {
                selectedTemplateView = theme;
                params.leftMargin = 0;
                theme.setImageResource(R.drawable.image_selected);
            }
            // The tag carries the tab's row index into themes.
            theme.setTag(idx);
            theme.setBackgroundResource(themes[idx][0]);
            theme.setOnClickListener(themeListener);
            themeGroup.addView(theme, params);
        }

        // The copied intent now targets ImageShareActivity before it is given to
        // SubmitClickListener.
        shareIntent.setClass(this, ImageShareActivity.class);

        final TextView done = (TextView) findViewById(R.id.img_center_title_bar_edit);
        done.setText("上头版");
        done.setOnClickListener(new SubmitClickListener(this, stampImage, editInput, content, shareIntent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, using editBox's window token.
        inputMethodManager.hideSoftInputFromWindow(editBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取当前获得焦点的View
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {//判断得到的View是否为EditText，如果是则进行隐藏操作
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }
}

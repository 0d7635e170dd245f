/*
 * Full-screen dialog for writing a comment. The user types with the soft keyboard or inserts
 * emoticons from a paged grid panel that appears in the keyboard's place. onViewCreated wires
 * separate listener classes, and each reaches back into this fragment's package-private state:
 * emoticonShown, inputSource, keyboardHeight and the CommentViews holder. KeyboardLayoutListener
 * measures the keyboard on every layout pass through measureKeyboardHeight, stores the first
 * height it sees and reports a panel height to the CommentListener. The same listener also
 * receives the trimmed text on send. The draft is kept in the static pendingText, so it survives a
 * dismiss and reappears when a new dialog opens.
 */
package com.teldalin.vulcan.ui.news.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.widget.CirclePageIndicator;

public class CommentDialogFragment extends DialogFragment {

    static final String TAG = "CommentActivity";

    /**
     * Host callbacks. sendComment receives the trimmed text. setPanelHeight receives the height in
     * pixels the input area covers, which is 0 once the view is destroyed. onEmoticonToggled
     * receives true when a guest is sent to login and false when the emoticon panel opens.
     */
    public interface CommentListener {

        void sendComment(String comment);

        void setPanelHeight(int h);

        void onEmoticonToggled(boolean isLogin);
    }

    /**
     * Holds the views looked up in onViewCreated. The field is null before that, so no listener
     * that reads it may run earlier.
     */
    static class CommentViews {

        LinearLayout toolLayout;
        RelativeLayout inputLayout;
        EditText commentEdit;
        CirclePageIndicator pageIndicator;
        ViewPager emoticonPager;
        ImageView emoticonButton;
        InputMethodManager inputMethodManager;
    }

    /**
     * Drawable ids resolved from theme attributes in onCreate. The toggle button shows
     * emoticonIconId while the keyboard is in use and keyboardIconId while the emoticon panel is
     * open.
     */
    int emoticonIconId, keyboardIconId;

    boolean emoticonShown = false;

    /**
     * Keyboard height in pixels, loaded from NewsPrefs. A value of 0 means none is stored yet, and
     * KeyboardLayoutListener then records the first height it measures.
     */
    int keyboardHeight = 0;

    /**
     * Static, so the draft outlives this instance. CommentTextWatcher updates it on every change,
     * and the next onViewCreated puts it back into the edit box.
     */
    public static CharSequence pendingText;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    CommentViews views;

    CommentListener listener;

    public void setListener(CommentListener l) {
        listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Fullscreen);

        // One TypedValue serves both lookups, so each resourceId must be read before the next
        // resolveAttribute overwrites it.
        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.indicatorEmoticon, tv, true);
        emoticonIconId = tv.resourceId;

        getActivity().getTheme().resolveAttribute(R.attr.indicatorKeyboard, tv, true);
        keyboardIconId = tv.resourceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_comment_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        views = new CommentViews();
        views.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        views.toolLayout = (LinearLayout) view.findViewById(R.id.ll_tool);
        // The emoticon panel starts hidden. EmoticonToggleClickListener shows it, and
        // resetInputState hides it again.
        views.toolLayout.setVisibility(View.GONE);
        views.inputLayout = (RelativeLayout) view.findViewById(R.id.input_layout);
        views.commentEdit = (EditText) view.findViewById(R.id.comment_edit);
        views.pageIndicator = (CirclePageIndicator) view.findViewById(R.id.page_indicator);
        views.emoticonPager = (ViewPager) view.findViewById(R.id.pager_emoticon);

        views.emoticonButton = (ImageView) view.findViewById(R.id.emoticon);
        views.emoticonButton.setOnClickListener(new EmoticonToggleClickListener(this));

        View sendView = view.findViewById(R.id.comment_send);
        // For an empty draft, send stays disabled until CommentTextWatcher sees text. A restored
        // draft leaves send enabled and places the cursor at the end of the text.
        if (TextUtils.isEmpty(pendingText)) {
            sendView.setEnabled(false);
        } else {
            views.commentEdit.setText(pendingText);
            views.commentEdit.setSelection(pendingText.length());
        }

        views.commentEdit.setOnTouchListener(new InputTouchListener(this));

        keyboardHeight = NewsPrefs.getKeyboardHeight(getActivity());

        // When a height is already stored, the emoticon area is sized now, as the keyboard height
        // minus the y644 dimension, so the panel does not wait for a measurement.
        if (keyboardHeight > 0) {
            ViewGroup.LayoutParams params = views.pageIndicator.getLayoutParams();
            params.height = keyboardHeight - (int) getResources().getDimension(R.dimen.y644);
        }

        // decorView must be set before the layout listener first runs, because
        // measureKeyboardHeight measures against it.
        decorView = getDialog().getWindow().getDecorView();
        layoutListener = new KeyboardLayoutListener(this);

        views.commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        views.commentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        views.commentEdit.setOnEditorActionListener(new EditorActionListener(this));
        // Shows the keyboard 100 ms later through ShowKeyboardTask, which also resets the emoticon
        // state.
        views.commentEdit.postDelayed(new ShowKeyboardTask(this), 100);

        views.commentEdit.addTextChangedListener(new CommentTextWatcher(this, sendView));

        // Three pager pages of eight grid rows each. A row holds one or two strings, and that
        // count decides which cell layout EmoticonGridAdapter uses.
        String[][][] emoticons = {

                // level 1
                {
                        {" o(*≧▽≦)ツ ", " (●ω●) "},
                        {" ✪ω✪ ", " (=ˇωˇ=) "},
                        {" (*＾-゜)v ", " (‵o′)凸 "},
                        {" (╯￣Д￣)╯╘═╛ "},
                        {" (╬￣皿￣) ", " (ಠ .̫.̫ ಠ) "},
                        {" o(︶︿︶)o ", " (ㄒoㄒ) "},
                        {" ಥ_ಥ ", " ( ´•︵•` ) "},
                        {" ヽ(•̀ω•́ )ゝ ", " ๑乛౪乛๑ "}
                },

                // level 2
                {
                        {" ( ´Д`)y━･~~ "},
                        {" ε=ε=┌(;￣◇￣)┘ "},
                        {" Σ( ° △ °|||)︴ "},
                        {" 눈_눈☆ ", " (；￣ェ￣) "},
                        {" (:3[▓▓] ", " (*ﾟｪﾟ*) "},
                        {" (￣(●●)￣) ", " ,,Ծ‸Ծ,, "},
                        {" 〜(￣△￣〜) ", " 　乛 з乛  "},
                        {" ( `)3′)▃▅▆▇▉  "}
                },

                // level3
                {
                        {" (ฅ´ω`ฅ) ", " இwஇ "},
                        {" (｡･ˇ⊆ˇ･｡) ", " (→_→) "},
                        {" 凸(︶︿︶)凸 "},
                        {" (⊙_⊙?) ", " (￣ε(#￣) "},
                        {" (๑•́ ₃ •̀๑) ", " ٩(๑> ₃<)۶ "},
                        {" (//▽//) ", " (｡ﾉω＼｡)ﾟ "},
                        {" ヽ(∀゜ )人( ゜∀)ノ "},
                        {" ╮(๑•́ ₃•̀๑)╭ ", " (๑>m<๑) "}
                }
        };
        EmoticonPagerAdapter p = new EmoticonPagerAdapter(this, emoticons);
        views.emoticonPager.setAdapter(p);
        views.pageIndicator.setViewPager(views.emoticonPager);

        sendView.setOnClickListener(new SendClickListener(this));

        // Any click that reaches the root view dismisses the dialog.
        view.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Does nothing when no listener is set. The text is trimmed, so a draft of only spaces is sent
     * as an empty string.
     */
    final void sendComment() {
        if (listener != null) {
            String commentStr = views.commentEdit.getText().toString().trim();
            listener.sendComment(commentStr);
        }
    }

    /**
     * Set when a guest taps the emoticon button and is sent to login. onResume clears it the first
     * time it runs afterwards.
     */
    boolean pendingLoginReturn = false;

    /**
     * Set by KeyboardLayoutListener on every layout pass; it is true while the measured keyboard
     * height is above zero.
     */
    boolean keyboardVisible = false;

    @Override
    public void onResume() {
        super.onResume();

        // On return from login, a signed-in user gets the emoticon panel opened by a simulated
        // click. A user who is still a guest gets focus and the keyboard back, but only if the
        // keyboard was showing before.
        if (pendingLoginReturn) {
            pendingLoginReturn = false;
            if (!UserSession.isGuest()) {
                views.emoticonButton.performClick();  //auto toggle emoticon tool
            } else {
                if (keyboardVisible) {
                    views.commentEdit.requestFocus();
                    views.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Hides the keyboard before dismissing. The window check skips this step once the fragment
        // has no activity.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            views.inputMethodManager.hideSoftInputFromWindow(views.commentEdit.getWindowToken(), 0);
        }

        super.dismissAllowingStateLoss();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDestroyView() {

        // removeOnGlobalLayoutListener only exists from API 16; older releases only offer the
        // deprecated name.
        if (Build.VERSION.SDK_INT >= 16) {
            views.inputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            views.inputLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        // Reports a zero panel height so the host can release the space it had reserved.
        if (listener != null) {
            listener.setPanelHeight(0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        views.inputMethodManager.hideSoftInputFromWindow(views.commentEdit.getWindowToken(), 0);
        super.onDestroyView();
    }

    View decorView;
    /**
     * One Rect is reused for every measurement, so no new object is created on each layout pass.
     */
    private Rect visibleFrame = new Rect();

    /**
     * The keyboard height is the gap between the root's bottom and the bottom of the visible
     * window frame. For example, 1920 - 1200 = 720. A null root, or a frame that reaches the
     * bottom, gives 0.
     */
    int measureKeyboardHeight(View root) {
        int height = 0;
        if (root != null) {
            root.getWindowVisibleDisplayFrame(visibleFrame);
            int bottom = visibleFrame.bottom;
            height = root.getBottom() - bottom;
        }
        return height;
    }

    /**
     * Values for inputSource. KeyboardLayoutListener acts only on SOFTKEYBOARD and HARDKEYBOARD;
     * UNKNOWN and EMOTICON fall through its switch untouched.
     */
    static final int INPUT_SRC_UNKNOWN = 0, INPUT_SRC_SOFTKEYBOARD = 1, INPUT_SRC_HARDKEYBOARD = 2, INPUT_SRC_EMOTICON = 3;

    int inputSource = INPUT_SRC_UNKNOWN;

    /**
     * Returns the dialog to its keyboard look: optionally hides the IME, restores the emoticon
     * icon and hides the tool layout. Each step does nothing when the dialog is already in that
     * state.
     */
    final void resetInputState(CommentViews views, boolean hideIme) {
        if (hideIme) {
            views.inputMethodManager.hideSoftInputFromWindow(views.commentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (emoticonShown) {
            views.emoticonButton.setImageResource(emoticonIconId);
            emoticonShown = false;
        }

        if (views.toolLayout.getVisibility() == View.VISIBLE) {
            views.toolLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Runs a first-use keyword picker. Twelve keyword cards are created hidden in the window's decor
 * view, then after a 500 ms delay they fly into shuffled screen positions and keep drifting.
 * onCreate builds the cards and positions through setupCards, posts GuideStartRunnable, and wires
 * skip, complete and per-card listener objects, each given this activity. animateCardsIn,
 * floatCard, showPrompt and enterMain are package-level methods for those helpers; enterMain moves
 * on to MainActivity and finishes this screen. The back key is swallowed, so back does not leave
 * the guide.
 */
package com.teldalin.vulcan.ui.center;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ContentGuideActivity extends Activity {

    /**
     * Card backgrounds cycle through these four by card index, so card 6 gets index 6 % 4 = 2.
     */
    static final int[] guideImageIds = {
        R.mipmap.content_guide_red, R.mipmap.content_guide_yellow,
        R.mipmap.content_guide_blue, R.mipmap.content_guide_green,
    };

    static final String[] guideKeywords = {
        "二次元","美女内涵","社会百态","新闻联播",
        "互联网+","游戏党","足球","篮球",
        "星座运势","纤体养生","时尚达人","趣闻社",
    };

    /**
     * Rows line up by index with guideKeywords, one row of ids per keyword, so both arrays must
     * keep the same length and order.
     */
    static final int[][] keywordCategoryIds = {
        {97, 100,101,102,103,104,105}, {91, 109}, {23}, {24, 25, 32},
        {40, 41,42}, {106,107,108},{29,30,31}, {27, 28, 31},
        {83,84}, {51, 86}, {53, 54, 55, 56},{36, 39},
    };

    /**
     * Holds one x/y dimension pair per slot; animateCardsIn reads a slot for every card, so there
     * must be at least as many pairs as keywords.
     */
    static final int[][] cardPositionIds = {
        {R.dimen.x109,R.dimen.y87}, {R.dimen.x600,R.dimen.y225},{R.dimen.x341,R.dimen.y382}, {R.dimen.x28,R.dimen.y444},
        {R.dimen.x654,R.dimen.y518}, {R.dimen.x57,R.dimen.y714},{R.dimen.x605,R.dimen.y826}, {R.dimen.x108,R.dimen.y1101},
        {R.dimen.x346,R.dimen.y1033}, {R.dimen.x758,R.dimen.y992}, {R.dimen.x131,R.dimen.y1343}, {R.dimen.x583,R.dimen.y1201}
    };

    /**
     * floatCard picks from these pixel offsets separately for X and for Y.
     */
    static int[] jitterOffsets = {0, -20, 20};

    class CardPosition {
        public float posX;
        public float posY;
    }

    class CardTag {
        public int imageId;
        /**
         * Holds the guideKeywords index this card was built for.
         */
        public Integer index;
    }

    List<View> cards = new ArrayList<>();
    List<CardPosition> cardPositions = new ArrayList<>();
    ImageView promptView;
    TextView completeButton;
    Handler handler = new Handler();
    List<Integer> selectedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_guide_layout);
        setupCards();
        // Cards only appear once GuideStartRunnable runs, half a second after the layout is set.
        handler.postDelayed(new GuideStartRunnable(this), 500);
        findViewById(R.id.skip).setOnClickListener(new GuideSkipListener(this));
        completeButton = (TextView) findViewById(R.id.complete);
        // The counter text starts at zero of five, and the button starts unclickable.
        completeButton.setText("完成(0/" + String.valueOf(5) + ")");
        completeButton.setOnClickListener(new GuideCompleteListener(this));
        completeButton.setClickable(false);
    }

    // intercept back button
    @Override
    public void onBackPressed() {
    }

    /**
     * finish removes the guide from the back stack once MainActivity is started, and the
     * transition slides the new screen in from the right.
     */
    final void enterMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void setupCards() {
        selectedIds.clear();
        promptView = (ImageView) findViewById(R.id.txt_prompt);
        promptView.setVisibility(View.GONE);

        for (int i=0; i<guideKeywords.length; i++) {
            // The card is inflated without a parent, so the layout params given at addView decide
            // its size and its centered gravity.
            View card = LayoutInflater.from(this).inflate(R.layout.content_guide_item_layout, null, false);
            card.setOnClickListener(new GuideItemClickListener(this));
            // The card stays invisible until animateCardsIn, which also zeroes its scale and alpha
            // before animating.
            card.setVisibility(View.INVISIBLE);
            CardTag tag = new CardTag();
            tag.index = i;
            tag.imageId = guideImageIds[i % guideImageIds.length];
            card.setTag(tag);
            ((TextView)card.findViewById(R.id.txt_keyword)).setText(guideKeywords[i]);
            ((FrameLayout)card).setBackgroundResource(guideImageIds[i % guideImageIds.length]);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ((ViewGroup)getWindow().getDecorView()).addView(card, params);
            cards.add(card);
        }
        for (int i=0; i<cardPositionIds.length; i++) {
            CardPosition dim = new CardPosition();
            dim.posX = this.getResources().getDimension(cardPositionIds[i][0]);
            dim.posY = this.getResources().getDimension(cardPositionIds[i][1]);
            cardPositions.add(dim);
        }
    }

    final void animateCardsIn() {
        // Shuffling reassigns the slots on every call, so card i lands wherever cardPositions now
        // holds index i.
        Collections.shuffle(cardPositions);
        for (int i=0; i<cards.size(); i++) {
            View card = cards.get(i);
            card.setVisibility(View.VISIBLE);
            card.setScaleX(0f);
            card.setScaleY(0f);
            card.setAlpha(0f);
            final CardPosition position = cardPositions.get(i);
            ObjectAnimator enter = ObjectAnimator.ofPropertyValuesHolder(card,
                PropertyValuesHolder.ofFloat(View.X, position.posX),
                PropertyValuesHolder.ofFloat(View.Y, position.posY),
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
            );
            enter.setDuration(1000);
            enter.setInterpolator(new OvershootInterpolator(0.9f));
            // Later cards start sooner: with 12 cards, card 0 waits 240 ms and card 11 waits 20
            // ms.
            enter.setStartDelay((cards.size() - i) * 20);
            // The listener gets the card, its slot and its index, so work after the entry
            // animation can target that card.
            enter.addListener(new GuideAnimationListener(this, card, position, i));
            enter.start();
        }
    }

    final void floatCard(View card, CardPosition position) {
        Random rand = new Random();
        // Animates from the card's current spot to its slot plus a random offset, then back,
        // forever. Picks of 1 and 2 give posX - 20 and posY + 20, while two zeros leave the card
        // still.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(card,
            PropertyValuesHolder.ofFloat(View.X, position.posX + jitterOffsets[rand.nextInt(3)]),
            PropertyValuesHolder.ofFloat(View.Y, position.posY + jitterOffsets[rand.nextInt(3)])
        );
        anim.setDuration(3000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.start();
    }

    final void showPrompt() {
        promptView.setVisibility(View.VISIBLE);
        // Slides the prompt from the x571 dimension offset back to its laid-out position; the
        // anticipate interpolator makes it pull back briefly first.
        ObjectAnimator promptAnim = ObjectAnimator.ofFloat(promptView, "translationX", new float[]{this.getResources().getDimension(R.dimen.x571), 0});
        promptAnim.setInterpolator(new AnticipateInterpolator());
        promptAnim.setDuration(1000);
        promptAnim.start();
    }
}

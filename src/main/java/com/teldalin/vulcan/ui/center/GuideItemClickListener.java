package com.teldalin.vulcan.ui.center;

import android.view.View;

/**
 * Picks or drops a keyword card: its category ids join or leave selectedIds. Up to five cards are
 * picked; the complete button counts them and can be tapped while at least one is picked.
 */
class GuideItemClickListener implements View.OnClickListener {

    static final int MAX_PICKS = 5;

    final ContentGuideActivity activity;

    GuideItemClickListener(ContentGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View card) {
        int index = ((ContentGuideActivity.CardTag) card.getTag()).index;
        int picked = 0;
        for (View other : activity.cards) {
            if (other.isSelected()) {
                picked++;
            }
        }
        if (card.isSelected()) {
            card.setSelected(false);
            picked--;
            for (int id : ContentGuideActivity.keywordCategoryIds[index]) {
                activity.selectedIds.remove(Integer.valueOf(id));
            }
        } else if (picked < MAX_PICKS) {
            card.setSelected(true);
            picked++;
            for (int id : ContentGuideActivity.keywordCategoryIds[index]) {
                activity.selectedIds.add(id);
            }
        }
        activity.completeButton.setText("完成(" + picked + "/" + MAX_PICKS + ")");
        activity.completeButton.setClickable(picked > 0);
    }
}

/*
 * Routes a click on the back control to the owner activity's normal back handling.
 */
package com.teldalin.athena.social.auth;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WeiboLogin owner;

    BackClickListener(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}

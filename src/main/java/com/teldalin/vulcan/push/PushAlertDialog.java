/*
 * Activity that hosts a ConfirmDialog for a push message, taking its title and the Intent to open
 * from its own launch extras. A static reference to the newest instance lets onCreate finish
 * whichever instance it still points at before taking its place.
 */
package com.teldalin.vulcan.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.teldalin.vulcan.ui.widget.ConfirmDialog;

import java.lang.ref.WeakReference;

/**
 *  Activity to host an alert dialog for push messages;
 *  opening a new one finishes the one currently shown.
 */
public class PushAlertDialog extends Activity implements DialogInterface.OnCancelListener  {
    /**
     * Weak, so a finished instance can still be collected; each onCreate overwrites it and nothing
     * clears it.
     */
    private static WeakReference<Activity> currentDialog = null;

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final Intent acIntent = intent.getParcelableExtra("intent");
        final String title = intent.getStringExtra("title");
        if (currentDialog != null) {
            Activity d = currentDialog.get();
            if (d != null) {
                d.finish();
            }
        }
        currentDialog = new WeakReference<Activity>( this );
        ConfirmDialog.show(this, title, "去看看", "没兴趣", 
            new PushActionListener(this, acIntent, intent)).setOnDismissListener(new DismissListener(this));
    }
}

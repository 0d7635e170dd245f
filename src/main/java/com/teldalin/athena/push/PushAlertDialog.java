/*
 * Activity that only hosts a confirm dialog for a push: it reads the target intent and title from
 * its extras, shows the title with two buttons, and finishes itself on any answer or cancel.
 */
package com.teldalin.athena.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class PushAlertDialog extends Activity implements DialogInterface.OnCancelListener {

    /**
     * Weak, so the static field does not keep a finished dialog activity in memory.
     */
    private static WeakReference<Activity> activeDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // PushDispatcher fills these extras; the title is shown as the dialog message.
        final Intent goalIntent = intent.getParcelableExtra("intent");
        String title = intent.getStringExtra("title");
        // only one dialog at a time: finish the previous one
        if (activeDialog != null) {
            Activity forced = activeDialog.get();
            if (forced != null) {
                forced.finish();
            }
        }
        activeDialog = new WeakReference<Activity>(this);
        // "去看看" opens the push's target; either button closes this activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(goalIntent);
                }
                finish();
            }
        };
        new AlertDialog.Builder(this).setMessage(title).setPositiveButton("去看看", listener)
                .setNegativeButton("没兴趣", listener).setOnCancelListener(this).show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
}

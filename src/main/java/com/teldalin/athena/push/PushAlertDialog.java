package com.teldalin.athena.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Started for pushes when ActivityRouter.retryCount is positive. Only the newest instance stays
 * open.
 */
public class PushAlertDialog extends Activity implements DialogInterface.OnCancelListener {

    private static WeakReference<Activity> activeDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final Intent goalIntent = intent.getParcelableExtra("intent");
        String title = intent.getStringExtra("title");
        // only one dialog at a time: finish the previous one
        if (activeDialog != null) {
            Activity forced = activeDialog.get();
            if (forced != null) {
                forced.finish();
            }
        }
        // The reference is weak, so this static field does not keep a finished activity alive.
        activeDialog = new WeakReference<Activity>(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog closes the whole activity.
        finish();
    }
}

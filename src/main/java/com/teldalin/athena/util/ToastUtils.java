/*
 * Shows toasts through one shared Toast that is created on first use and then reused, with its
 * text and duration updated on each call.
 */
package com.teldalin.athena.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public abstract class ToastUtils {
    static Toast toast = null;

    public static void show(Context context, CharSequence text, int duration) {
        if (toast == null) {
            // The application context keeps the cached Toast from holding an Activity. The size 16
            // text and centred gravity are set only at creation and carry over to every later
            // call. A text toast has no view from Android 11 on; it is then shown unstyled.
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
            if (toast.getView() != null) {
                TextView tv = ((TextView) toast.getView().findViewById(android.R.id.message));

                tv.setTextSize(16);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void showResId(Context context, int resId, int duration) {
        CharSequence text = context.getText(resId);
        show(context, text, duration);
    }
}

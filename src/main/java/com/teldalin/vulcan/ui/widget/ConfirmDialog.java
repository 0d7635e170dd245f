/*
 * Builds, shows and returns two dialogs made from inflated layouts. The confirm dialog fills a
 * prompt and two button labels, and gives each button a listener object holding the dialog and the
 * caller's listener. The update dialog shows the given text in a scrollable view and wires its
 * update button to an AnimatedDismissClickListener. That listener gets the button, rocket,
 * background and text views, the dialog and the caller's listener. A postpone row stays clickable
 * only when the update is not forced.
 */
package com.teldalin.vulcan.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldalin.vulcan.R;

public abstract class ConfirmDialog {

    /**
     * Shows a dialog with a prompt and a positive and a negative button.
     * Either button dismisses the dialog and then notifies the listener.
     */
    public static Dialog showConfirmDialog(Activity context, String content, String positive, String negative, android.content.DialogInterface.OnClickListener listener) {
        // Inflated with no parent; setContentView below supplies the dialog's own container.
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        TextView textPrompt = (TextView) inflate.findViewById(R.id.prompt);
        textPrompt.setText(content);
        TextView btnOk = (TextView) inflate.findViewById(R.id.button_positive);
        btnOk.setText(positive);
        TextView btnCancel = (TextView) inflate.findViewById(R.id.button_negative);
        btnCancel.setText(negative);
        Dialog dlg = new Dialog(context, R.style.Theme_Dialog);
        dlg.setContentView(inflate);
        dlg.setOwnerActivity(context);
        btnOk.setOnClickListener(new PositiveClickListener(dlg, listener));
        btnCancel.setOnClickListener(new NegativeClickListener(dlg, listener));
        dlg.setContentView(inflate);
        dlg.show();
        return dlg;
    }

    public static Dialog showUpdateDialog(Activity context, String content, int forceUpdate, final UpdateDialogListener listener) {
        LayoutInflater factory = LayoutInflater.from(context);
        final Dialog dialog;
        View v = factory.inflate(R.layout.fragment_update_force, null);

        final View bg = v.findViewById(R.id.img_bottom);
        final View rocket = v.findViewById(R.id.img_rocket);
        final View btnUpdate = v.findViewById(R.id.btn_update);

        TextView tvUpdateInfo = (TextView) v.findViewById(R.id.tv_info);
        tvUpdateInfo.setText(content);
        // Lets text longer than the view's height scroll inside it.
        tvUpdateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());

        dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        btnUpdate.setOnClickListener(new AnimatedDismissClickListener(btnUpdate, rocket, bg, tvUpdateInfo, dialog, listener));
        // Only 0 keeps the postpone row clickable; any other value removes it from the layout with
        // GONE.
        if (forceUpdate == 0) {
            v.findViewById(R.id.ll_next_time).setOnClickListener(new DialogDismissClickListener(dialog, listener));
        } else {
            v.findViewById(R.id.ll_next_time).setVisibility(View.GONE);
        }
        dialog.setContentView(v);
        dialog.setOwnerActivity(context);
        dialog.show();
        return dialog;
    }

    /**
     * Callback handed to both click listeners of the update dialog.
     */
    public interface UpdateDialogListener {

        void onInstall();

        void onPostpone();
    }
}

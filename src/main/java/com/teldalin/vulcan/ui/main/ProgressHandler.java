/*
 * Handles progress messages by storing msg.arg1 as the manager's checkState and, when a listener
 * is set, passing that value to listener.onSelected.
 */
package com.teldalin.vulcan.ui.main;

import android.os.Handler;
import android.os.Message;

import com.teldalin.athena.util.Logger;

class ProgressHandler implements Handler.Callback {

    final UpdateManager owner;

    ProgressHandler(UpdateManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        UpdateManager mgr = owner;
        // checkState keeps the latest value even when no listener is present.
        mgr.checkState = msg.arg1;
        if (mgr.listener != null) {
            Logger.debug(getClass(), "handleMessage onProgress: " + mgr.checkState + "%");
            owner.listener.onSelected(owner.checkState);
        }
        // Returning true marks the message as consumed.
        return true;
    }
}

/*
 * Receives a comment page requested by DanmuController.loadComments and merges it into the
 * controller's shared state: the pending request, the allLoaded flag and the comment list.
 */
package com.teldalin.vulcan.ui.widget.Danmu;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

class CommentsCallback implements ResultCallback<Messages.COMMENTS> {
    final DanmuController controller;
    final boolean autoStart;

    CommentsCallback(DanmuController controller, boolean autoStart) {
        this.controller = controller;
        this.autoStart = autoStart;
    }

    @Override
    public void onResult(Messages.COMMENTS result, HttpError error) {
        // Clearing the pending request lets the next prefetch in loadComments go ahead, and it
        // happens on error too.
        controller.request = null;
        if (result != null && result.data != null) {
            // A page shorter than the 20 requested means there are no more pages; for example, 12
            // items sets allLoaded to true.
            controller.allLoaded = (result.data.size() < DanmuController.MAX_DANMU_COUNT);
            controller.log("mAllLoaded:" + controller.allLoaded);
            if(result.data.size() > 0){
                controller.comments.addAll(result.data);
                // Only forced reloads pass autoStart, so prefetched pages are just appended for
                // the lanes already running.
                if (autoStart) {
                    controller.start();
                }
            }
        }
    }
}

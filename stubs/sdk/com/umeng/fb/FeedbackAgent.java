/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent), which no public registry
 * serves. Only the members the app calls. The real agent opens Umeng's feedback conversation
 * screen; this one has no feedback service behind it and only records the request in the log.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback requested from " + context.getClass().getName()
                + "; no feedback service in this build");
    }
}

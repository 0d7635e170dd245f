/*
 * Handles the reply to a verification-code request. It hides the progress dialog and clears
 * requests[0]. On a true result it swaps the code hint for the countdown view and starts a Timer
 * that runs CountdownTask every second. A false result, a result without data and a null result
 * each show a different toast.
 */
package com.teldalin.vulcan.ui.logreg;

import android.view.View;
import android.widget.Toast;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.util.ToastUtils;

import java.util.Timer;

class SendCodeCallback implements ResultCallback<Messages.BOOL_OBJ> {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Messages.BOOL_OBJ result, HttpError error) {
        activity.hideProgress();
        activity.requests[0] = null;
        if (result != null) {
            if (result.data != null) {
                if (result.data) {
                    ToastUtils.show(activity, "发送成功,请等待接收", Toast.LENGTH_SHORT);
                    activity.hintView.setVisibility(View.GONE);
                    activity.codeEditText.setHint("请输入验证码");
                    activity.sendCodeView.setVisibility(View.VISIBLE);
                    activity.sendCodeView.setBackgroundDrawable(null);
                    activity.countdownTimer = new Timer();
                    // The first tick comes after 1000 ms and then every 1000 ms after that. With
                    // countdown at 60, the view shows 59 after one second, and the count reaches
                    // zero after 60 ticks.
                    activity.countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
                } else {
                    ToastUtils.show(activity, "发送失败", Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils.show(activity, result.message, Toast.LENGTH_LONG);
            }
        } else {
            ToastUtils.show(activity, "服务器傲娇求虐，再试一次", Toast.LENGTH_LONG);
        }
    }
}

// Stands in for the identity-verification SDK's abort timer (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui;

import android.os.CountDownTimer;

/** Gives the server the time to take an abort, then cancels the ident on the screen. */
public class AbortTimer extends CountDownTimer {
    private final IDnowActivity activity;
    private final String reason;

    public AbortTimer(IDnowActivity activity, long millisInFuture, long countDownInterval, String reason) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.onCancelled(reason);
    }
}

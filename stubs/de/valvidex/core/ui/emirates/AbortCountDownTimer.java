// Stands in for the identity-verification SDK's abort timer (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.emirates;

import android.os.CountDownTimer;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.render.IdRes;

/** Gives the server the time to take an abort, then ends the ident as cancelled. */
public class AbortCountDownTimer extends CountDownTimer {
    private final IDnowEmiratesNfcActivity activity;
    private final String reason;

    public AbortCountDownTimer(IDnowEmiratesNfcActivity activity, long millisInFuture, long countDownInterval, String reason) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        IDnowOrchestrator.getInstance().showCancelDialog(activity, IdRes.fragmentContainer, reason,
                new IDnowResult(IDnowResult.ResultType.CANCELLED, reason));
    }
}

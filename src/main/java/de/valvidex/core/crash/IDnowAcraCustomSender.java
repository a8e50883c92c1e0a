/*
 * ACRA report sender factory that opens the crash screen each time it creates a sender, then hands
 * back a CrashReportSender.
 */
package de.valvidex.core.crash;

import android.content.Context;
import android.content.Intent;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class IDnowAcraCustomSender implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        Intent i = new Intent(context, IDnowCrashHandlingActivity.class);
        // NEW_TASK is needed because the Context passed in need not be an Activity, and starting
        // an activity from a non-Activity context requires this flag.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return new CrashReportSender();
    }

    @Override
    public boolean enabled(CoreConfiguration config) {
        // delegates to the plugin interface's default check
        return ReportSenderFactory.super.enabled(config);
    }
}

/*
 * Crash screen whose restart button relaunches the app through the package's launcher intent and
 * then closes this screen.
 */
package de.valvidex.core.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import de.valvidex.core.ui.BaseActivity;
import de.valvidex.render.R;

public class IDnowCrashHandlingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idnow_activity_crash_handling);
        // The activity is captured here so the anonymous listener can use it as its Context.
        final BaseActivity parentActivity = this;
        findViewById(R.id.restart_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = parentActivity;
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                startActivity(intent);
                // finish removes the crash screen from the back stack, so pressing back in the
                // relaunched app does not return here.
                finish();
            }
        });
    }
}

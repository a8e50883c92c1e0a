package de.valvidex.core.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.valvidex.core.ui.main.AlternativeMethodFragment;
import de.valvidex.core.ui.main.CancelDialogFragment;

/**
 * Base of the SDK's screens: the network callback a screen sets (registered while it is resumed),
 * the error message, the cancel dialog and going back one fragment.
 */
public class BaseActivity extends AppCompatActivity {

    public ConnectivityManager.NetworkCallback networkCallback;
    private boolean networkCallbackRegistered;

    public void registerNetworkCallback() {
        if (networkCallback == null || networkCallbackRegistered) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        manager.registerNetworkCallback(request, networkCallback);
        networkCallbackRegistered = true;
    }

    public void unregisterNetworkCallback() {
        if (!networkCallbackRegistered) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.unregisterNetworkCallback(networkCallback);
        networkCallbackRegistered = false;
    }

    /**
     * Network callbacks call this off the main thread, so the dialog is posted to it.
     */
    public void showError(final String message) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            new AlertDialog.Builder(BaseActivity.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });
    }

    /**
     * Whether the cancel dialog or the alternative method offer is in front of the screen.
     */
    public boolean isDialogVisible() {
        Fragment cancel = CancelDialogFragment.find(this);
        Fragment alternative = getSupportFragmentManager().findFragmentByTag(AlternativeMethodFragment.class.getSimpleName());
        return (cancel != null && cancel.isVisible()) || (alternative != null && alternative.isVisible());
    }

    /**
     * Asks the user why the ident is cancelled; the screen's listener on the dialog ends it.
     */
    public void finishWithCancel(Activity activity, int containerId) {
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        Fragment fragment = CancelDialogFragment.find(fragmentActivity);
        if (fragment == null || !fragment.isVisible()) {
            FragmentNavigator.show(fragmentActivity, containerId, CancelDialogFragment.class, null, false, 0, 0);
        }
    }

    /**
     * Takes the container's top fragment away, or closes the screen when it holds none.
     */
    public void popFragment(FragmentActivity activity, int containerId) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return;
        }
        Fragment fragment = manager.findFragmentById(containerId);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        } else {
            activity.finish();
        }
    }
}

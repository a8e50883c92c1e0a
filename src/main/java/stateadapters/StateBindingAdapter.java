package stateadapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldenor.app.R;
import com.polidea.rxandroidble2.RxBleConnection;

import scooter.ble.StateSnapshot;

/**
 * The dashboard's binding adapters: the controls follow the vehicle's link, the busy state and
 * whether it is unlocked.
 */
public final class StateBindingAdapter {
    private StateBindingAdapter() {
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /** Shows the link to the vehicle: connected, connecting or not connected. */
    public static void setSnapshot(TextView view, StateSnapshot snapshot) {
        RxBleConnection.RxBleConnectionState state = snapshot != null ? snapshot.getConnectionState() : null;
        int text;
        if (state == RxBleConnection.RxBleConnectionState.CONNECTED) {
            text = R.string.dashboard_connected;
        } else if (state == RxBleConnection.RxBleConnectionState.CONNECTING) {
            text = R.string.dashboard_connecting;
        } else {
            text = R.string.dashboard_disconnected;
        }
        view.setText(text);
    }

    /** A ride control (up or down) acts only while the vehicle is connected and the cooldown is over. */
    public static void setButtonState(ImageButton view, boolean up, boolean connected, boolean enabled) {
        view.setEnabled(connected && enabled);
    }

    /** The lock toggle acts while connected and not busy; it shows selected while unlocked. */
    public static void setStopButtonState(ImageButton view, boolean unlocked, boolean connected, boolean ready) {
        view.setSelected(unlocked);
        view.setEnabled(connected && ready);
    }
}

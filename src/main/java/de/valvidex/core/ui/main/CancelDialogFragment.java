/*
 * Builds the cancel screen from AppConfig and CancelReasons, adding one Localizer-labelled radio
 * button per generic reason key when reasons are on. Confirming removes the fragment through
 * FragmentNavigator and then passes the checked key, or DEFAULT_REASON, to listener. Closing
 * removes it and calls onClosed. While listener is null, both buttons only remove the fragment.
 */
package de.valvidex.core.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CancelReasons;
import de.valvidex.core.util.Localizer;
import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;

/**
 * Asks whether to cancel the ident, with the server's reasons to pick from where it shows them
 * (one must be picked where it makes them mandatory). Shown in a screen's container, or as a dialog
 * without one; the screen sets the listener when it attaches.
 */
public class CancelDialogFragment extends DialogFragment {

    /** The reason sent when none is picked. */
    public static final String DEFAULT_REASON = "USER_CANCELLATION";

    public CancelDialogListener listener;

    /**
     * Matches by the simple class name as tag, so it finds the fragment only if it was added under
     * that tag; otherwise it returns null.
     */
    public static Fragment find(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(CancelDialogFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.cancelDialogFragment, container, false);
        final RadioGroup reasons = view.findViewById(IdRes.cancelReasons);
        final Button confirmButton = view.findViewById(IdRes.cancelConfirmButton);
        Button closeButton = view.findViewById(IdRes.cancelCloseButton);

        AppConfig appConfig = AppConfig.get();
        // Both the flag and a non-empty list are needed. A null flag counts as off, so with no
        // server setting the group is hidden.
        boolean reasonsVisible = appConfig.abortReasonsVisible != null && appConfig.abortReasonsVisible
                && !CancelReasons.genericCancelReasons.isEmpty();
        if (reasonsVisible) {
            for (String reason : CancelReasons.genericCancelReasons) {
                RadioButton button = new RadioButton(getContext());
                button.setText(Localizer.getString(reason));
                // The tag keeps the message key, so confirm sends the key rather than the
                // localized label.
                button.setTag(reason);
                reasons.addView(button);
            }
            if (appConfig.abortReasonsMandatory != null && appConfig.abortReasonsMandatory) {
                // Mandatory applies only while reasons show: confirm starts disabled, and any
                // check (a checkedId other than NO_ID) enables it.
                confirmButton.setEnabled(false);
                reasons.setOnCheckedChangeListener((group, checkedId) -> confirmButton.setEnabled(checkedId != View.NO_ID));
            }
        } else {
            reasons.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(v -> {
            // With nothing checked the id is NO_ID, for which findViewById returns null, so the
            // reason falls back to DEFAULT_REASON.
            View checked = reasons.findViewById(reasons.getCheckedRadioButtonId());
            String reason = checked != null ? (String) checked.getTag() : DEFAULT_REASON;
            close();
            if (listener != null) {
                listener.onCancelConfirmed(reason);
            }
        });
        closeButton.setOnClickListener(v -> {
            close();
            if (listener != null) {
                listener.onClosed();
            }
        });
        return view;
    }

    private void close() {
        FragmentNavigator.remove(requireActivity(), CancelDialogFragment.class);
    }

    public interface CancelDialogListener {
        void onCancelConfirmed(String reason);

        void onClosed();
    }
}

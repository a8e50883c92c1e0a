package de.valvidex.core.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.core.util.Localizer;
import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.StringRes;

/**
 * Asks whether to end the ident for a reason (camera access denied, terms denied, name rejected):
 * the reason's message, a button that ends it and one that goes back. The screen's listener gets
 * the answer (true: end) with the reason.
 */
public class CameraPermissionFragment extends DialogFragment {

    public ResultListener resultListener;

    public static void show(FragmentActivity activity, int containerId, String reason) {
        Bundle args = new Bundle();
        args.putString("reason", reason);
        FragmentNavigator.show(activity, containerId, CameraPermissionFragment.class, args, false, 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.promptFragment, container, false);
        final String reason = requireArguments().getString("reason");
        TextView message = view.findViewById(IdRes.promptMessage);
        message.setText(Localizer.getString(reason));
        Button confirmButton = view.findViewById(IdRes.promptConfirmButton);
        confirmButton.setText(StringRes.cancelConfirm);
        confirmButton.setOnClickListener(v -> answer(true, reason));
        Button backButton = view.findViewById(IdRes.promptBackButton);
        backButton.setOnClickListener(v -> answer(false, reason));
        return view;
    }

    private void answer(boolean end, String reason) {
        if (resultListener != null) {
            resultListener.onResult(end, reason);
        }
    }

    public interface ResultListener {
        void onResult(Boolean end, String reason);
    }
}

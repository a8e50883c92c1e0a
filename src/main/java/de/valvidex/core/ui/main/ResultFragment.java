/*
 * Shows the end screen's message from the reason_code argument, looked up through Localizer, and a
 * close-labelled button that calls the static resultCallback.
 */
package de.valvidex.core.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.valvidex.core.util.Localizer;
import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;

/**
 * The ident's end screen: the reason it ended with ({@code reason_code}, a message key), and a
 * button that hands the result on through {@link #resultCallback}.
 */
public class ResultFragment extends Fragment {

    /**
     * Static, so one callback serves every instance and outlives recreated fragments; while it is
     * null the button does nothing.
     */
    public static Callback resultCallback;

    public static Fragment find(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(ResultFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.resultFragment, container, false);
        // Arguments are optional: with no bundle or no reason_code, the message keeps the layout's
        // own text.
        String reasonCode = getArguments() != null ? getArguments().getString("reason_code") : null;
        TextView message = view.findViewById(IdRes.resultMessage);
        if (reasonCode != null) {
            message.setText(Localizer.getString(reasonCode));
        }
        Button finishButton = view.findViewById(IdRes.resultButton);
        // Localizer falls back to the key itself, so without server messages the button shows the
        // raw key.
        finishButton.setText(Localizer.getString("idnow.platform.label.close"));
        finishButton.setOnClickListener(v -> {
            if (resultCallback != null) {
                resultCallback.onResult();
            }
        });
        return view;
    }

    public interface Callback {
        void onResult();
    }
}

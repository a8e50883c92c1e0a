/*
 * Fills the shared prompt layout with the alternative method message and button text, and passes
 * both buttons to the listener. BaseActivity.isDialogVisible finds it under its class's simple
 * name.
 */
package de.valvidex.core.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.StringRes;

/**
 * Offers to end this ident and try another way of identifying, or to go on; the screen's listener
 * does either.
 */
public class AlternativeMethodFragment extends DialogFragment {

    /**
     * While null, both buttons do nothing.
     */
    public AlternativeMethodListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.promptFragment, container, false);
        TextView message = view.findViewById(IdRes.promptMessage);
        message.setText(StringRes.alternativeMethodMessage);
        Button tryButton = view.findViewById(IdRes.promptConfirmButton);
        tryButton.setText(StringRes.alternativeMethodButton);
        tryButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTryAlternativeMethod();
            }
        });
        // The back button keeps the text the layout gives it.
        Button backButton = view.findViewById(IdRes.promptBackButton);
        backButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        return view;
    }

    /**
     * In this fragment, onDismiss comes only from the back button.
     */
    public interface AlternativeMethodListener {
        void onTryAlternativeMethod();

        void onDismiss();
    }
}

// Stands in for the identity-verification SDK's instruction fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.fragment.app.Fragment;

public class InstructionFragment extends Fragment {
    public static final String TAG = InstructionFragment.class.getSimpleName();
    public int fragmentType;
    public SessionState sessionState;
    public DocumentType documentType;
    public View instructionView;
    public LottieAnimationView animationView;
    public TextView titleView;
    public TextView messageView;
    public TextView waitingText;
    public final AtomicBoolean securityFinished = new AtomicBoolean(false);
    public boolean hintShown;

    public static InstructionFragment find(FragmentActivity activity) {
        return (InstructionFragment) activity.getSupportFragmentManager().findFragmentByTag(InstructionFragment.class.getSimpleName());
    }

    public void updateContent(SessionState state, int type) {
        sessionState = state;
        fragmentType = type;
    }

    public void showHint(boolean show) {
        hintShown = show;
    }

    public void showSecurityHint() {
        hintShown = true;
    }
}

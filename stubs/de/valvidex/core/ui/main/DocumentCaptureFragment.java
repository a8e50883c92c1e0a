// Stands in for the identity-verification SDK's document capture fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.FragmentActivity;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.fragment.app.Fragment;

public class DocumentCaptureFragment extends Fragment {
    public static final String TAG = DocumentCaptureFragment.class.getSimpleName();
    public boolean additionalCapture;
    public Paint borderPaint = new Paint();
    public LottieAnimationView checkmarkView;
    public LottieAnimationView successAnimation;
    public Button retakeButton;
    public Button submitButton;
    public TextView statusText;

    public static DocumentCaptureFragment find(FragmentActivity activity) {
        return (DocumentCaptureFragment) activity.getSupportFragmentManager().findFragmentByTag(DocumentCaptureFragment.class.getSimpleName());
    }

    public void setButtonsEnabled(boolean enabled) {
        if (retakeButton != null) retakeButton.setEnabled(enabled);
        if (submitButton != null) submitButton.setEnabled(enabled);
    }
}

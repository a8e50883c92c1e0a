// Stands in for the identity-verification SDK's screen overlay (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.ui.Theme;
import de.valvidex.core.util.Localizer;

/** The ident screen's overlay: its background, the loader with its texts, the bottom bar. */
public class OverlayViews {
    private final ConstraintLayout root;
    private final LottieAnimationView loader;
    private final ConstraintLayout bottomLayout;
    private final LottieAnimationView subtitleAnimation;
    private final TextView title;
    private final TextView subtitle;

    public OverlayViews(ConstraintLayout root, LottieAnimationView loader, ConstraintLayout bottomLayout,
                        LottieAnimationView subtitleAnimation, TextView title, TextView subtitle) {
        this.root = root;
        this.loader = loader;
        this.bottomLayout = bottomLayout;
        this.subtitleAnimation = subtitleAnimation;
        this.title = title;
        this.subtitle = subtitle;
    }

    /** The splash while the session starts: the loader alone. */
    public void showSplash(Activity activity) {
        root.setBackgroundColor(Theme.getColor(Theme.ThemeColor.WHITE));
        loader.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        title.setText("");
        subtitle.setText("");
    }

    public void showBackground(Activity activity) {
        root.setBackgroundColor(Theme.getColor(Theme.ThemeColor.WHITE));
    }

    public void showLoader(String titleKey, String titleDefault, String messageKey, String messageDefault) {
        loader.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        title.setText(titleKey.isEmpty() ? titleDefault : Localizer.getStringOrDefault(titleKey, titleDefault));
        subtitle.setText(messageKey.isEmpty() ? messageDefault : Localizer.getStringOrDefault(messageKey, messageDefault));
    }

    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    public void reset() {
        loader.setVisibility(View.GONE);
        subtitleAnimation.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        title.setText("");
        subtitle.setText("");
        root.setBackgroundColor(0);
    }
}

/*
 * Abstract binding for the pairing guide screen. It keeps the guide's guidelines, icon, title and
 * the next and back buttons. It declares setPairing for the navigation model that button taps
 * report to. inflate creates it from its layout using the default binding component.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.navigation3.NavigationEvents;
import app.featureflags2.LayoutIds;

public abstract class PairingGuideBinding extends ViewDataBinding {

    public final Guideline guidelineTop;
    public final ImageButton nextButton;
    public final Guideline guidelineEnd;
    public final ImageView iconView;
    public final Button backButton;
    public final Guideline guidelineBottom;
    public final TextView titleView;
    /**
     * The setter is named setPairing while this field is pairingViewModel; subclasses store the
     * argument here.
     */
    public NavigationEvents pairingViewModel;

    public PairingGuideBinding(Object component, View root, int views, Guideline guidelineTop, ImageButton nextButton, Guideline guidelineEnd, ImageView iconView, Button backButton, Guideline guidelineBottom, TextView titleView) {
        super(component, root, views);
        this.guidelineTop = guidelineTop;
        this.nextButton = nextButton;
        this.guidelineEnd = guidelineEnd;
        this.iconView = iconView;
        this.backButton = backButton;
        this.guidelineBottom = guidelineBottom;
        this.titleView = titleView;
    }

    @Deprecated
    public static PairingGuideBinding inflateDeprecated(LayoutInflater inflater, Object component) {
        // Inflated with no parent and not attached, so the caller adds the root view.
        return (PairingGuideBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.LAYOUT_PAIRING_GUIDE, null, false, component);
    }

    public static PairingGuideBinding inflate(LayoutInflater inflater) {
        return inflateDeprecated(inflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setPairing(NavigationEvents pairing);
}

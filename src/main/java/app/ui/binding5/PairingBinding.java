/*
 * Abstract base for the pairing screen's binding. It holds final references to a close button, a
 * confirm button, three guidelines and three text views, plus a DeviceService view model that
 * subclasses set through setViewModel. The static inflate methods inflate LayoutIds.pairing and
 * cast the result to this type.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.device.DeviceService;
import app.featureflags2.LayoutIds;

public abstract class PairingBinding extends ViewDataBinding {
    public final ImageButton closeButton;

    public final OctopusButtonPrimary confirmButton;

    public final Guideline guidelineBottom;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final TextView footerText;

    public final TextView subtitleText;

    public final TextView titleText;

    public DeviceService mViewModel;

    /**
     * The parameter order (top guideline, close button, bottom guideline, subtitle, start
     * guideline, title, footer, confirm) differs from the field order, so a subclass's super call
     * must follow this list exactly.
     */
    public PairingBinding(
        Object _bindingComponent, View _root, int _localFieldCount, Guideline guidelineTop, ImageButton closeButton, Guideline guidelineBottom, TextView subtitleText, Guideline guidelineStart, TextView titleText, TextView footerText, OctopusButtonPrimary confirmButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineTop = guidelineTop;
        this.closeButton = closeButton;
        this.guidelineBottom = guidelineBottom;
        this.subtitleText = subtitleText;
        this.guidelineStart = guidelineStart;
        this.titleText = titleText;
        this.footerText = footerText;
        this.confirmButton = confirmButton;
    }

    @Deprecated
    public static PairingBinding inflateWithComponent(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot, Object _bindingComponent) {
        return (PairingBinding) ViewDataBinding.T(_inflater, LayoutIds.pairing, _root, _attachToRoot, _bindingComponent);
    }

    public static PairingBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot) {
        // Supplies androidx.databinding.f_2.g() as the binding component and delegates to the
        // deprecated overload.
        return inflateWithComponent(_inflater, _root, _attachToRoot, androidx.databinding.f_2.g());
    }

    public abstract void setViewModel(DeviceService viewModel);
}

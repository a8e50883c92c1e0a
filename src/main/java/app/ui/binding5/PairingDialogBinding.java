/*
 * Abstract binding for the pairing dialog layout. It holds the dialog's guidelines, close button
 * and title texts, two password inputs with their error texts, and the submit button. It also
 * holds a dialogState view model that subclasses set. Callers get an instance through inflate,
 * which uses the default binding component.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.vehicle3.LoginViewModel;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import app.featureflags2.LayoutIds;

public abstract class PairingDialogBinding extends ViewDataBinding {

    public final Guideline startGuideline;
    public final ImageButton closeButton;
    public final View divider;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Guideline endGuideline;
    public final TextView passwordInvalidText;
    public final EditText passwordInput;
    public final EditText confirmPasswordInput;
    public final Guideline bottomGuideline;
    public final TextView passwordsMismatchText;
    public final OctopusButtonPrimary submitButton;
    public LoginViewModel dialogState;

    /**
     * The views arrive already located by a subclass, and views is the number of observable fields
     * that subclass registers.
     */
    public PairingDialogBinding(Object component, View root, int views, Guideline startGuideline, ImageButton closeButton, View divider, TextView titleText, TextView subtitleText, Guideline endGuideline, TextView passwordInvalidText, EditText passwordInput, EditText confirmPasswordInput, Guideline bottomGuideline, TextView passwordsMismatchText, OctopusButtonPrimary submitButton) {
        super(component, root, views);
        this.startGuideline = startGuideline;
        this.closeButton = closeButton;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.endGuideline = endGuideline;
        this.passwordInvalidText = passwordInvalidText;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.bottomGuideline = bottomGuideline;
        this.passwordsMismatchText = passwordsMismatchText;
        this.submitButton = submitButton;
    }

    @Deprecated
    public static PairingDialogBinding inflateDeprecated(LayoutInflater inflater, Object component) {
        // The cast only holds if the dialog layout is bound to a subclass of this type.
        return (PairingDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.LAYOUT_PAIRING_DIALOG, null, false, component);
    }

    public static PairingDialogBinding inflate(LayoutInflater inflater) {
        // Same as inflateDeprecated with the default component, so callers need not pass one.
        return inflateDeprecated(inflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setDialogState(LoginViewModel dialogState);
}

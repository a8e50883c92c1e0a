/*
 * Declares the base binding type for the button bar screen. It holds final references to the
 * message text, the two buttons, the title and the nav bar, plus the VerifyEmailViewModel the
 * screen binds to. Callers get an instance through inflate, which passes the library's default
 * binding component to inflateInternal. inflateInternal inflates LayoutIds.buttonBarLayout, and a
 * concrete subclass fills the view fields and implements setViewModel.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import app.verifyemail.VerifyEmailViewModel;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

abstract public class ButtonBarLayoutBinding extends ViewDataBinding {

    /**
     * localFieldCount is passed to ViewDataBinding and sets how many observable registration slots
     * the binding has. Each view argument is stored once and never reassigned.
     */
    public ButtonBarLayoutBinding(Object bindingComponent, View root, int localFieldCount, OctopusText messageText, OctopusButtonPrimary primaryButton, TextView titleView, OctopusNavBar navBar, OctopusButtonSecondary secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.primaryButton = primaryButton;
        this.titleView = titleView;
        this.navBar = navBar;
        this.secondaryButton = secondaryButton;
    }

    @Deprecated
    public static ButtonBarLayoutBinding inflateInternal(LayoutInflater inflater, ViewGroup container, boolean attach, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.buttonBarLayout, container, attach, component);
    }

    public static ButtonBarLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return ButtonBarLayoutBinding.inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    abstract public void setViewModel(VerifyEmailViewModel viewModel);

    public final OctopusText messageText;
    public final OctopusButtonPrimary primaryButton;
    public final TextView titleView;
    public final OctopusNavBar navBar;
    public final OctopusButtonSecondary secondaryButton;

    /**
     * Not final: the subclass's setViewModel replaces it, and click handling reads it only when a
     * click arrives, so it may still be null.
     */
    public VerifyEmailViewModel viewModel;
}

/*
 * Declares the base binding type for the text input screen. It holds final references to the
 * title, the input field, the error and helper texts, the nav bar and the primary button, plus the
 * InputViewModel the screen binds to. inflate supplies the library's default binding component to
 * inflateInternal, which inflates LayoutIds.inputLayout. A subclass assigns the views and
 * implements setViewModel.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import app.input.InputViewModel;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

abstract public class InputLayoutBinding extends ViewDataBinding {
    /**
     * Stores each view once. localFieldCount sizes the observable registration slots inside
     * ViewDataBinding.
     */
    public InputLayoutBinding(Object bindingComponent, View root, int localFieldCount, OctopusText titleText, EditText inputField, OctopusText errorText, OctopusText helperText, OctopusNavBar navBar, OctopusButtonPrimary primaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.inputField = inputField;
        this.errorText = errorText;
        this.helperText = helperText;
        this.navBar = navBar;
        this.primaryButton = primaryButton;
    }

    @Deprecated
    public static InputLayoutBinding inflateInternal(LayoutInflater inflater, ViewGroup container, boolean attach, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.inputLayout, container, attach, component);
    }

    public static InputLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return InputLayoutBinding.inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    abstract public void setViewModel(InputViewModel viewModel);

    public final OctopusText titleText;
    public final EditText inputField;
    public final OctopusText errorText;
    public final OctopusText helperText;
    public final OctopusNavBar navBar;
    public final OctopusButtonPrimary primaryButton;

    /**
     * Set by the subclass's setViewModel and read on every bind pass, click and text edit; it may
     * be null, and each reader checks for that.
     */
    public InputViewModel viewModel;
}

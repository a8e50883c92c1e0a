/*
 * Base for a data-binding class over a settings layout: it keeps the OctopusInputField handed in
 * by the subclass, plus the InternalSettingsViewModel field that InternalSettingsBinding fills in
 * setSettings and reads when binding and handling clicks.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.aldenor.internalsettings.presentation.InternalSettingsViewModel;
import com.aldenor.octopus.widget.OctopusInputField;

public abstract class AbstractSettingsBinding extends ViewDataBinding {

    public final OctopusInputField inputField;
    public InternalSettingsViewModel viewModel;

    public AbstractSettingsBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, OctopusInputField inputField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
    }

    public abstract void setSettings(InternalSettingsViewModel settings);
}

/*
 * Abstract binding for a layout whose only variable is a device view model. Subclasses store that
 * model in device and refresh their views.
 */
package app.ui.binding5;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.account.AccountViewModel;

public abstract class DeviceItemBinding extends ViewDataBinding {

    public AccountViewModel device;

    public DeviceItemBinding(Object component, View root, int views) {
        super(component, root, views);
    }

    public abstract void setDevice(AccountViewModel device);
}

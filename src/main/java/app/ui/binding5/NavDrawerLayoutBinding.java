/*
 * Abstract base for a drawer binding shaped like NavDrawerBinding. It holds final references to
 * the drawer, the navigation view and four action-item bindings, plus a device field that
 * subclasses set through setDevice and callers read back with getDevice.
 */
package app.ui.binding5;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.account.AccountViewModel;

public abstract class NavDrawerLayoutBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;

    public final ActionItemBinding helpItem;

    public final NavigationView navigationView;

    public final ActionItemBinding safetyItem;

    public final ActionItemBinding settingsItem;

    public final ActionItemBinding unpairItem;

    public AccountViewModel mDevice;

    /**
     * Views are stored in the order given, so subclasses must pass them in exactly this parameter
     * order.
     */
    public NavDrawerLayoutBinding(
        Object _bindingComponent, View _root, int _localFieldCount, DrawerLayout drawerLayout, ActionItemBinding helpItem, NavigationView navigationView, ActionItemBinding safetyItem, ActionItemBinding settingsItem, ActionItemBinding unpairItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.helpItem = helpItem;
        this.navigationView = navigationView;
        this.safetyItem = safetyItem;
        this.settingsItem = settingsItem;
        this.unpairItem = unpairItem;
    }

    public abstract void setDevice(AccountViewModel device);

    /**
     * Returns mDevice as it stands, which is null until something assigns it.
     */
    public AccountViewModel getDevice() {
        return mDevice;
    }
}

/*
 * Abstract base for the navigation-drawer binding. It keeps the drawer, its navigation view and
 * four action-item bindings as final references fixed at construction, plus a device field that
 * subclasses fill through setDevice.
 */
package app.ui.binding5;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.account.AccountViewModel;

public abstract class NavDrawerBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;

    public final ActionItemBinding helpItem;

    public final NavigationView navigationView;

    public final ActionItemBinding safetyItem;

    public final ActionItemBinding settingsItem;

    public final ActionItemBinding unpairItem;

    public AccountViewModel mDevice;

    /**
     * The super call takes the root view and the count of local fields. The remaining arguments
     * are stored as given, so a subclass must pass them in exactly this order.
     */
    public NavDrawerBinding(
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
}

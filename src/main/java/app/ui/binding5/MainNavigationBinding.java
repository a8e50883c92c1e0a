/*
 * Binds the navigation drawer. It owns a header label, four action rows and a go-sharing row, all
 * included from other layouts, and hands each of them the shared device view model. Its bits are
 * 0x1, 0x4, 0x8 and 0x10 for changes of the four row bindings, 0x2 for the device, 0x20 for the
 * device's customerName and 0x40 for a full refresh. executeBindings first sets its children's
 * variables, then makes each child bind immediately. After a single pass the whole drawer
 * therefore shows one consistent state.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.account.AccountViewModel;
import app.account.MenuAction;
import com.aldenor.app.BR;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;
import app.resources3.DrawableIds;
import app.resources.ResourceIds;

public class MainNavigationBinding extends NavDrawerLayoutBinding  {

    /**
     * Nine binding slots: 0 is the drawer root, 1 the header container, 2 to 7 the included
     * layouts and 8 the navigation view.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds;
    static {
        // The six included layouts, in order, are the header, four drawer items that share one
        // layout, and the go-sharing block.
        String[] layouts = new String[]{"layout_nav_header", "item_nav_drawer", "item_nav_drawer", "item_nav_drawer", "item_nav_drawer", "layout_go_sharing"};
        int[] indexes = new int[]{2, 3, 4, 5, 6, 7};
        int[] layoutIds = new int[6];
        layoutIds[0] = LayoutIds.LAYOUT_NAV_HEADER;
        int itemNavDrawer = LayoutIds.ITEM_NAV_DRAWER;
        layoutIds[1] = itemNavDrawer;
        layoutIds[2] = itemNavDrawer;
        layoutIds[3] = itemNavDrawer;
        layoutIds[4] = itemNavDrawer;
        layoutIds[5] = LayoutIds.LAYOUT_GO_SHARING;
        // All six are included inside slot 1 and land in slots 2 to 7, as listed in indexes.
        sIncludes.setIncludes(1, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        // The navigation view is found through this id map and placed in slot 8.
        sViewsWithIds.put(ViewIds.NAVIGATION_VIEW, 8);
    }

    /**
     * Not initialised here. The constructor sets it to -1, and invalidateAll then replaces it with
     * 64.
     */
    public long mDirtyFlags;
    public final LinearLayout navHeaderRoot;
    public final LabelBinding navHeaderBinding;
    public final DeviceItemBinding goSharingBinding;

    public MainNavigationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in any child counts, so callers waiting for bindings to settle also
        // wait for the header and the rows.
        if (navHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (safetyItem.hasPendingBindings()) {
            return true;
        }
        if (helpItem.hasPendingBindings()) {
            return true;
        }
        if (settingsItem.hasPendingBindings()) {
            return true;
        }
        if (unpairItem.hasPendingBindings()) {
            return true;
        }
        if (goSharingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64;
        }
        // Each child is invalidated too, so its own views rebind and not only the values this
        // class pushes into it.
        navHeaderBinding.invalidateAll();
        safetyItem.invalidateAll();
        helpItem.invalidateAll();
        settingsItem.invalidateAll();
        unpairItem.invalidateAll();
        goSharingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 2 to 4 are the four action row bindings, and id 1 is the device. The
        // count of 5 passed by the constructor covers these ids.
        switch (localFieldId) {
            case 0: {
                return onChangeHelpItem((ActionItemBinding) object, fieldId);
            }
            case 1: {
                return onChangeDevice((AccountViewModel) object, fieldId);
            }
            case 2: {
                return onChangeSettingsItem((ActionItemBinding) object, fieldId);
            }
            case 3: {
                return onChangeSafetyItem((ActionItemBinding) object, fieldId);
            }
            case 4: {
                return onChangeUnpairItem((ActionItemBinding) object, fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeHelpItem(ActionItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDevice(AccountViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.customerName) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSettingsItem(ActionItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSafetyItem(ActionItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeUnpairItem(ActionItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String customerName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int device = 0;
        AccountViewModel localDevice = this.mDevice;
        // Bits 0x2, 0x20 and 0x40 all need the current name. Example: a customerName change leaves
        // 0x20, which passes 0x62 and the label mask 98 (0x62) but fails 66 (0x42), so only the
        // header is updated.
        if ((dirtyFlags & 0x62) != 0) {
            if ((dirtyFlags & 0x62) != 0) {
                device = (localDevice != null) ? 1 : 0;
            }

            if (device != 0) {
                customerName = localDevice.getCustomerName();
            }
        }
        // On a full refresh only, the four action rows get fixed icons, titles and menu actions.
        // The unpair row is the only one marked not available.
        if ((dirtyFlags & 0x40) != 0) {
            helpItem.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), DrawableIds.HELP_ICON));
            helpItem.setAvailable(true);
            helpItem.setTitle(getRoot().getResources().getString(ResourceIds.HELP_TITLE));
            helpItem.setItemType(MenuAction.HELP);
            safetyItem.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), DrawableIds.SAFETY_ICON));
            safetyItem.setAvailable(true);
            safetyItem.setTitle(getRoot().getResources().getString(ResourceIds.SAFETY_TITLE));
            safetyItem.setItemType(MenuAction.SAFETY);
            settingsItem.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), DrawableIds.SETTINGS_ICON));
            settingsItem.setAvailable(true);
            settingsItem.setTitle(getRoot().getResources().getString(ResourceIds.SETTINGS_TITLE));
            settingsItem.setItemType(MenuAction.SETTINGS);
            unpairItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.UNPAIR_ICON));
            unpairItem.setAvailable(false);
            unpairItem.setTitle(getRoot().getResources().getString(ResourceIds.UNPAIR_TITLE));
            unpairItem.setItemType(MenuAction.UNPAIR);
        }
        // 66 is 0x42, so a new device or a full refresh hands the same model to all five rows.
        // Changes inside a row binding (0x1, 0x4, 0x8, 0x10) drive nothing here.
        if ((dirtyFlags & 66) != 0) {
            helpItem.setDevice(localDevice);
            goSharingBinding.setDevice(localDevice);
            safetyItem.setDevice(localDevice);
            settingsItem.setDevice(localDevice);
            unpairItem.setDevice(localDevice);
        }
        if ((dirtyFlags & 98) != 0) {
            navHeaderBinding.setLabelText(customerName);
        }
        // Children are bound now, in this order, instead of waiting for their own scheduled
        // passes, so their views reflect the values set above.
        ViewDataBinding.executeBindingsOn(navHeaderBinding);
        ViewDataBinding.executeBindingsOn(safetyItem);
        ViewDataBinding.executeBindingsOn(helpItem);
        ViewDataBinding.executeBindingsOn(settingsItem);
        ViewDataBinding.executeBindingsOn(unpairItem);
        ViewDataBinding.executeBindingsOn(goSharingBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (BR.device == variableId) {
            this.setDevice((AccountViewModel) variable);
        }
        else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setDevice(AccountViewModel device) {
        // The device is observed as local field 1, so its change notifications reach
        // onChangeDevice.
        updateRegistration(1, device);
        // mDevice is declared on the superclass, and executeBindings reads it from there.
        this.mDevice = device;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    public MainNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 3, 5 and 6 are the four action rows, passed in the superclass's parameter
        // order. Slot 0 is the drawer and slot 8 the navigation view, and 5 is the number of
        // observable local fields.
        super(bindingComponent, root, 5, (DrawerLayout)bindings[0], (ActionItemBinding)bindings[4], (NavigationView)bindings[8], (ActionItemBinding)bindings[3], (ActionItemBinding)bindings[5], (ActionItemBinding)bindings[6]);
        // All bits are set until invalidateAll below replaces them with 64.
        this.mDirtyFlags = -1;
        this.drawerLayout.setTag(null);
        // Each included binding is registered as contained, so a rebind the child requests is
        // routed through this binding.
        this.setContainedBinding(this.helpItem);
        this.navHeaderRoot = (LinearLayout)bindings[1];
        this.navHeaderRoot.setTag(null);
        this.navHeaderBinding = (LabelBinding)bindings[2];
        this.setContainedBinding(this.navHeaderBinding);
        this.goSharingBinding = (DeviceItemBinding)bindings[7];
        this.setContainedBinding(this.goSharingBinding);
        this.setContainedBinding(this.safetyItem);
        this.setContainedBinding(this.settingsItem);
        this.setContainedBinding(this.unpairItem);
        this.setRootTag(root);
        this.invalidateAll();
    }
}

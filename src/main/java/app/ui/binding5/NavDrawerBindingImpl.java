/*
 * Binds an AccountViewModel to the navigation drawer. setDevice stores the model and flags a
 * change. C then fills the four action items with fixed icons, titles, availability and menu
 * actions on the first pass, hands the device to them and to mboundView7, and shows the device's
 * customer name in mboundView2. Pending work is kept as bits in mDirtyFlags, changed under the
 * object's lock, and S and U also cascade to the six included child bindings.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.account.AccountViewModel;
import app.account.MenuAction;
import app.resources3.DrawableIds;
import app.main.BindingVariables;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;
import app.resources.ResourceIds;

public class NavDrawerBindingImpl extends NavDrawerBinding {
    public static final ViewDataBinding.i_2 includes;

    public static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 is the help item, 2 the device, 4 the safety item, 8 the settings item, 16 the unpair
     * item, 32 the customer name and 64 the initial pass. Mask 98 is 64|32|2 and mask 66 is 64|2.
     */
    public long mDirtyFlags;

    public final LinearLayout mboundView1;

    public final LabelBinding mboundView2;

    public final DeviceItemBinding mboundView7;

    static {
        // Slot 1 holds included layouts in slots 2 to 7, and the navigation view takes slot 8.
        // That gives 9 slots in all, the same count passed to Y.
        includes = new i_2(9);
        includes.a(1, new String[]{"layout_nav_header", "item_nav_drawer", "item_nav_drawer", "item_nav_drawer", "item_nav_drawer", "layout_go_sharing"}, new int[]{2, 3, 4, 5, 6, 7}, new int[]{LayoutIds.navHeader, LayoutIds.navDrawerItem, LayoutIds.navDrawerItem, LayoutIds.navDrawerItem, LayoutIds.navDrawerItem, LayoutIds.sharing});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.navigationView, 8);
    }

    public NavDrawerBindingImpl(androidx.databinding.e bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.Y(bindingComponent, root, 9, includes, viewsWithIds));
    }

    public NavDrawerBindingImpl(
        androidx.databinding.e bindingComponent, View root, Object[] bindings
    ) {
        // Slots map as 0 drawer, 1 mboundView1, 2 label, 3 settings, 4 safety, 5 help, 6 unpair, 7
        // device item and 8 navigation view. The 5 local fields match the cases in g0.
        super(bindingComponent, root, 5, (DrawerLayout) bindings[0], (ActionItemBinding) bindings[5], (NavigationView) bindings[8], (ActionItemBinding) bindings[4], (ActionItemBinding) bindings[3], (ActionItemBinding) bindings[6]);
        // All bits are set first, but U below overwrites them with 64, the initial-pass bit.
        this.mDirtyFlags = -1L;
        this.drawerLayout.setTag(null);
        p0(this.helpItem);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LabelBinding) bindings[2];
        p0(this.mboundView2);
        this.mboundView7 = (DeviceItemBinding) bindings[7];
        p0(this.mboundView7);
        p0(this.safetyItem);
        p0(this.settingsItem);
        p0(this.unpairItem);
        q0(root);
        U();
    }

    @Override
    public void C() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AccountViewModel device = this.mDevice;
        String deviceCustomerName = null;
        // Example: a customer-name change sets bit 32. Since 32 & 98 is nonzero, the name is read
        // again and relabelled at the end. Since 32 & 66 is 0, the device is not re-sent to the
        // children.
        if ((dirtyFlags & 98L) != 0L) {
            if (device != null) {
                deviceCustomerName = device.getCustomerName();
            }
        }

        // Initial pass only: none of these values depend on the device, and unpair is the one item
        // of the four marked unavailable.
        if ((dirtyFlags & 64) != 0) {
            this.helpItem.setIcon(i.a.b(this.Q().getContext(), DrawableIds.helpIcon));
            this.helpItem.setAvailable(true);
            this.helpItem.setTitle(this.Q().getResources().getString(ResourceIds.helpTitle));
            this.helpItem.setItemType(MenuAction.HELP);
            this.safetyItem.setIcon(i.a.b(this.Q().getContext(), DrawableIds.safetyIcon));
            this.safetyItem.setAvailable(true);
            this.safetyItem.setTitle(this.Q().getResources().getString(ResourceIds.safetyTitle));
            this.safetyItem.setItemType(MenuAction.SAFETY);
            this.settingsItem.setIcon(i.a.b(this.Q().getContext(), DrawableIds.settingsIcon));
            this.settingsItem.setAvailable(true);
            this.settingsItem.setTitle(this.Q().getResources().getString(ResourceIds.settingsTitle));
            this.settingsItem.setItemType(MenuAction.SETTINGS);
            this.unpairItem.setIcon(i.a.b(this.Q().getContext(), DrawableIds.unpairIcon));
            this.unpairItem.setAvailable(false);
            this.unpairItem.setTitle(this.Q().getResources().getString(ResourceIds.unpairTitle));
            this.unpairItem.setItemType(MenuAction.UNPAIR);
        }

        // Runs on a new device (bit 2) or on the initial pass, but not on a customer-name change
        // alone.
        if ((dirtyFlags & 66) != 0) {
            this.helpItem.setDevice(device);
            this.mboundView7.setDevice(device);
            this.safetyItem.setDevice(device);
            this.settingsItem.setDevice(device);
            this.unpairItem.setDevice(device);
        }

        if ((dirtyFlags & 98) != 0) {
            this.mboundView2.setLabelText(deviceCustomerName);
        }

        // E is called for each of the six child bindings on every pass, whatever the flags.
        E(this.mboundView2);
        E(this.settingsItem);
        E(this.safetyItem);
        E(this.helpItem);
        E(this.unpairItem);
        E(this.mboundView7);
    }

    @Override
    public boolean S() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.mboundView2.S()) {
            return true;
        }
        if (this.settingsItem.S()) {
            return true;
        }
        if (this.safetyItem.S()) {
            return true;
        }
        if (this.helpItem.S()) {
            return true;
        }
        if (this.unpairItem.S()) {
            return true;
        }
        if (this.mboundView7.S()) {
            return true;
        }
        return false;
    }

    @Override
    public void U() {
        synchronized (this) {
            // Replaces any flags with the initial-pass bit, then calls U on each child before l0.
            this.mDirtyFlags = 64L;
        }
        this.mboundView2.U();
        this.settingsItem.U();
        this.safetyItem.U();
        this.helpItem.U();
        this.unpairItem.U();
        this.mboundView7.U();
        l0();
    }

    @Override
    public boolean g0(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the observed object: 0 help, 1 device, 2 safety, 3 settings, 4
        // unpair. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeHelpItem((ActionItemBinding) object, fieldId);
            case 1:
                return onChangeDevice((AccountViewModel) object, fieldId);
            case 2:
                return onChangeSafetyItem((ActionItemBinding) object, fieldId);
            case 3:
                return onChangeSettingsItem((ActionItemBinding) object, fieldId);
            case 4:
                return onChangeUnpairItem((ActionItemBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeHelpItem(ActionItemBinding Object, int fieldId) {
        // Bits 1, 4, 8 and 16 set by the item handlers match no branch of C, but they still make S
        // report pending work.
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDevice(AccountViewModel Object, int fieldId) {
        // Any other field id returns false and leaves the flags untouched.
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == BindingVariables.CUSTOMER_NAME) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSafetyItem(ActionItemBinding Object, int fieldId) {
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSettingsItem(ActionItemBinding Object, int fieldId) {
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeUnpairItem(ActionItemBinding Object, int fieldId) {
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean s0(int variableId, Object value) {
        boolean variableSet = true;
        // Only the one variable id is recognised; any other returns false, so the caller knows
        // nothing was set.
        if (BindingVariables.VARIABLE == variableId) {
            this.setDevice((AccountViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(AccountViewModel device) {
        // Local field 1 is the id that g0 routes to onChangeDevice. Bit 2 then makes the next C
        // re-send the device and relabel.
        this.v0(1, device);
        this.mDevice = device;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.VARIABLE);
        super.l0();
    }
}

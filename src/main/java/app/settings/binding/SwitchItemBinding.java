/*
 * Binds one switch row to a ToggleItem in both directions. Item notifications set bits in
 * mDirtyFlags: 0x1 value changed or item replaced, 0x2 enabled, 0x4 status, 0x8 checked, and 0x10
 * for a full rebind. executeBindings clears them under the lock and, only where a mask matches,
 * updates the status text, the enabled state and alpha, and the checked state. When the user flips
 * the switch, checkedListener copies the new state back into the item; it is attached only on a
 * full rebind.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.ids.BindingKeys;
import toggle.ToggleItem;

public class SwitchItemBinding extends AbstractSwitchBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so no view in this row is looked up by id.
     */
    public static final SparseIntArray sViewsWithIds = null;

    // views
    public final ConstraintLayout root;
    public final TextView statusText;
    // Inverse Binding Event Handlers
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = switchView.isChecked();
            ToggleItem item = SwitchItemBinding.this.item;
            if (item != null) {
                item.setChecked(checked);
            }
        }
    };
    public long mDirtyFlags = -1;

    public SwitchItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: the root at 0, the status text at 1 and the switch at 2, the
        // slot passed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, which holds the item.
        super(bindingComponent, root, 1
                , (SwitchCompat) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other local field id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItem((ToggleItem) object, fieldId);
        }
        return false;
    }

    /**
     * Each recognised field id sets its own bit and returns true; any other id returns false and
     * leaves the flags alone.
     */
    public final boolean onChangeItem(ToggleItem Item, int fieldId) {
        if (fieldId == BindingKeys.value) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BindingKeys.enabled) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BindingKeys.status) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BindingKeys.checked) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingKeys.bindingVariable == variableId) {
            setItem((ToggleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ToggleItem Item) {
        // Slot 0 now observes the new item, so its field notifications reach onChangeItem; bit 0x1
        // is in all three masks, so a new item refreshes status, enabled state and checked state.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.bindingVariable);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the lock, so notifications that come during this pass mark the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Checked = false;
        float switchViewAndroidViewViewAlpha = 0f;
        String ItemStatus = null;
        ToggleItem item = this.item;
        boolean Enabled = false;

        // Worked example: a checked notification alone gives 0x8; of the masks below only 0x19
        // matches, so just setChecked runs and the enabled state and status text stay as they
        // were.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {

                if (item != null) {
                    ItemStatus = item.getStatus();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                if (item != null) {
                    Enabled = item.isEnabled();
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    if (Enabled) {
                        {
                            dirtyFlags |= 0x40L;
                        }
                    } else {
                        {
                            dirtyFlags |= 0x20L;
                        }
                    }
                }


                // Example: an enabled item gives alpha 1.0; a disabled item, or no item at all
                // since Enabled starts as false, gives 0.5.
                switchViewAndroidViewViewAlpha = Enabled ? (1.0f) : (0.5f);
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (item != null) {
                    Checked = item.isChecked();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.statusText.setEnabled(Enabled);
            this.switchView.setEnabled(Enabled);
            // setAlpha is applied only when the SDK level reported by the library is 11 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {

                this.switchView.setAlpha(switchViewAndroidViewViewAlpha);
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, ItemStatus);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, Checked);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The first listener argument is null, so only checkedListener is installed, and only
            // on a full rebind.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchView, null, this.checkedListener);
        }
    }
}

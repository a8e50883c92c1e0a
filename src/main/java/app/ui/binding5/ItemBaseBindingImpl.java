/*
 * Binds one vehicle selection row. The model's device name goes into the title, and a tap on the
 * row calls selectVehicle on the model. The bits are 0x1 for a new model, 0x2 for a deviceName
 * change and 0x4 for a full refresh. Setters and change callbacks set these bits, and
 * executeBindings reads and clears them in one locked step.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vehicle.pairing.VehicleSelectionItem;
import com.aldenor.app.BR;
import callback.ClickCallback;

public class ItemBaseBindingImpl extends ItemBaseBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public long mDirtyFlags = -1;
    public final FrameLayout itemRoot;
    public final TextView itemTitle;
    public final View.OnClickListener itemClickListener;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // The variable id is BR.viewModel while the field is itemViewModel. Only that id is
        // accepted.
        if (BR.viewModel == variableId) {
            this.setItemViewModel((VehicleSelectionItem) variable);
        }
        else {
            handled = false;
        }

        return handled;
    }

    public void setItemViewModel(VehicleSelectionItem itemViewModel) {
        // Registering the model as field 0 routes its property change notifications to
        // onChangeItemViewModel.
        updateRegistration(0, itemViewModel);
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because both the name mask 0x7 and the listener mask 0x4
            // include it.
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeItemViewModel((VehicleSelectionItem) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeItemViewModel(VehicleSelectionItem object, int fieldId) {
        // A whole-object change and a deviceName change both refresh the title. Any other property
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        else if (fieldId == BR.deviceName) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String itemViewModelDeviceName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int itemViewModel = 0;
        VehicleSelectionItem itemViewModel1 = this.itemViewModel;
        // Any of the three bits refreshes the title. Example: a deviceName notification sets 0x2;
        // 0x2 & 0x7 is nonzero, so the name is read again, while 0x2 & 0x4 is zero and the
        // listener is left alone.
        if ((dirtyFlags & 0x7) != 0) {
            if ((dirtyFlags & 0x7) != 0) {
                itemViewModel = (itemViewModel1 != null) ? 1 : 0;
            }

            // With no model the name stays null, and that null is still passed to the title view.
            if (itemViewModel != 0) {
                itemViewModelDeviceName = itemViewModel1.getDeviceName();
            }
        }
        if ((dirtyFlags & 0x4) != 0) {
            this.itemRoot.setOnClickListener(this.itemClickListener);
        }
        if ((dirtyFlags & 0x7) != 0) {
            TextViewBindingAdapter.setText(this.itemTitle, itemViewModelDeviceName);
        }
    }

    public ItemBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // Slot 0 is the root frame, which takes the click listener, and slot 1 is the title.
        this.itemRoot = (FrameLayout)bindings[0];
        this.itemRoot.setTag(null);
        this.itemTitle = (TextView)bindings[1];
        this.itemTitle.setTag(null);
        this.setRootTag(root);
        this.itemClickListener = new ClickCallback(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onCallbackClick(int clickIndex, View view) {
        // The model is read at tap time. Without one the tap does nothing.
        VehicleSelectionItem itemViewModel = this.itemViewModel;

        boolean itemViewModelNotNull = false;
        if (itemViewModel != null) {
            itemViewModelNotNull = true;
        }
        if (itemViewModelNotNull) {
            itemViewModel.selectVehicle();
        }

    }
}

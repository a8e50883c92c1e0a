/*
 * Binds a VehiclePairingViewModel to a RecyclerView. setListViewModel stores the model and flags
 * it. C fetches the model's item list, passes it to x0 as local field 0 and hands it to
 * ListBindingAdapters with the vehicle item layout. The single close button forwards to the
 * model's onCloseClick. Dirty bits in mDirtyFlags, changed under the object's lock, decide which
 * of these steps each C pass runs.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickListener;
import app.list.ListBindingAdapters;
import app.main.BindingVariables;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;
import vehicle.pairing.VehicleSelectionItem;
import vehicle.pairing.VehiclePairingViewModel;

public class RecyclerBindingImpl extends RecyclerBinding implements ClickListener.ClickHandler {
    public static final ViewDataBinding.i_2 includes;

    public static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 means the item list changed, bit 2 that the model was set or changed as a whole, and
     * bit 4 the initial pass. Mask 7 covers all three.
     */
    public long mDirtyFlags;

    public final ConstraintLayout mboundView0;

    public final View.OnClickListener mCallback1mClickListener;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The view id named bottomGuideline maps to slot 5, which the constructor passes as
        // guidelineEnd.
        viewsWithIds.put(ViewIds.topGuideline, 3);
        viewsWithIds.put(ViewIds.startGuideline, 4);
        viewsWithIds.put(ViewIds.bottomGuideline, 5);
        viewsWithIds.put(ViewIds.footerText, 6);
        viewsWithIds.put(ViewIds.titleText, 7);
    }

    public RecyclerBindingImpl(androidx.databinding.e bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.Y(bindingComponent, root, 8, includes, viewsWithIds));
    }

    public RecyclerBindingImpl(
        androidx.databinding.e bindingComponent, View root, Object[] bindings
    ) {
        // Passes 2 local fields, 0 for the item list and 1 for the view model, matching the cases
        // in g0.
        super(bindingComponent, root, 2, (Guideline) bindings[3], (ImageButton) bindings[1], (Guideline) bindings[5], (Guideline) bindings[4], (TextView) bindings[7], (TextView) bindings[6], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemList.setTag(null);
        q0(root);
        this.mCallback1mClickListener = new ClickListener(this, 1);
        U();
    }

    @Override
    public void C() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        VehiclePairingViewModel listViewModel = this.mListViewModel;
        androidx.databinding.k_2<VehicleSelectionItem> listModelItems = null;
        // Whenever the model or its list may have changed, the list is fetched again (null with no
        // model) and passed to x0 with local field id 0, the same id that g0 routes to
        // onChangeListItems.
        if ((dirtyFlags & 7) != 0L) {
            if (listViewModel != null) {
                listModelItems = listViewModel.getItems();
            }
            x0(0, listModelItems);
        }

        // Initial pass only: attaches the final close listener and passes 1 as the list
        // orientation argument.
        if ((dirtyFlags & 4) != 0) {
            this.closeButton.setOnClickListener(this.mCallback1mClickListener);
            ListBindingAdapters.setOrientation(this.itemList, 1);
        }

        if ((dirtyFlags & 7) != 0L) {
            // Example: when the model's list changes, onChangeListItems sets bit 1. Since 1 & 7 is
            // nonzero, the list is handed over again, while the close listener is left alone
            // because 1 & 4 is 0.
            ListBindingAdapters.setItems(this.itemList, listModelItems, LayoutIds.vehicleItem);
        }
    }

    @Override
    public boolean S() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void U() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        l0();
    }

    @Override
    public boolean g0(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeListItems((androidx.databinding.k_2<VehicleSelectionItem>) object, fieldId);
            case 1:
                return onChangeListViewModel((VehiclePairingViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeListViewModel(VehiclePairingViewModel Object, int fieldId) {
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeListItems(androidx.databinding.k_2<VehicleSelectionItem> Object, int fieldId) {
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean s0(int variableId, Object value) {
        boolean variableSet = true;
        if (BindingVariables.VARIABLE == variableId) {
            this.setListViewModel((VehiclePairingViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListViewModel(VehiclePairingViewModel listViewModel) {
        this.v0(1, listViewModel);
        this.mListViewModel = listViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.VARIABLE);
        super.l0();
    }

    @Override
    public final void handleClick(int sourceId, View callerView) {
        // Only one listener exists (source id 1), so sourceId is not checked; with no model the
        // click is ignored.
        VehiclePairingViewModel listViewModel = this.mListViewModel;
        boolean listViewModelNotNull = listViewModel != null;
        if (listViewModelNotNull) {
            listViewModel.onCloseClick();
        }
    }
}

/*
 * Binds a VehicleCardViewModel to the card. The distance text comes from an observable string, the
 * range button label is formatted from an observable km count, the fair pricing info button's
 * visibility follows an observable boolean, and four buttons get click listeners. Bits 0x1, 0x2
 * and 0x4 mark changes to those three observables, 0x8 a new view model and 0x10 a full
 * invalidation. Each view block reruns on its own bit plus 0x8 or 0x10. Clicks go through
 * ClickHandlerImpl ids 1 to 4 into onClick, which forwards them to the view model.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.map.VehicleCardViewModel;

public class LayoutVehicleCardContentsBindingImpl extends LayoutVehicleCardContentsBinding implements ClickHandlerImpl.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the recycler's id to slot 6 so mapBindings puts it there; the other views are
        // filled without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionsRecyclerView, 6);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public LayoutVehicleCardContentsBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root LinearLayout, 1 to 5 are the distance text and the four
        // buttons, and 6 is the recycler.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutVehicleCardContentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the observables registered in slots 0, 1 and 2 in
        // executeBindings.
        super(bindingComponent, root, 3, (RecyclerView) bindings[6], (TextView) bindings[1], (Button) bindings[3],
            (Button) bindings[2], (Button) bindings[4], (Button) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.distanceText.setTag(null);
        this.rangeInfoButton.setTag(null);
        this.drateZoInfoButton.setTag(null);
        this.ringBellButton.setTag(null);
        this.startRentalButton.setTag(null);
        setRootTag(root);
        // Ids 1 to 4 are the onClick cases: range info, fair pricing info, ring bell and start
        // rental, in that order.
        mCallback1 = new ClickHandlerImpl(this, 1);
        mCallback2 = new ClickHandlerImpl(this, 2);
        mCallback3 = new ClickHandlerImpl(this, 3);
        mCallback4 = new ClickHandlerImpl(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is set alone. It is inside every view block's mask, and it is the only bit that
            // attaches the click listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vehicleCardViewModel == variableId) {
            setVehicleCardViewModel((VehicleCardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVehicleCardViewModel(@Nullable VehicleCardViewModel vehicleCardViewModel) {
        this.mVehicleCardViewModel = vehicleCardViewModel;
        synchronized(this) {
            // 0x8 reruns all three observable blocks, so the new view model's observables are
            // registered and drawn.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vehicleCardViewModel);
        super.requestRebind();
    }

    /** Local fields: 0 the distance, 1 the range, 2 the fair pricing info's visibility; each change rebinds its view. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications (BR._all) count. Any other fieldId, or a slot above 2,
        // returns false, so no rebind happens.
        if (fieldId != BR._all || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // Slot 0 sets 0x1, slot 1 sets 0x2 and slot 2 sets 0x4, which are the same bits the
            // blocks in executeBindings test.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VehicleCardViewModel vehicleCardViewModel = mVehicleCardViewModel;
        ObservableField<String> distance = null;
        ObservableField<Integer> rangeKm = null;
        ObservableBoolean drateZoInfoVisible = null;
        // The observables are fetched on every pass. Only the blocks whose bits are set register
        // and read them.
        if (vehicleCardViewModel != null) {
            distance = vehicleCardViewModel.getDistance();
            rangeKm = vehicleCardViewModel.getRangeKm();
            drateZoInfoVisible = vehicleCardViewModel.getDrateZoInfoVisible();
        }
        // 0x19 is 0x10, 0x8 and 0x1 together, so a new distance value touches only this block.
        if ((dirtyFlags & 0x19L) != 0) {
            // Registering a null observable drops the listener from an earlier view model in this
            // slot.
            updateRegistration(0, distance);
            this.distanceText.setText(distance == null ? null : distance.get());
        }
        // 0x1a is 0x10, 0x8 and 0x2. For example, if rangeKm changes to 42, slot 1 sets 0x2, this
        // block reruns, and the button shows vehicle_card_range formatted with 42.
        if ((dirtyFlags & 0x1aL) != 0) {
            updateRegistration(1, rangeKm);
            Integer km = rangeKm == null ? null : rangeKm.get();
            // A missing view model, observable or km value clears the label to null instead of
            // formatting it.
            this.rangeInfoButton.setText(km == null ? null : this.rangeInfoButton.getResources().getString(R.string.vehicle_card_range, km));
        }
        // 0x1c is 0x10, 0x8 and 0x4, so only a visibility change, a new view model or a full
        // invalidation reaches here.
        if ((dirtyFlags & 0x1cL) != 0) {
            updateRegistration(2, drateZoInfoVisible);
            // With no view model or no observable, visible is false and the button is GONE.
            boolean visible = drateZoInfoVisible != null && drateZoInfoVisible.get();
            this.drateZoInfoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Listeners are attached only on full invalidation. They stay valid across view model
        // swaps because onClick reads the field when the click happens.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rangeInfoButton.setOnClickListener(mCallback1);
            this.drateZoInfoButton.setOnClickListener(mCallback2);
            this.ringBellButton.setOnClickListener(mCallback3);
            this.startRentalButton.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        VehicleCardViewModel vehicleCardViewModel = mVehicleCardViewModel;
        // Without a bound view model, every card click is ignored.
        if (vehicleCardViewModel == null) {
            return;
        }
        // sourceId is the id given to each ClickHandlerImpl in the constructor. An id outside 1 to
        // 4 does nothing.
        switch (sourceId) {
            case 1:
                vehicleCardViewModel.onRangeInfoClicked();
                break;
            case 2:
                vehicleCardViewModel.onDrateZoInfoClicked();
                break;
            case 3:
                vehicleCardViewModel.onRingBellClicked();
                break;
            case 4:
                vehicleCardViewModel.onStartRentalClicked();
                break;
        }
    }
}

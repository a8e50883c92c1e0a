package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionsRecyclerView, 2);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallback1;

    public LayoutVehicleCardContentsBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutVehicleCardContentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (Button) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startRentalButton.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandlerImpl(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vehicleCardViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.startRentalButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        VehicleCardViewModel vehicleCardViewModel = mVehicleCardViewModel;
        if (vehicleCardViewModel != null) {
            vehicleCardViewModel.onStartRentalClicked();
        }
    }
}

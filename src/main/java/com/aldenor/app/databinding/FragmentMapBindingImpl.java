/*
 * Concrete map screen binding: it finds the views and four included layout bindings in the
 * inflated hierarchy, then keeps them in step with three of the view models. Setting the vehicle
 * card, map controls or locate-me view model sets a dirty bit and requests a rebind. The other
 * twelve setters only store the reference, since executeBindings reads nothing else.
 * executeBindings forwards changed view models into the included bindings and then runs each
 * included binding's own pending work. invalidateAll, hasPendingBindings and executeBindings all
 * extend to the four included bindings.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import com.aldenor.app.R;
import app.databinding2.MapControlsBindingBase;
import app.databinding2.ReservationCardContentsLayoutBinding;
import com.aldenor.app.ui.map.view.TierMapView;
import com.aldenor.app.ui.map.CityNotAvailableViewModel;
import com.aldenor.app.ui.map.GallaRoViewModel;
import com.aldenor.app.ui.map.InfoBubbleViewModel;
import com.aldenor.app.ui.map.LocateMeViewModel;
import com.aldenor.app.ui.map.MapControlsViewModel;
import com.aldenor.app.ui.map.MapViewModel;
import com.aldenor.app.ui.map.RideRefundedViewModel;
import com.aldenor.app.ui.map.TemporaryShutdownViewModel;
import com.aldenor.app.ui.map.VehicleCardViewModel;
import com.aldenor.app.ui.map.VehicleSelectedViewModel;
import com.aldenor.app.ui.map.freeswapride.gallaro.SwapRentGallaRoViewModel;
import com.aldenor.app.ui.map.gallaro.GallaRoGlobalStateViewModel;
import com.aldenor.app.ui.map.gallaro.GallaRoHeaderViewModel;
import com.aldenor.app.ui.map.gallaro.GallaRoInfoViewModel;
import com.aldenor.app.ui.map.gallaro.GallaRoVehicleViewModel;

public class FragmentMapBindingImpl extends FragmentMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Include table: the root (view index 0) contains four included layouts, placed at binding
        // indices 6, 1, 2 and 3 in the order of the name and layout arrays. For example,
        // layout_map_controls lands in slot 6, which the constructor casts to
        // MapControlsBindingBase.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"layout_map_controls", "layout_vehicle_card_contents", "layout_info_bubble", "layout_reservation_card_contents"},
                new int[] {6, 1, 2, 3}, new int[] {R.layout.layout_map_controls, R.layout.layout_vehicle_card_contents, R.layout.layout_info_bubble, R.layout.layout_reservation_card_contents});
        // Views found by id rather than by binding tag, each given a fixed slot: mapView 4,
        // garteVan 5, the in-ride panel 7, and its pause and end buttons 8 and 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 4);
        sViewsWithIds.put(R.id.garteVan, 5);
        sViewsWithIds.put(R.id.inRidePanel, 7);
        sViewsWithIds.put(R.id.pauseRideButton, 8);
        sViewsWithIds.put(R.id.endRideButton, 9);
    }

    /**
     * Dirty bits: 0x1 map controls view model, 0x2 locate-me view model, 0x4 vehicle card view
     * model, 0x20000 full invalidation. The constructor's invalidateAll replaces the initial -1
     * with 0x20000.
     */
    private long mDirtyFlags = -1L;

    private final CoordinatorLayout mboundView0;

    public FragmentMapBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the root CoordinatorLayout, 1 to 3 and 6 are the included bindings, and
        // 4, 5, 7, 8 and 9 are the views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves two observable slots, though onFieldChange handles
        // none.
        super(bindingComponent, root, 2, (LayoutInfoBubbleBinding) bindings[2], (TierMapView) bindings[4],
                (LayoutVehicleCardContentsBinding) bindings[1], (ReservationCardContentsLayoutBinding) bindings[3], (ComposeView) bindings[5],
                (MapControlsBindingBase) bindings[6], (android.widget.LinearLayout) bindings[7], (android.widget.Button) bindings[8],
                (android.widget.Button) bindings[9]);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20000L;
        }
        // The included bindings are invalidated too, so their views are rebound in the same pass
        // that executeBindingsOn triggers.
        vehicleCardLayout.invalidateAll();
        infoBubbleLayout.invalidateAll();
        reservationCardLayout.invalidateAll();
        mapControls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own dirty bits are checked first. Otherwise the included bindings are
            // asked in turn, and the first with pending work ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return vehicleCardLayout.hasPendingBindings() || infoBubbleLayout.hasPendingBindings()
                || reservationCardLayout.hasPendingBindings() || mapControls.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each known variable id goes to its setter and returns true. An unknown id returns false,
        // telling the caller the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((MapViewModel) variable);
        } else if (BR.vehicleCardViewModel == variableId) {
            setVehicleCardViewModel((VehicleCardViewModel) variable);
        } else if (BR.mapControlsViewModel == variableId) {
            setMapControlsViewModel((MapControlsViewModel) variable);
        } else if (BR.cityNotAvailableViewModel == variableId) {
            setCityNotAvailableViewModel((CityNotAvailableViewModel) variable);
        } else if (BR.gallaRoViewModel == variableId) {
            setGallaRoViewModel((GallaRoViewModel) variable);
        } else if (BR.rideRefundedViewModel == variableId) {
            setRideRefundedViewModel((RideRefundedViewModel) variable);
        } else if (BR.infoBubbleViewModel == variableId) {
            setInfoBubbleViewModel((InfoBubbleViewModel) variable);
        } else if (BR.locateMeViewModel == variableId) {
            setLocateMeViewModel((LocateMeViewModel) variable);
        } else if (BR.gallaRoVehicleViewModel == variableId) {
            setGallaRoVehicleViewModel((GallaRoVehicleViewModel) variable);
        } else if (BR.gallaRoInfoViewModel == variableId) {
            setGallaRoInfoViewModel((GallaRoInfoViewModel) variable);
        } else if (BR.vehicleSelectedViewModel == variableId) {
            setVehicleSelectedViewModel((VehicleSelectedViewModel) variable);
        } else if (BR.temporaryShutdownViewModel == variableId) {
            setTemporaryShutdownViewModel((TemporaryShutdownViewModel) variable);
        } else if (BR.swapRentGallaRoViewModel == variableId) {
            setSwapRentGallaRoViewModel((SwapRentGallaRoViewModel) variable);
        } else if (BR.gallaRoHeaderViewModel == variableId) {
            setGallaRoHeaderViewModel((GallaRoHeaderViewModel) variable);
        } else if (BR.gallaRoGlobalStateViewModel == variableId) {
            setGallaRoGlobalStateViewModel((GallaRoGlobalStateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable MapViewModel viewModel) {
        // Only stores the reference; no dirty bit is set, and executeBindings does not read it.
        this.mViewModel = viewModel;
    }

    @Override
    public void setVehicleCardViewModel(@Nullable VehicleCardViewModel vehicleCardViewModel) {
        this.mVehicleCardViewModel = vehicleCardViewModel;
        synchronized(this) {
            // Bit 0x4 selects the vehicleCardLayout update in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vehicleCardViewModel);
        super.requestRebind();
    }

    @Override
    public void setMapControlsViewModel(@Nullable MapControlsViewModel mapControlsViewModel) {
        this.mMapControlsViewModel = mapControlsViewModel;
        synchronized(this) {
            // Bit 0x1 selects the mapControls.setMapViewModel call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mapControlsViewModel);
        super.requestRebind();
    }

    @Override
    public void setCityNotAvailableViewModel(@Nullable CityNotAvailableViewModel cityNotAvailableViewModel) {
        this.mCityNotAvailableViewModel = cityNotAvailableViewModel;
    }

    @Override
    public void setGallaRoViewModel(@Nullable GallaRoViewModel gallaRoViewModel) {
        this.mGallaRoViewModel = gallaRoViewModel;
    }

    @Override
    public void setRideRefundedViewModel(@Nullable RideRefundedViewModel rideRefundedViewModel) {
        this.mRideRefundedViewModel = rideRefundedViewModel;
    }

    @Override
    public void setInfoBubbleViewModel(@Nullable InfoBubbleViewModel infoBubbleViewModel) {
        this.mInfoBubbleViewModel = infoBubbleViewModel;
    }

    @Override
    public void setLocateMeViewModel(@Nullable LocateMeViewModel locateMeViewModel) {
        this.mLocateMeViewModel = locateMeViewModel;
        synchronized(this) {
            // Bit 0x2 selects the mapControls.setRideViewModel call, which receives this locate-me
            // view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.locateMeViewModel);
        super.requestRebind();
    }

    @Override
    public void setGallaRoVehicleViewModel(@Nullable GallaRoVehicleViewModel gallaRoVehicleViewModel) {
        this.mGallaRoVehicleViewModel = gallaRoVehicleViewModel;
    }

    @Override
    public void setGallaRoInfoViewModel(@Nullable GallaRoInfoViewModel gallaRoInfoViewModel) {
        this.mGallaRoInfoViewModel = gallaRoInfoViewModel;
    }

    @Override
    public void setVehicleSelectedViewModel(@Nullable VehicleSelectedViewModel vehicleSelectedViewModel) {
        this.mVehicleSelectedViewModel = vehicleSelectedViewModel;
    }

    @Override
    public void setTemporaryShutdownViewModel(@Nullable TemporaryShutdownViewModel temporaryShutdownViewModel) {
        this.mTemporaryShutdownViewModel = temporaryShutdownViewModel;
    }

    @Override
    public void setSwapRentGallaRoViewModel(@Nullable SwapRentGallaRoViewModel swapRentGallaRoViewModel) {
        this.mSwapRentGallaRoViewModel = swapRentGallaRoViewModel;
    }

    @Override
    public void setGallaRoHeaderViewModel(@Nullable GallaRoHeaderViewModel gallaRoHeaderViewModel) {
        this.mGallaRoHeaderViewModel = gallaRoHeaderViewModel;
    }

    @Override
    public void setGallaRoGlobalStateViewModel(@Nullable GallaRoGlobalStateViewModel gallaRoGlobalStateViewModel) {
        this.mGallaRoGlobalStateViewModel = gallaRoGlobalStateViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered in executeBindings, so no field change is claimed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter running during this pass
        // therefore sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapControlsViewModel mapControlsViewModel = mMapControlsViewModel;
        LocateMeViewModel locateMeViewModel = mLocateMeViewModel;
        VehicleCardViewModel vehicleCardViewModel = mVehicleCardViewModel;
        // Each mask pairs one setter bit with the invalidation bit 0x20000, so after invalidateAll
        // all three updates run. After only setLocateMeViewModel, the flags are 0x2 and only the
        // setRideViewModel call matches.
        if ((dirtyFlags & 0x20001L) != 0) {
            this.mapControls.setMapViewModel(mapControlsViewModel);
        }
        if ((dirtyFlags & 0x20002L) != 0) {
            this.mapControls.setRideViewModel(locateMeViewModel);
        }
        if ((dirtyFlags & 0x20004L) != 0) {
            this.vehicleCardLayout.setVehicleCardViewModel(vehicleCardViewModel);
        }
        // The included bindings run last, after receiving their new view models, so they bind with
        // current values.
        executeBindingsOn(vehicleCardLayout);
        executeBindingsOn(infoBubbleLayout);
        executeBindingsOn(reservationCardLayout);
        executeBindingsOn(mapControls);
    }
}

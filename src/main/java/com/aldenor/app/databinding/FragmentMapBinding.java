/*
 * Declares the map screen binding's public surface: the views and included sub-layout bindings it
 * exposes, fifteen view model slots, and the inflate entry point. The concrete subclass supplies
 * the views through the constructor and implements each abstract setter; the getters here return
 * whatever that setter last stored. Four of the exposed members are bindings of included layouts,
 * attached to this one as contained bindings, so their work is driven from the parent.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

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

/** Binding of the map screen's fragment (res/layout/fragment_map.xml), as the data-binding compiler writes it. */
public abstract class FragmentMapBinding extends ViewDataBinding {
    /**
     * Binding of the included info bubble layout, not a plain view; the constructor registers it
     * as a contained binding.
     */
    @NonNull
    public final LayoutInfoBubbleBinding infoBubbleLayout;

    /**
     * Plain view with no binding of its own.
     */
    @NonNull
    public final TierMapView mapView;

    /**
     * Included binding; the subclass pushes the vehicle card view model into it.
     */
    @NonNull
    public final LayoutVehicleCardContentsBinding vehicleCardLayout;

    /**
     * Comes from a different package than the other included bindings, but the constructor
     * attaches it the same way.
     */
    @NonNull
    public final ReservationCardContentsLayoutBinding reservationCardLayout;

    /**
     * A Compose host view. It is stored but, unlike the included layouts, not registered as a
     * contained binding.
     */
    @NonNull
    public final ComposeView garteVan;

    /**
     * The panel and its two buttons are plain views that the constructor only stores.
     */
    @NonNull
    public final LinearLayout inRidePanel;

    @NonNull
    public final Button pauseRideButton;

    @NonNull
    public final Button endRideButton;

    /**
     * Typed by its base class, so the concrete included binding is whatever the subclass passes
     * in.
     */
    @NonNull
    public final MapControlsBindingBase mapControls;

    @Bindable
    protected MapViewModel mViewModel;

    @Bindable
    protected VehicleCardViewModel mVehicleCardViewModel;

    @Bindable
    protected MapControlsViewModel mMapControlsViewModel;

    @Bindable
    protected CityNotAvailableViewModel mCityNotAvailableViewModel;

    @Bindable
    protected GallaRoViewModel mGallaRoViewModel;

    @Bindable
    protected RideRefundedViewModel mRideRefundedViewModel;

    @Bindable
    protected InfoBubbleViewModel mInfoBubbleViewModel;

    @Bindable
    protected LocateMeViewModel mLocateMeViewModel;

    @Bindable
    protected GallaRoVehicleViewModel mGallaRoVehicleViewModel;

    @Bindable
    protected GallaRoInfoViewModel mGallaRoInfoViewModel;

    @Bindable
    protected VehicleSelectedViewModel mVehicleSelectedViewModel;

    @Bindable
    protected TemporaryShutdownViewModel mTemporaryShutdownViewModel;

    @Bindable
    protected SwapRentGallaRoViewModel mSwapRentGallaRoViewModel;

    @Bindable
    protected GallaRoHeaderViewModel mGallaRoHeaderViewModel;

    @Bindable
    protected GallaRoGlobalStateViewModel mGallaRoGlobalStateViewModel;

    protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutInfoBubbleBinding infoBubbleLayout, TierMapView mapView, LayoutVehicleCardContentsBinding vehicleCardLayout,
            ReservationCardContentsLayoutBinding reservationCardLayout, ComposeView garteVan, MapControlsBindingBase mapControls,
            LinearLayout inRidePanel, Button pauseRideButton, Button endRideButton) {
        // The local field count is the number of observable slots the subclass may register
        // through updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.infoBubbleLayout = infoBubbleLayout;
        // Each included binding is registered right after it is stored, linking it to this parent.
        // The four calls cover infoBubbleLayout, vehicleCardLayout, reservationCardLayout and
        // mapControls.
        setContainedBinding(this.infoBubbleLayout);
        this.mapView = mapView;
        this.vehicleCardLayout = vehicleCardLayout;
        setContainedBinding(this.vehicleCardLayout);
        this.reservationCardLayout = reservationCardLayout;
        setContainedBinding(this.reservationCardLayout);
        this.garteVan = garteVan;
        this.mapControls = mapControls;
        setContainedBinding(this.mapControls);
        this.inRidePanel = inRidePanel;
        this.pauseRideButton = pauseRideButton;
        this.endRideButton = endRideButton;
    }

    /**
     * In each setter and getter pair, the abstract setter is where the subclass decides whether a
     * new value marks anything dirty. The getter below it returns the stored reference and is null
     * until the setter runs.
     */
    public abstract void setViewModel(@Nullable MapViewModel viewModel);

    /**
     * Null until setViewModel has stored a value.
     */
    @Nullable
    public MapViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setVehicleCardViewModel(@Nullable VehicleCardViewModel vehicleCardViewModel);

    /**
     * Returns the last value passed to setVehicleCardViewModel, or null.
     */
    @Nullable
    public VehicleCardViewModel getVehicleCardViewModel() {
        return mVehicleCardViewModel;
    }

    public abstract void setMapControlsViewModel(@Nullable MapControlsViewModel mapControlsViewModel);

    @Nullable
    public MapControlsViewModel getMapControlsViewModel() {
        return mMapControlsViewModel;
    }

    public abstract void setCityNotAvailableViewModel(@Nullable CityNotAvailableViewModel cityNotAvailableViewModel);

    @Nullable
    public CityNotAvailableViewModel getCityNotAvailableViewModel() {
        return mCityNotAvailableViewModel;
    }

    public abstract void setGallaRoViewModel(@Nullable GallaRoViewModel gallaRoViewModel);

    @Nullable
    public GallaRoViewModel getGallaRoViewModel() {
        return mGallaRoViewModel;
    }

    public abstract void setRideRefundedViewModel(@Nullable RideRefundedViewModel rideRefundedViewModel);

    @Nullable
    public RideRefundedViewModel getRideRefundedViewModel() {
        return mRideRefundedViewModel;
    }

    public abstract void setInfoBubbleViewModel(@Nullable InfoBubbleViewModel infoBubbleViewModel);

    @Nullable
    public InfoBubbleViewModel getInfoBubbleViewModel() {
        return mInfoBubbleViewModel;
    }

    public abstract void setLocateMeViewModel(@Nullable LocateMeViewModel locateMeViewModel);

    @Nullable
    public LocateMeViewModel getLocateMeViewModel() {
        return mLocateMeViewModel;
    }

    public abstract void setGallaRoVehicleViewModel(@Nullable GallaRoVehicleViewModel gallaRoVehicleViewModel);

    @Nullable
    public GallaRoVehicleViewModel getGallaRoVehicleViewModel() {
        return mGallaRoVehicleViewModel;
    }

    public abstract void setGallaRoInfoViewModel(@Nullable GallaRoInfoViewModel gallaRoInfoViewModel);

    @Nullable
    public GallaRoInfoViewModel getGallaRoInfoViewModel() {
        return mGallaRoInfoViewModel;
    }

    public abstract void setVehicleSelectedViewModel(@Nullable VehicleSelectedViewModel vehicleSelectedViewModel);

    @Nullable
    public VehicleSelectedViewModel getVehicleSelectedViewModel() {
        return mVehicleSelectedViewModel;
    }

    public abstract void setTemporaryShutdownViewModel(@Nullable TemporaryShutdownViewModel temporaryShutdownViewModel);

    @Nullable
    public TemporaryShutdownViewModel getTemporaryShutdownViewModel() {
        return mTemporaryShutdownViewModel;
    }

    public abstract void setSwapRentGallaRoViewModel(@Nullable SwapRentGallaRoViewModel swapRentGallaRoViewModel);

    @Nullable
    public SwapRentGallaRoViewModel getSwapRentGallaRoViewModel() {
        return mSwapRentGallaRoViewModel;
    }

    public abstract void setGallaRoHeaderViewModel(@Nullable GallaRoHeaderViewModel gallaRoHeaderViewModel);

    @Nullable
    public GallaRoHeaderViewModel getGallaRoHeaderViewModel() {
        return mGallaRoHeaderViewModel;
    }

    public abstract void setGallaRoGlobalStateViewModel(@Nullable GallaRoGlobalStateViewModel gallaRoGlobalStateViewModel);

    @Nullable
    public GallaRoGlobalStateViewModel getGallaRoGlobalStateViewModel() {
        return mGallaRoGlobalStateViewModel;
    }

    /**
     * Inflates fragment_map with the default binding component. With attachToRoot false, the root
     * ViewGroup only supplies layout parameters and the new view is not added to it.
     */
    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

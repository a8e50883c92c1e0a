package com.aldenor.app.databinding;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.ui.map.VehicleCardViewModel;

/** Binding of the map's vehicle card (res/layout/layout_vehicle_card_contents.xml), as the data-binding compiler writes it. */
public abstract class LayoutVehicleCardContentsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView actionsRecyclerView;

    @NonNull
    public final Button startRentalButton;

    @Bindable
    protected VehicleCardViewModel mVehicleCardViewModel;

    protected LayoutVehicleCardContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView actionsRecyclerView, Button startRentalButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsRecyclerView = actionsRecyclerView;
        this.startRentalButton = startRentalButton;
    }

    public abstract void setVehicleCardViewModel(@Nullable VehicleCardViewModel vehicleCardViewModel);

    @Nullable
    public VehicleCardViewModel getVehicleCardViewModel() {
        return mVehicleCardViewModel;
    }
}

/*
 * Binding type for the map's vehicle card. It exposes the actions list, the distance text and four
 * buttons, holds the VehicleCardViewModel in a @Bindable field, and leaves setVehicleCardViewModel
 * to the subclass, which reports property changes for it.
 */
package com.aldenor.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.ui.map.VehicleCardViewModel;

/** Binding of the map's vehicle card (res/layout/layout_vehicle_card_contents.xml), as the data-binding compiler writes it. */
public abstract class LayoutVehicleCardContentsBinding extends ViewDataBinding {
    /**
     * Reached through the id entry the subclass adds to sViewsWithIds (slot 6). The other views
     * come from slots 1 to 5, and the subclass clears their tags.
     */
    @NonNull
    public final RecyclerView actionsRecyclerView;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final Button drateZoInfoButton;

    @NonNull
    public final Button rangeInfoButton;

    @NonNull
    public final Button ringBellButton;

    @NonNull
    public final Button startRentalButton;

    /**
     * Protected and read by the getter. Only the subclass's setter raises the dirty bit and
     * rebind.
     */
    @Bindable
    protected VehicleCardViewModel mVehicleCardViewModel;

    /**
     * The subclass passes slots in this order: 6, 1, 3, 2, 4, 5. So drateZoInfoButton comes from
     * slot 3 and rangeInfoButton from slot 2.
     */
    protected LayoutVehicleCardContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView actionsRecyclerView, TextView distanceText, Button drateZoInfoButton, Button rangeInfoButton,
            Button ringBellButton, Button startRentalButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsRecyclerView = actionsRecyclerView;
        this.distanceText = distanceText;
        this.drateZoInfoButton = drateZoInfoButton;
        this.rangeInfoButton = rangeInfoButton;
        this.ringBellButton = ringBellButton;
        this.startRentalButton = startRentalButton;
    }

    public abstract void setVehicleCardViewModel(@Nullable VehicleCardViewModel vehicleCardViewModel);

    @Nullable
    public VehicleCardViewModel getVehicleCardViewModel() {
        return mVehicleCardViewModel;
    }
}

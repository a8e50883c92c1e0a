package com.aldenor.app.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of the map's vehicle card (res/layout/layout_vehicle_card_contents.xml), as the data-binding compiler writes it. */
public abstract class LayoutVehicleCardContentsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView actionsRecyclerView;

    protected LayoutVehicleCardContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView actionsRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsRecyclerView = actionsRecyclerView;
    }
}

/*
 * Abstract binding for a vehicle selection item. It declares only the item view model field that
 * subclasses fill.
 */
package app.ui.binding5;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import vehicle.pairing.VehicleSelectionItem;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public VehicleSelectionItem itemViewModel;

    public ItemBaseBinding(Object component, View root, int views) {
        super(component, root, views);
    }
}

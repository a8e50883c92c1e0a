/*
 * Abstract binding that keeps the map screen's DrawerLayout root, the version label and a Bindable
 * view-model field that subclasses set. inflate creates the binding from activity_map with the
 * default binding component, and getViewModel reads back the stored model.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aldenor.app.R;
import com.aldenor.app.ui.map.MapViewModel;

/** Binding of the map screen (res/layout/activity_map.xml), as the data-binding compiler writes it. */
public abstract class ActivityMapBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final TextView versionLabel;

    @Bindable
    protected MapViewModel mViewModel;

    protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DrawerLayout drawerLayout, TextView versionLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.versionLabel = versionLabel;
    }

    public abstract void setViewModel(@Nullable MapViewModel viewModel);

    @Nullable
    public MapViewModel getViewModel() {
        // null until a model is set.
        return mViewModel;
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates activity_map into root, attaching it only when attachToRoot is
        // true, and returns the binding tied to the inflated root, typed as this class.
        return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

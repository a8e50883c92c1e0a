/*
 * Holds the SplashViewModel for the splash layout, which exposes no views as fields. inflate
 * builds that layout and returns a binding for it. setVm is left to the subclass, and getVm
 * returns whatever was last stored, or null.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.splash.SplashViewModel;

/** Binding of the splash layout (res/layout/splash.xml), as the data-binding compiler writes it. */
public abstract class SplashBinding extends ViewDataBinding {
    @Bindable
    protected SplashViewModel mVm;

    protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(@Nullable SplashViewModel vm);

    @Nullable
    public SplashViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

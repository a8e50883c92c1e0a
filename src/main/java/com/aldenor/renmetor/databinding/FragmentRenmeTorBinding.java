/*
 * Typed access to the layout fragment_renme_tor: its title, list, safety school card and button,
 * plus the bound RenmeTorPresenter. inflate builds the concrete binding through ViewDataBinding
 * with the default binding component. Subclasses pass the views to the constructor and implement
 * setPresenter, and getPresenter reads back the value kept in mPresenter.
 */
package com.aldenor.renmetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusCard;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.renmetor.presentation.help.RenmeTorPresenter;

public abstract class FragmentRenmeTorBinding extends ViewDataBinding {
    @NonNull
    public final OctopusButtonPrimary btnSafetySchool;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final OctopusCard safetySchoolView;

    @NonNull
    public final TextView title;

    /**
     * Set only through setPresenter; getPresenter returns null until a presenter is set.
     */
    @Bindable
    protected RenmeTorPresenter mPresenter;

    /**
     * The view arguments must be the layout's matching views; _localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected FragmentRenmeTorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            OctopusButtonPrimary btnSafetySchool, RecyclerView list, OctopusCard safetySchoolView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSafetySchool = btnSafetySchool;
        this.list = list;
        this.safetySchoolView = safetySchoolView;
        this.title = title;
    }

    public abstract void setPresenter(@Nullable RenmeTorPresenter presenter);

    @Nullable
    public RenmeTorPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * attachToRoot follows LayoutInflater: true adds the inflated root to the given parent.
     */
    @NonNull
    public static FragmentRenmeTorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentRenmeTorBinding>inflateInternal(inflater, R.layout.fragment_renme_tor, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Base binding for the privacy policy layout, which uses TermsAndConditionsViewModel as its model.
 * It exposes the link, accept and dismiss views, a @Bindable view model slot that subclasses fill
 * in setVm, and inflate overloads for R.layout.fragment_privacy.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.registration.termsandconditions.TermsAndConditionsViewModel;

/** Binding of layout fragment_privacy: the changed privacy policy, its link, accept and dismiss. */
public abstract class FragmentPrivacyBinding extends ViewDataBinding {

    public final TextView policyLink;

    public final Button acceptButton;

    public final TextView dismissButton;

    @Bindable
    protected TermsAndConditionsViewModel mVm;

    /**
     * The view order here is the order of the subclass's binding slots 1 to 3.
     */
    protected FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView policyLink, Button acceptButton, TextView dismissButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.policyLink = policyLink;
        this.acceptButton = acceptButton;
        this.dismissButton = dismissButton;
    }

    public abstract void setVm(TermsAndConditionsViewModel vm);

    public TermsAndConditionsViewModel getVm() {
        return mVm;
    }

    /**
     * Passes the default binding component to the four-argument overload.
     */
    public static FragmentPrivacyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is typed Object and is passed unchecked to inflateInternal.
     */
    @Deprecated
    public static FragmentPrivacyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentPrivacyBinding>inflateInternal(inflater, R.layout.fragment_privacy, root, attachToRoot, component);
    }
}

/*
 * Declares the typed binding for a layout with a primary button, two OctopusText views and three
 * guidelines, plus an io.ActionHandler view-model slot. ButtonLayoutBindingImpl passes the view
 * references in through the constructor and implements setViewModel. inflate goes through
 * inflateWithComponent with the default component, which asks ViewDataBinding.inflateInternal to
 * build LayoutIds.layoutMainId and return its binding.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.res.LayoutIds;

public abstract class ButtonLayoutBinding extends ViewDataBinding {

    public final Guideline guidelineStart;

    public final OctopusButtonPrimary primaryButton;

    public final Guideline guidelineTop;

    public final Guideline guidelineEnd;

    public final OctopusText titleText;

    public final OctopusText descriptionText;

    /**
     * Set by ButtonLayoutBindingImpl.setViewModel; while it is null, clicks on the bound views are
     * ignored.
     */
    public io.ActionHandler mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass uses; ButtonLayoutBindingImpl
     * passes 1, for the view model in slot 0.
     */
    public ButtonLayoutBinding(Object bindingComponent, View root, int localFieldCount, Guideline guidelineStart, OctopusButtonPrimary primaryButton, Guideline guidelineTop, Guideline guidelineEnd, OctopusText titleText, OctopusText descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.guidelineStart = guidelineStart;
        this.primaryButton = primaryButton;
        this.guidelineTop = guidelineTop;
        this.guidelineEnd = guidelineEnd;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    public static ButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ButtonLayoutBinding.inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ButtonLayoutBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutMainId, parent, attachToParent, bindingComponent);
    }

    public abstract void setViewModel(io.ActionHandler viewModel);

    public io.ActionHandler getViewModel() {
        return mViewModel;
    }
}

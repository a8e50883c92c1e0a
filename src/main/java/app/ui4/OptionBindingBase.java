/*
 * Data-binding base for the option layout. It holds final references to its views and the
 * MiveRelCodeViewModel variable, and leaves binding of that model to the subclass through setData.
 * The static inflate helpers inflate LayoutIds.optionLayout, with the default binding component
 * unless one is given.
 */
package app.ui4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import miverel.MiveRelCodeViewModel;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import app.featureflags2.LayoutIds;

public abstract class OptionBindingBase extends ViewDataBinding {
    public final Guideline guideline;
    public final ImageView iconImage;
    public final OctopusButtonSecondary secondaryButton;
    public final TextView titleText;
    public final Group contentGroup;
    public final ImageView badgeImage;
    public final ProgressBar loadingBar;
    public final TextView subtitleText;
    public final Group footerGroup;
    public final OctopusButtonPrimary primaryButton;
    public final TextView messageText;
    /**
     * Bound view model; it can be null until setData runs, so the subclass checks for null before
     * reading it.
     */
    public MiveRelCodeViewModel data;

    /**
     * localFieldCount goes to ViewDataBinding. The views are stored by position, so the fourth
     * view argument becomes contentGroup and the fifth becomes titleText.
     */
    public OptionBindingBase(Object object, View view, int localFieldCount,
                                Guideline guideline, ImageView imageView, OctopusButtonSecondary octopusButtonSecondary, Group group, TextView textView, ImageView imageView2,
                                ProgressBar progressBar, Group group2, TextView textView2,
                                OctopusButtonPrimary octopusButtonPrimary, TextView textView3)
    {
        super(object, view, localFieldCount);
        this.guideline = guideline;
        this.iconImage = imageView;
        this.secondaryButton = octopusButtonSecondary;
        this.contentGroup = group;
        this.titleText = textView;
        this.badgeImage = imageView2;
        this.loadingBar = progressBar;
        this.footerGroup = group2;
        this.subtitleText = textView2;
        this.primaryButton = octopusButtonPrimary;
        this.messageText = textView3;
    }

    @Deprecated
    public static OptionBindingBase inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.optionLayout, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * The third argument is passed on unchanged as the flag that decides whether the inflated view
     * is attached to parent.
     */
    public static OptionBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean positioning) {
        return OptionBindingBase.inflateWithComponent(inflater, parent, positioning, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setData(MiveRelCodeViewModel data);
}

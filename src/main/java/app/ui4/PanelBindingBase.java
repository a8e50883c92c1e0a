/*
 * Data-binding base for a panel layout built around a MotionLayout with two Lottie animations. It
 * keeps final references to its views and two variables, a RedeemCodeViewModel from the app.redeem
 * package and a PanelController. Only setData is declared abstract; nothing here sets controller.
 * The static inflate helpers inflate LayoutIds.panelLayout, with the default binding component
 * unless one is given.
 */
package app.ui4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import redeem.view.PanelController;
import app.redeem.RedeemCodeViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import app.featureflags2.LayoutIds;

public abstract class PanelBindingBase extends ViewDataBinding {
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final LottieAnimationView loadingAnimation;
    public final OctopusButtonPrimary continueButton;
    public final TextView titleText;
    public final OctopusNavBar headerView;
    public final OctopusButtonSecondary cancelButton;
    public final LottieAnimationView successAnimation;
    public final TextView bodyText;
    public final TextView footerText;
    public final MotionLayout motionLayout;
    public final Guideline bottomGuideline;
    /**
     * Bound view model, stored by the subclass's setData; it is null until then.
     */
    public RedeemCodeViewModel data;
    /**
     * Controller variable; the shown code only declares it and leaves it null.
     */
    public PanelController controller;

    /**
     * The three Guideline arguments are stored in order as start, end and bottom guidelines;
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    public PanelBindingBase(Object object, View view, int localFieldCount,
                               Guideline guideline, Guideline guideline2, LottieAnimationView lottieAnimationView, OctopusButtonPrimary octopusButtonPrimary, TextView textView, OctopusNavBar navBar, OctopusButtonSecondary octopusButtonSecondary, LottieAnimationView lottieAnimationView2, TextView textView2, TextView textView3, MotionLayout motionLayout, Guideline guideline3)
    {
        super(object, view, localFieldCount);
        this.startGuideline = guideline;
        this.endGuideline = guideline2;
        this.loadingAnimation = lottieAnimationView;
        this.continueButton = octopusButtonPrimary;
        this.titleText = textView;
        this.headerView = navBar;
        this.cancelButton = octopusButtonSecondary;
        this.successAnimation = lottieAnimationView2;
        this.bodyText = textView2;
        this.footerText = textView3;
        this.motionLayout = motionLayout;
        this.bottomGuideline = guideline3;
    }

    @Deprecated
    public static PanelBindingBase inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.panelLayout, viewGroup, attachToParent, bindingComponent);
    }

    public static PanelBindingBase inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default DataBindingUtil component on behalf of the caller.
        return PanelBindingBase.inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setData(RedeemCodeViewModel data);
}

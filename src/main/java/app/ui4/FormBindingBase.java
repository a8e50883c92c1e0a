/*
 * Data-binding base for the voucher-code form layout. It keeps final references to the form's
 * views, filled once through the constructor by the generated subclass. It also holds the
 * RedeemCodeViewModel variable, which the subclass's setData stores and binds. The static inflate
 * helpers inflate LayoutIds.formLayout, with the default binding component unless one is given.
 */
package app.ui4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import redeem.view.RedeemCodeViewModel;

import com.aldenor.octopus.widget.OctopusCard;
import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.featureflags2.LayoutIds;

public abstract class FormBindingBase extends ViewDataBinding {
    public final Barrier barrier;
    public final OctopusMedia mediaView;
    public final OctopusText titleText;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final OctopusButtonPrimary submitButton;
    public final OctopusNavBar navBar;
    public final EditText inputField;
    public final LinearLayout formContainer;
    public final OctopusText subtitleText;
    public final OctopusText footerText;
    public final OctopusCard card;
    public final ConstraintLayout rootLayout;
    public final TextView errorText;
    /**
     * Bound view model; it can be null until setData is called, and the subclass checks for null
     * before each use.
     */
    public RedeemCodeViewModel data;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged. The view arguments are assigned in
     * parameter order, so the subclass must pass them in that order.
     */
    public FormBindingBase(Object object, View view, int localFieldCount,
                              Barrier barrier, OctopusMedia octopusMedia, OctopusText octopusText, ConstraintLayout constraintLayout, ScrollView scrollView, OctopusButtonPrimary octopusButtonPrimary, OctopusNavBar octopusNavBar, EditText editText, LinearLayout linearLayout, OctopusText octopusText2, OctopusText octopusText3, OctopusCard octopusCard, ConstraintLayout constraintLayout2, TextView textView)
    {
        super(object, view, localFieldCount);
        this.barrier = barrier;
        this.mediaView = octopusMedia;
        this.titleText = octopusText;
        this.contentLayout = constraintLayout;
        this.scrollView = scrollView;
        this.submitButton = octopusButtonPrimary;
        this.navBar = octopusNavBar;
        this.inputField = editText;
        this.formContainer = linearLayout;
        this.subtitleText = octopusText2;
        this.footerText = octopusText3;
        this.card = octopusCard;
        this.rootLayout = constraintLayout2;
        this.errorText = textView;
    }

    @Deprecated
    public static FormBindingBase inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.formLayout, viewGroup, attachToParent, bindingComponent);
    }

    public static FormBindingBase inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default component from DataBindingUtil, so callers don't need to pass one.
        return FormBindingBase.inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setData(RedeemCodeViewModel data);
}

/*
 * Holds the primary-button layout's view references and a CounterStore slot, and inflates that
 * layout detached from any parent through inflateInternal with LayoutIds.PRIMARY_BUTTON. The
 * concrete subclass supplies setViewModel and uses the stored CounterStore only to forward clicks.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import counter.CounterStore;
import app.featureflags2.LayoutIds;

public abstract class PrimaryButtonBinding extends ViewDataBinding {
   public final Guideline startGuideline;

   public final ImageButton actionButton;

   /**
    * Set through the subclass's setViewModel. While it is null, clicks on the bound buttons are
    * ignored.
    */
   public CounterStore mViewModel;

   public final Guideline endGuideline;

   public final TextView titleText;

   public final Guideline bottomGuideline;

   public final TextView subtitleText;

   public final OctopusButtonPrimary primaryButton;

   /**
    * The constructor only stores the view handles and leaves listener wiring to the subclass.
    */
   public PrimaryButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
       Guideline startGuideline, ImageButton actionButton, Guideline endGuideline,
       TextView titleText, Guideline bottomGuideline, TextView subtitleText,
       OctopusButtonPrimary primaryButton) {
      super(_bindingComponent, _root, _localFieldCount);
      this.startGuideline = startGuideline;
      this.actionButton = actionButton;
      this.endGuideline = endGuideline;
      this.titleText = titleText;
      this.bottomGuideline = bottomGuideline;
      this.subtitleText = subtitleText;
      this.primaryButton = primaryButton;
   }

   public abstract void setViewModel(CounterStore viewModel);

   @Deprecated
   public static PrimaryButtonBinding inflate(LayoutInflater inflater, Object component) {
      return ViewDataBinding.<PrimaryButtonBinding>inflateInternal(inflater, LayoutIds.PRIMARY_BUTTON, null, false, component);
   }

   public static PrimaryButtonBinding inflate(LayoutInflater inflater) {
      // Same as the deprecated overload, using DataBindingUtil's default component.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
}

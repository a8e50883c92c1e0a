/*
 * Holds the device-info layout's view references and a VehiclePasswordViewModel slot, and inflates
 * that layout without a parent. inflate passes LayoutIds.DEVICE_INFO to inflateInternal with a
 * null root and attachToRoot false, so the caller must add the returned binding's root view to a
 * container itself. The concrete subclass supplies setViewModel.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.vehicle2.VehiclePasswordViewModel;
import app.featureflags2.LayoutIds;

public abstract class DeviceInfoBinding extends ViewDataBinding {
   public final Guideline startGuideline;

   public final ImageButton backButton;

   public final TextView titleText;

   public final TextView subtitleText;

   public final Guideline centerGuideline;

   /**
    * Written by the subclass's setViewModel, which also registers for the model's property
    * changes. getViewModel returns it unchanged and gives null until one is set.
    */
   public VehiclePasswordViewModel mViewModel;

   public final TextView valueText;

   public final TextView detailText;

   public final View divider;

   public final TextView captionText;

   public final Guideline endGuideline;

   /**
    * The view fields are final and are fixed here, so the view handles never change for the life
    * of the binding.
    */
   public DeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
       Guideline startGuideline, ImageButton backButton, TextView titleText, TextView subtitleText,
       Guideline centerGuideline, TextView valueText, TextView detailText, View divider,
       TextView captionText, Guideline endGuideline) {
      super(_bindingComponent, _root, _localFieldCount);
      this.startGuideline = startGuideline;
      this.backButton = backButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.centerGuideline = centerGuideline;
      this.valueText = valueText;
      this.detailText = detailText;
      this.divider = divider;
      this.captionText = captionText;
      this.endGuideline = endGuideline;
   }

   public abstract void setViewModel(VehiclePasswordViewModel viewModel);

   public VehiclePasswordViewModel getViewModel() {
      return mViewModel;
   }

   @Deprecated
   public static DeviceInfoBinding inflate(LayoutInflater inflater, Object component) {
      return ViewDataBinding.<DeviceInfoBinding>inflateInternal(inflater, LayoutIds.DEVICE_INFO, null, false, component);
   }

   public static DeviceInfoBinding inflate(LayoutInflater inflater) {
      // Uses DataBindingUtil's default component.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
}

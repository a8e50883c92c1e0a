/*
 * Declares the typed view of a ride history section header, holding the RentalHistorySectionHeader
 * it shows. inflate builds the header row from item_ride_history_label, and bind wraps a row
 * already inflated from it. Both use the default binding component.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import rental.history.RentalHistorySectionHeader;

/** A header of the ride history: the month the rides under it started in. */
public abstract class ItemRideHistoryLabelBinding extends ViewDataBinding {
  public RentalHistorySectionHeader mHeader;

  protected ItemRideHistoryLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the header in mHeader, which getHeader returns. It is null until first
   * set.
   */
  public abstract void setHeader(RentalHistorySectionHeader header);

  public RentalHistorySectionHeader getHeader() {
    return mHeader;
  }

  public static ItemRideHistoryLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRideHistoryLabelBinding>inflateInternal(inflater, R.layout.item_ride_history_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRideHistoryLabelBinding bind(View view) {
    return (ItemRideHistoryLabelBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_ride_history_label);
  }
}

/*
 * Declares the typed view of one ride history row, holding the RentalHistory item that the
 * concrete binding formats into the row's text views. inflate creates the row from
 * item_ride_history, and bind wraps a row already inflated from it.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import rental.history.RentalHistory;

/** One past ride of the ride history: its date, its start and end times and its vehicle. */
public abstract class ItemRideHistoryBinding extends ViewDataBinding {
  public RentalHistory mItem;

  protected ItemRideHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item in mItem and schedule a rebind that rewrites all three texts.
   */
  public abstract void setItem(RentalHistory item);

  public RentalHistory getItem() {
    return mItem;
  }

  public static ItemRideHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRideHistoryBinding>inflateInternal(inflater, R.layout.item_ride_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRideHistoryBinding bind(View view) {
    return (ItemRideHistoryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_ride_history);
  }
}

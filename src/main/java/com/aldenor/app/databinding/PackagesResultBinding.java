/*
 * Gives typed access to the views of the packages_result layout, a title text and two buttons, and
 * holds the view model bound to them. inflate builds the view tree from that layout, and bind
 * attaches to a tree already inflated from it. Either way, the instance returned has these fields
 * filled.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aldenor.app.R;
import com.aldenor.app.ui.shop.packages.result.PackagesResultViewModel;

/** The result of a bought package: its title, the redeem and done buttons, and their view model. */
public abstract class PackagesResultBinding extends ViewDataBinding {
  public final TextView resultTitle;

  public final Button resultRedeemButton;

  public final Button resultDoneButton;

  /**
   * Written by setVm, whose body in the subclass also schedules a rebind; getVm reads it back and
   * returns null until a view model is set.
   */
  public PackagesResultViewModel mVm;

  protected PackagesResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView resultTitle,
      Button resultRedeemButton,
      Button resultDoneButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultTitle = resultTitle;
    this.resultRedeemButton = resultRedeemButton;
    this.resultDoneButton = resultDoneButton;
  }

  public abstract void setVm(PackagesResultViewModel vm);

  public PackagesResultViewModel getVm() {
    return mVm;
  }

  public static PackagesResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PackagesResultBinding>inflateInternal(inflater, R.layout.packages_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PackagesResultBinding bind(View view) {
    return (PackagesResultBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.packages_result);
  }
}

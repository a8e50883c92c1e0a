/*
 * Declares the typed view of the thank-you-for-reporting layout: its okay button and the
 * ThankYouViewModel slot that the concrete binding reads on click. inflate and bind both go
 * through ViewDataBinding with the default component and cast the result to this type.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.issuereport.thankyou.ThankYouViewModel;

/** The issue report's thank-you screen: its okay button and the view model the click reaches. */
public abstract class FragmentThankYouForReportingBinding extends ViewDataBinding {
  public final Button okayButton;

  public ThankYouViewModel mVm;

  protected FragmentThankYouForReportingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button okayButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okayButton = okayButton;
  }

  /**
   * Implementations store the model in mVm and schedule a rebind. getVm just returns that field,
   * which is null until it is first set.
   */
  public abstract void setVm(ThankYouViewModel vm);

  public ThankYouViewModel getVm() {
    return mVm;
  }

  public static FragmentThankYouForReportingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentThankYouForReportingBinding>inflateInternal(inflater, R.layout.fragment_thank_you_for_reporting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds views already inflated from this layout instead of inflating new ones.
   */
  public static FragmentThankYouForReportingBinding bind(View view) {
    return (FragmentThankYouForReportingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_thank_you_for_reporting);
  }
}

/*
 * Base type for the unpaid invoice checkout sheet's view binding. It holds final references to the
 * layout's views and to the bound UnpaidInvoiceModel, while the concrete subclass implements
 * setModel and the text updates. Both static inflate methods end in
 * ViewDataBinding.inflateInternal with LayoutIds.fragmentUnpaidInvoiceCheckout and cast the result
 * to this type.
 */
package app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusSheetGrabber;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import invoice.UnpaidInvoiceModel;
import app.featureflags2.LayoutIds;

public abstract class FragmentUnpaidInvoiceCheckoutBinding extends ViewDataBinding {
  public final OctopusSheetGrabber sheetGrabber;

  public final OctopusText titleText;

  public final OctopusButtonSecondary leftButton;

  public final OctopusButtonSecondary rightButton;

  public final OctopusMedia mediaView;

  public final OctopusText subtitleText;

  /**
   * Last model passed to setModel, which the subclass reads when rebinding; it stays null until
   * setModel is called.
   */
  public UnpaidInvoiceModel mModel;

  public FragmentUnpaidInvoiceCheckoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OctopusSheetGrabber sheetGrabber, OctopusText titleText,
      OctopusButtonSecondary leftButton, OctopusButtonSecondary rightButton,
      OctopusMedia mediaView, OctopusText subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sheetGrabber = sheetGrabber;
    this.titleText = titleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.mediaView = mediaView;
    this.subtitleText = subtitleText;
  }

  public abstract void setModel(UnpaidInvoiceModel model);

  public static FragmentUnpaidInvoiceCheckoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component and leaves the actual inflation to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnpaidInvoiceCheckoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentUnpaidInvoiceCheckoutBinding) ViewDataBinding.inflateInternal(inflater,
        LayoutIds.fragmentUnpaidInvoiceCheckout, root, attachToRoot, component);
  }
}

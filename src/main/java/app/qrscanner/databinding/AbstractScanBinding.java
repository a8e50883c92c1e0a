/*
 * Base type for the scan panel's binding. It holds the panel's image view, its title and subtitle
 * text views and the nested scanner binding, and leaves setViewModel for a subclass to implement.
 * Callers get an instance through inflate, which inflates the layout referenced by
 * LayoutIds.scanPanel and casts the result, so that layout must produce a binding of this type.
 */
package app.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import app.qrscanner2.QrScannerPresenter;

public abstract class AbstractScanBinding extends ViewDataBinding {

  public final TextView subtitleText;
  public final ImageView imageView;
  public final AbstractScannerViewBinding scannerLayout;
  public final TextView titleText;
  /**
   * Holds the presenter last passed to a subclass's setViewModel; it stays null until that call.
   */
  public QrScannerPresenter viewModel;

  public AbstractScanBinding(
      final Object _bindingComponent,
      final View root,
      final int index,
      final ImageView imageView,
      final AbstractScannerViewBinding scannerLayout,
      final TextView titleText,
      final TextView subtitleText) {
    super(_bindingComponent, root, index);
    this.imageView = imageView;
    this.scannerLayout = scannerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(final QrScannerPresenter viewModel);

  public static AbstractScanBinding inflate(
  final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, so callers do not need a component of
    // their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractScanBinding inflate(
  final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (AbstractScanBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.scanPanel, root, attachToRoot, component);
  }
}

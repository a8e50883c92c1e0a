/*
 * Declares the package detail screen's binding surface: four views handed in by the subclass
 * constructor, the view model slot its setVm fills, and two entry points. inflate builds a new
 * hierarchy from fragment_package_detail, and bind attaches to one already inflated from it.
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
import com.aldenor.app.ui.shop.packages.detail.PackageDetailViewModel;

/** A package's detail: its title, price and description, the buy button, and their view model. */
public abstract class FragmentPackageDetailBinding extends ViewDataBinding {
  public final TextView packageTitle;

  public final TextView packagePrice;

  public final TextView packageDescription;

  public final Button packageBuyButton;

  /**
   * Public and written by the subclass's setVm. getVm returns it, and it is null until a view
   * model is set.
   */
  public PackageDetailViewModel mVm;

  protected FragmentPackageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView packageTitle,
      TextView packagePrice,
      TextView packageDescription,
      Button packageBuyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packageTitle = packageTitle;
    this.packagePrice = packagePrice;
    this.packageDescription = packageDescription;
    this.packageBuyButton = packageBuyButton;
  }

  public abstract void setVm(PackageDetailViewModel vm);

  public PackageDetailViewModel getVm() {
    return mVm;
  }

  public static FragmentPackageDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPackageDetailBinding>inflateInternal(inflater, R.layout.fragment_package_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPackageDetailBinding bind(View view) {
    // Binds an existing view tree using the default component and casts the result to this type.
    return (FragmentPackageDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_package_detail);
  }
}

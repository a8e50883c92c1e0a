/*
 * Declares the packages list binding. It holds public handles to the RecyclerView and the title
 * TextView, and a view model slot that subclasses fill in setVm. It has static factories that
 * inflate or bind R.layout.fragment_packages_list through the default binding component.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.aldenor.app.R;
import com.aldenor.app.ui.shop.packages.list.PackagesListViewModel;

/** The packages list: its list and the title shown once the list is scrolled, and its view model. */
public abstract class FragmentPackagesListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TextView titleText;

  /**
   * Public and written by the subclass's setVm. getVm returns it unchanged, and it is null until
   * set.
   */
  public PackagesListViewModel mVm;

  protected FragmentPackagesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public abstract void setVm(PackagesListViewModel vm);

  public PackagesListViewModel getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is false, the inflated view is not added to root, and the caller attaches
   * it.
   */
  public static FragmentPackagesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPackagesListBinding>inflateInternal(inflater, R.layout.fragment_packages_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that was inflated from this layout, and casts the result to this type.
   */
  public static FragmentPackagesListBinding bind(View view) {
    return (FragmentPackagesListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_packages_list);
  }
}

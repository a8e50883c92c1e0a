/*
 * Declares the abstract binding for a plain container layout that holds one BaseViewModel
 * reference and no typed views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.BaseViewModel;

public abstract class ContainerBinding extends ViewDataBinding {
  public BaseViewModel viewModel;

  public ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

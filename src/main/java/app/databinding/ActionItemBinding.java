/*
 * Declares the typed button and label views and the view-model slot for the action item layout,
 * and inflates that layout into a concrete binding through the data binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.Layouts;
import app.viewmodel.ActionItemViewModel;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

public abstract class ActionItemBinding extends ViewDataBinding {
  public final OctopusButtonPrimary button;

  public final TextView label;

  public ActionItemViewModel viewModel;

  public ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OctopusButtonPrimary button, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.label = label;
  }

  public abstract void setViewModel(ActionItemViewModel viewModel);

  public static ActionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The runtime creates the concrete binding for the actionItem layout; with attachToRoot false,
    // root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.inflateInternal(inflater, Layouts.actionItem, root, attachToRoot, component);
  }
}

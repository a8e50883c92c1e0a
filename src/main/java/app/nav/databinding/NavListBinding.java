/*
 * Abstract data binding for a screen made of a RecyclerView and a nav bar, driven by a
 * SettingsViewModel. It exposes both views, the bindable view model and inflate methods for the
 * nav-list layout.
 */
package app.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusNavBar;

import res.ResLayouts;
import app.settings.privacy.SettingsViewModel;

public abstract class NavListBinding extends ViewDataBinding {
  @Bindable
  public SettingsViewModel mViewModel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final OctopusNavBar navBar;

  public NavListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, OctopusNavBar navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.navBar = navBar;
  }

  @NonNull
  @Deprecated
  public static NavListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Inflates the nav-list layout and builds the binding through the given component.
    return ViewDataBinding.<NavListBinding>inflateInternal(inflater, ResLayouts.NAV_LIST, parent, attachToParent, component);
  }

  @NonNull
  public static NavListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component set on DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public SettingsViewModel getViewModel() {
    // Returns whatever was last passed to setViewModel, which may be null.
    return mViewModel;
  }

  /**
   * NavListContentBinding stores the view model, observes it as local field 0 and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
}

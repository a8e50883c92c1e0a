/*
 * Abstract data binding for a row showing one PrimaryButtonItem. It holds the item and two
 * TextViews, and its inflate methods create the binding from the item-title layout.
 */
package app.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.ResLayouts;

import app.settings.privacy.SettingsItem.PrimaryButtonItem;

public abstract class ItemTitleBinding extends ViewDataBinding {
  @Bindable
  public PrimaryButtonItem mItem;

  /**
   * In ItemTitleBindingImpl this view shows the item's description and is hidden when there is
   * none.
   */
  @NonNull
  public final TextView titleView;

  /**
   * In ItemTitleBindingImpl this view shows the item's title resource.
   */
  @NonNull
  public final TextView subtitleView;

  public ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  @Deprecated
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Inflates the layout and builds the binding through the given component.
    return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, ResLayouts.ITEM_TITLE, parent, attachToParent, component);
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component set on DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setItem(@Nullable PrimaryButtonItem item);
}

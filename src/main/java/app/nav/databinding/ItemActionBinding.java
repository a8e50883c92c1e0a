/*
 * Abstract data binding for a row showing one ButtonItem. It holds the bindable item, and
 * subclasses must implement setItem, which pushes the item into the row's views.
 */
package app.nav.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.privacy.SettingsItem.ButtonItem;

public abstract class ItemActionBinding extends ViewDataBinding {
  @Bindable
  public ButtonItem mItem;

  public ItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ButtonItem item);
}

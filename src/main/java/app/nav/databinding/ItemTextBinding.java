/*
 * Abstract data binding for a row showing one HeadingItem. It holds the bindable item, and
 * subclasses must implement setItem, which writes the heading into the views.
 */
package app.nav.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.privacy.SettingsItem.HeadingItem;

public abstract class ItemTextBinding extends ViewDataBinding {
  @Bindable
  public HeadingItem mItem;

  public ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable HeadingItem item);
}

/*
 * Abstract data binding for a row showing one SwitchItem. It holds the bindable item and the
 * switch view that subclasses keep in step with the item.
 */
package app.nav.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusSwitch;

import app.settings.privacy.SettingsItem.SwitchItem;

public abstract class ItemSwitchBinding extends ViewDataBinding {
  @Bindable
  public SwitchItem mItem;

  /**
   * Filled from the third mapped view. ItemSwitchBindingImpl writes its checked state in both
   * directions.
   */
  @NonNull
  public final OctopusSwitch switchView;

  public ItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OctopusSwitch switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
  }

  public abstract void setItem(@Nullable SwitchItem item);
}

/*
 * Binding type for the packages list's header row, which has no variables. inflate creates the row
 * from item_shop_list_header and bind wraps an existing view; both use the default binding
 * component.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aldenor.app.R;

/** The packages list's header. */
public abstract class ItemShopListHeaderBinding extends ViewDataBinding {
  protected ItemShopListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ItemShopListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemShopListHeaderBinding>inflateInternal(inflater, R.layout.item_shop_list_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemShopListHeaderBinding bind(View view) {
    // The cast requires the view to come from the header layout.
    return (ItemShopListHeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_shop_list_header);
  }
}

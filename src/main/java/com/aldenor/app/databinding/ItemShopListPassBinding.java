/*
 * Binding type for a pass row. It exposes the title and price TextViews, holds the bound
 * ShopItem.Pass, and leaves setItem to the subclass. inflate and bind create or wrap the row with
 * item_shop_list_pass and the default binding component.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aldenor.app.R;
import com.aldenor.app.ui.shop.packages.list.ShopItem;

/** A pass in the packages list: its title and price; the row opens it. */
public abstract class ItemShopListPassBinding extends ViewDataBinding {
  /**
   * Filled from mapBindings slot 1 by the subclass; passPrice comes from slot 2.
   */
  public final TextView passTitle;

  public final TextView passPrice;

  /**
   * Public, so a direct write skips the dirty bit and rebind request that setItem raises.
   */
  public ShopItem.Pass mItem;

  protected ItemShopListPassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView passTitle,
      TextView passPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passTitle = passTitle;
    this.passPrice = passPrice;
  }

  public abstract void setItem(ShopItem.Pass item);

  public ShopItem.Pass getItem() {
    return mItem;
  }

  public static ItemShopListPassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemShopListPassBinding>inflateInternal(inflater, R.layout.item_shop_list_pass, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemShopListPassBinding bind(View view) {
    // The cast requires the view to come from item_shop_list_pass.
    return (ItemShopListPassBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_shop_list_pass);
  }
}

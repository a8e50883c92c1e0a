/*
 * Binding type for a Rheinbahn ticket row. It exposes the title and price TextViews, holds the
 * bound ShopItem.Rheinbahn, and leaves setItem to the subclass. inflate creates the row from
 * item_shop_list_rheinbahn_item and bind wraps an existing view, both with the default binding
 * component.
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

/** A Rheinbahn ticket in the packages list: its title and price; the row opens it. */
public abstract class ItemShopListRheinbahnItemBinding extends ViewDataBinding {
  /**
   * The subclass fills this from mapBindings slot 1 and rheinbahnPrice from slot 2.
   */
  public final TextView rheinbahnTitle;

  public final TextView rheinbahnPrice;

  /**
   * Public, so assigning it directly does not set the dirty bit or ask for a rebind the way
   * setItem does.
   */
  public ShopItem.Rheinbahn mItem;

  protected ItemShopListRheinbahnItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rheinbahnTitle,
      TextView rheinbahnPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rheinbahnTitle = rheinbahnTitle;
    this.rheinbahnPrice = rheinbahnPrice;
  }

  public abstract void setItem(ShopItem.Rheinbahn item);

  public ShopItem.Rheinbahn getItem() {
    return mItem;
  }

  public static ItemShopListRheinbahnItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemShopListRheinbahnItemBinding>inflateInternal(inflater, R.layout.item_shop_list_rheinbahn_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemShopListRheinbahnItemBinding bind(View view) {
    // The cast requires the view to come from item_shop_list_rheinbahn_item.
    return (ItemShopListRheinbahnItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_shop_list_rheinbahn_item);
  }
}

/*
 * Declares the image and text views and the MenuEntry slot for the image-text item layout, and
 * inflates that layout into its concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.menu.MenuEntry;
import app.resources.Layouts;

public abstract class ImageTextItemBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView textView;

  public MenuEntry viewModel;

  public ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * The implementation registers the entry for change notifications before storing it, then
   * schedules a rebind.
   */
  public abstract void setViewModel(MenuEntry viewModel);

  public static ImageTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The runtime picks the concrete binding class for the imageTextItem layout; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.inflateInternal(inflater, Layouts.imageTextItem, root, attachToRoot, component);
  }
}

/*
 * Abstract header binding that holds an image view and two text views plus the current HeaderItem,
 * and inflates its layout through static helpers.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.store.HowToLayoutIds;
import header.HeaderItem;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    public final ImageView imageView;
    public HeaderItem itemModel;
    public final TextView titleText;
    public final TextView descriptionText;

    public ItemHeaderBinding(Object obj, View view, int i, ImageView imageView2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.imageView = imageView2;
        this.titleText = textView;
        this.descriptionText = textView2;
    }

    @Deprecated
    public static ItemHeaderBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Inflates HowToLayoutIds.headerLayoutId via T and casts the result, so that layout must
        // produce an ItemHeaderBinding or the cast throws ClassCastException.
        return (ItemHeaderBinding) ViewDataBinding.T(layoutInflater, HowToLayoutIds.headerLayoutId, viewGroup, z, obj);
    }

    /**
     * Passes DataBindingUtil.g() as the binding component object.
     */
    public static ItemHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.g());
    }

    /**
     * The subclass implements this, and its implementation also marks the binding dirty.
     */
    public abstract void setItemModel(HeaderItem item);
}

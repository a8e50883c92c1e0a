/*
 * Abstract holder for a single image view plus a SelectableItem model field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import checkout.item.SelectableItem;

public abstract class IconBinding extends ViewDataBinding {
    public final ImageView mImage;
    /**
     * Public and unassigned here, so it stays null until something sets it.
     */
    public SelectableItem mModel;

    public IconBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView mImage
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mImage = mImage;
    }
}

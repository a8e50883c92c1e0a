/*
 * Abstract binding base holding an image view, an icon, a loader and the current SelectableItem;
 * CardDetailsBinding assigns mModel in setItem and reads it when binding views and handling taps.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusIcon;
import com.aldenor.octopus.widget.OctopusLoader;

import checkout.item.SelectableItem;

public abstract class IconBaseBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final OctopusIcon icon;
    public final OctopusLoader loader;
    public SelectableItem mModel;

    public IconBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, OctopusIcon icon, OctopusLoader loader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.icon = icon;
        this.loader = loader;
    }

}

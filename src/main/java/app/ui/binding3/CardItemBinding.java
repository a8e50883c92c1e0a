/*
 * Abstract card binding that holds a title text, an icon image and a subtitle text plus the
 * current HowToSelectionItem. The subclass sets itemModel and decides what the views show.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import howto2.HowToSelectionItem;

public abstract class CardItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public HowToSelectionItem itemModel;
    public final TextView subtitleText;
    public final TextView titleText;

    public CardItemBinding(Object obj, View view, int i, TextView textView, ImageView imageView, TextView textView2) {
        super(obj, view, i);
        this.titleText = textView;
        this.iconView = imageView;
        this.subtitleText = textView2;
    }
}

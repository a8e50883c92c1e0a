/*
 * Abstract base for bindings that show a title, a subtitle, an icon and a close icon for a
 * PaymentMethodWidgetViewModel; subclasses look up the four views and pass them in, and assign the
 * nullable viewModel field in their own setViewModel.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.checkout.PaymentMethodWidgetViewModel;

abstract public class ItemBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView closeIcon;

    // variables
    @Nullable
    public PaymentMethodWidgetViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots; TitleBarBinding
     * passes 1.
     */
    public ItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
        , TextView subtitleView
        , ImageView iconView
        , ImageView closeIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.closeIcon = closeIcon;
    }

    public abstract void setViewModel(@Nullable PaymentMethodWidgetViewModel paymentMethodWidgetViewModel);

}

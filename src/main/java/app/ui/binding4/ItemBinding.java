/*
 * Holds the view handles and the bound ActionViewModel for the invoice item layout. A concrete
 * subclass implements setViewModel and the binding logic, and the inflate methods build
 * layout_invoice_item and return its binding.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.invoice.ActionViewModel;
import app.featureflags2.LayoutIds;

public abstract class ItemBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel. It is null until a model is bound.
     */
    public ActionViewModel viewModel2;

    public final TextView discountText;

    public final View bottomDivider;

    public final TextView titleText;

    public final TextView noteText;

    public final TextView footerText;

    public final View topDivider;

    public final TextView priceText;

    public final TextView subtitleText;

    public final FrameLayout frameLayout;

    /**
     * Arguments arrive in the subclass's slot order and are stored under field names that differ
     * from the parameter names. For example, octsTextValue fills discountText, octsLabel fills
     * noteText and octsTextStatus fills footerText.
     */
    public ItemBinding(
            Object obj,
            View root,
            int viewCount,
            FrameLayout hlFrameLayout,
            TextView hlTitleText,
            TextView hlSubtitleText,
            TextView octsPriceValue,
            TextView octsTextValue,
            View hlTopDivider,
            View hlBottomDivider,
            TextView octsLabel,
            TextView octsTextStatus
    ) {
        super(obj, root, viewCount);
        this.frameLayout = hlFrameLayout;
        this.titleText = hlTitleText;
        this.subtitleText = hlSubtitleText;
        this.priceText = octsPriceValue;
        this.discountText = octsTextValue;
        this.topDivider = hlTopDivider;
        this.bottomDivider = hlBottomDivider;
        this.noteText = octsLabel;
        this.footerText = octsTextStatus;
    }

    public abstract void setViewModel(ActionViewModel viewModel2);

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the application-wide default DataBindingComponent to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component
    ) {
        // With attachToRoot false, the parent only supplies layout parameters and the caller adds
        // the view itself.
        return ViewDataBinding.inflateInternal(
                inflater,
                LayoutIds.layout_invoice_item,
                root,
                attachToRoot,
                component
        );
    }
}

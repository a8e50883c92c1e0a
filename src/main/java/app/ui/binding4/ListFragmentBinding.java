/*
 * Declares the view handles of the unpaid invoice list screen, including a ViewPager with its page
 * indicator, and the bound UnpaidInvoiceListViewModel. A concrete subclass fills in the binding
 * logic, and the static inflate methods build layout_invoice_list and return its binding.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.unpaidinvoice.presentation.list.UnpaidInvoiceListViewModel;

import app.featureflags2.LayoutIds;

public abstract class ListFragmentBinding extends ViewDataBinding {

    /**
     * Set through setViewModel and read by the subclass on each rebind and click. It may be null
     * until a model is bound.
     */
    public UnpaidInvoiceListViewModel viewModel;

    public final ConstraintLayout listLayout;

    public final ProgressBar progressBar;

    public final TextView labelText;

    public final ImageView icon;

    public final TextView footerText;

    public final ConstraintLayout firstLayout;

    public final PageIndicatorView pageIndicator;

    public final ConstraintLayout secondLayout;

    public final TextView valueText;

    public final TextView statusText;

    public final ViewPager pager;

    public final TextView titleText;

    public final OctopusButtonPrimary actionButton;

    /**
     * viewCount is the number of observable objects the subclass tracks. Parameters arrive in slot
     * order, and some are stored under other names: octsFooter fills footerText and octsTextValue
     * fills valueText.
     */
    public ListFragmentBinding(
            Object obj,
            View root,
            int viewCount,
            ImageView hlIcon,
            TextView hlTitleText,
            ViewPager hlPager,
            PageIndicatorView poi_pageIndicator,
            OctopusButtonPrimary octpb_actionButton,
            ConstraintLayout hlFirstLayout,
            ConstraintLayout hlSecondLayout,
            TextView octsFooter,
            ConstraintLayout hlListLayout,
            ProgressBar pbLoading,
            TextView octsLabel,
            TextView octsTextValue,
            TextView octsTextStatus
    ) {
        super(obj, root, viewCount);
        this.icon = hlIcon;
        this.titleText = hlTitleText;
        this.pager = hlPager;
        this.pageIndicator = poi_pageIndicator;
        this.actionButton = octpb_actionButton;
        this.firstLayout = hlFirstLayout;
        this.secondLayout = hlSecondLayout;
        this.footerText = octsFooter;
        this.listLayout = hlListLayout;
        this.progressBar = pbLoading;
        this.labelText = octsLabel;
        this.valueText = octsTextValue;
        this.statusText = octsTextStatus;
    }

    /**
     * Implementations store the model, observe it and schedule a rebind.
     */
    public abstract void setViewModel(UnpaidInvoiceListViewModel viewModel);

    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the application-wide default DataBindingComponent to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates layout_invoice_list and builds its binding. With attachToRoot false, the parent
        // only provides layout parameters.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_invoice_list, root, attachToRoot, component);
    }
}

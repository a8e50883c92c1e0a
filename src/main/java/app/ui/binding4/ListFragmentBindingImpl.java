/*
 * Binds the invoice list layout to an UnpaidInvoiceListViewModel. onViewModelChanged turns each
 * property change of the model into one bit in mDirtyFlags and a rebind is requested.
 * executeBindings later takes and clears the flags and touches only the views tied to the set
 * bits. Taps on the icon, the status text and the action button arrive in onClick with source ids
 * 1, 2 and 3 and call the model.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.unpaidinvoice.presentation.list.UnpaidInvoiceListViewModel;

import app.featureflags2.ViewIds;
import adapters.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.aldenor.app.BR;
import callback.ClickCallbackAdapter;

public class ListFragmentBindingImpl extends ListFragmentBinding implements ClickCallbackAdapter.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The four views below are located by id into slots 10 to
        // 13, and the rest by their binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentLayout, 10);
        sViewsWithIds.put(ViewIds.listProgressBar, 11);
        sViewsWithIds.put(ViewIds.listLabelText, 12);
        sViewsWithIds.put(ViewIds.pager, 13);
    }

    // Bit flags of the bindings that still have to be executed.
    public long mDirtyFlags;
    /**
     * Root view from slot 0. It is a LinearLayout, separate from the ConstraintLayout stored as
     * listLayout.
     */
    public final LinearLayout hlListLayout;
    public final View.OnClickListener statusClickListener;
    public final View.OnClickListener actionClickListener;
    public final View.OnClickListener iconClickListener;

    public ListFragmentBindingImpl(DataBindingComponent convertView, View root) {
        // Collects 14 views of the inflated hierarchy into an array indexed by slot.
        this(convertView, root, ViewDataBinding.mapBindings(convertView, root, 14, sIncludes, sViewsWithIds));
    }

    public ListFragmentBindingImpl(DataBindingComponent repository, View view, Object[] arrs) {
        // There is one observed field: the view model, under local field id 0.
        super(repository, view, 1, (ImageView) arrs[1], (TextView) arrs[7], (ViewPager) arrs[13], (PageIndicatorView) arrs[8], (OctopusButtonPrimary) arrs[9], (ConstraintLayout) arrs[10], (ConstraintLayout) arrs[3], (TextView) arrs[5], (ConstraintLayout) arrs[2], (ProgressBar) arrs[11], (TextView) arrs[12], (TextView) arrs[4], (TextView) arrs[6]);
        this.mDirtyFlags = -1;
        this.icon.setTag(null);
        this.titleText.setTag(null);
        this.pageIndicator.setTag(null);
        this.hlListLayout = (LinearLayout) arrs[0];
        this.hlListLayout.setTag(null);
        this.actionButton.setTag(null);
        this.secondLayout.setTag(null);
        this.footerText.setTag(null);
        this.listLayout.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        this.statusClickListener = new ClickCallbackAdapter(this, 2);
        this.actionClickListener = new ClickCallbackAdapter(this, 3);
        this.iconClickListener = new ClickCallbackAdapter(this, 1);
        // Replaces the initial all-set flags with the full-rebind bit 64 and requests the first
        // pass.
        invalidateAll();
    }

    @Override
    public void setViewModel(UnpaidInvoiceListViewModel sSharedViewModel) {
        // Observing under id 0 routes the model's property changes to onFieldChange. A previously
        // bound model is released.
        updateRegistration(0, sSharedViewModel);
        this.viewModel = sSharedViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int tag, Object sRequestModel) {
        if (BR.viewModel != tag) {
            return false;
        }
        setViewModel((UnpaidInvoiceListViewModel) sRequestModel);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onViewModelChanged((UnpaidInvoiceListViewModel) obj, fieldId);
    }

    /**
     * Each property has its own bit: whole object 1, isLoading 2, title 4, description 8, pageText
     * 16 and hasMultipleInvoices 32. Unknown properties return false.
     */
    public final boolean onViewModelChanged(UnpaidInvoiceListViewModel sSharedViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == BR.isLoading) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        if (fieldId == BR.title) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        if (fieldId == BR.description) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        if (fieldId == BR.pageText) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        if (fieldId == BR.hasMultipleInvoices) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone means a full rebind, and every mask in executeBindings includes it.
            this.mDirtyFlags = 64;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        String value;
        String footer;
        boolean indicatorVisible;
        String title;
        boolean loading;
        boolean notLoading;
        synchronized (this) {
            flags = this.mDirtyFlags;
            // Taken and cleared under the lock, so changes made during the update schedule a new
            // pass.
            this.mDirtyFlags = 0;
        }
        UnpaidInvoiceListViewModel viewModel = this.viewModel;
        // 127 covers all seven bits, so the model is read whenever any binding is dirty.
        if ((127 & flags) != 0) {
            // 69 is 64, 4 and 1. For example, a title change sets only bit 4, so flags & 69 is 4,
            // the title is read, and below only valueText changes.
            value = (flags & 69) == 0 || viewModel == null ? null : viewModel.getTitle();
            footer = (flags & 73) == 0 || viewModel == null ? null : viewModel.getDescription();
            // 97 is 64, 32 and 1. With no model bound, the flag is false.
            indicatorVisible = (flags & 97) == 0 || viewModel == null ? false : viewModel.getHasMultipleInvoices();
            // 81 is 64, 16 and 1. The page text is written into titleText.
            title = (flags & 81) == 0 || viewModel == null ? null : viewModel.getPageText();
            // 67 is 64, 2 and 1. notLoading only matters when this branch ran, and the visibility
            // block below uses the same mask.
            if ((flags & 67) != 0) {
                loading = viewModel != null ? viewModel.isLoading() : false;
                notLoading = !loading;
            } else {
                loading = false;
                notLoading = false;
            }
        } else {
            value = null;
            footer = null;
            indicatorVisible = false;
            title = null;
            loading = false;
            notLoading = false;
        }
        // Listeners are set only on a full rebind, which the constructor triggers.
        if ((flags & 64) != 0) {
            this.icon.setOnClickListener(this.iconClickListener);
            this.actionButton.setOnClickListener(this.actionClickListener);
            this.statusText.setOnClickListener(this.statusClickListener);
        }
        if ((flags & 81) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((flags & 97) != 0) {
            // titleText and pageIndicator share the same hasMultipleInvoices value.
            ViewBindingAdapters.setVisible(this.titleText, indicatorVisible);
            ViewBindingAdapters.setVisible(this.pageIndicator, indicatorVisible);
        }
        if ((67 & flags) != 0) {
            // The two layouts swap. While loading, secondLayout is INVISIBLE and listLayout is
            // VISIBLE; otherwise it is the reverse.
            this.secondLayout.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
            this.listLayout.setVisibility(notLoading ? View.INVISIBLE : View.VISIBLE);
        }
        if ((flags & 73) != 0) {
            TextViewBindingAdapter.setText(this.footerText, footer);
        }
        if ((69 & flags) != 0) {
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }

    @Override // callback.ClickCallbackAdapter.ClickCallback
    public final void onClick(int sourceId, View view) {
        // Source 1 is the icon, 2 the status text and 3 the action button. A click made while no
        // model is bound does nothing.
        if (sourceId == 1) {
            UnpaidInvoiceListViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.navigateBack();
            }
            return;
        }
        if (sourceId == 2) {
            UnpaidInvoiceListViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.triggerRetry();
            }
            return;
        }
        if (sourceId == 3) {
            UnpaidInvoiceListViewModel viewModel3 = this.viewModel;
            if (viewModel3 != null) {
                viewModel3.navigateToSelectedInvoice();
            }
        }
    }
}

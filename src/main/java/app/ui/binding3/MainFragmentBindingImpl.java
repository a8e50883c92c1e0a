/*
 * Binds a HowToViewModel and an icon drawable to the main fragment's views. Setters and
 * property-change callbacks set bits in mDirtyFlags under this lock. C swaps the flags to zero,
 * asks the view model only for the values whose bits are set, and then updates only the matching
 * views. The view model is observed as local field 0 and its item list as local field 1. Four
 * ClickCallback listeners route button and navigation clicks back to view model methods.
 */
package app.ui.binding3;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusLoader;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;
import com.aldenor.ui.widget.NonSwipeableViewPager;

import adapters.TextBindingAdapter;
import adapters.ViewBackgroundAdapter;
import app.store.BindingIds;
import app.store.HowToViewIds;
import bindings.ListBindingAdapters;
import bindings.ViewBindingAdapters;
import callback.ClickCallback;
import howto2.HowToSelectionItem;
import howto2.HowToStepViewsKt;
import howto2.HowToViewModel;
import app.store.HowToLayoutIds;

public class MainFragmentBindingImpl extends MainFragmentBinding implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback7;
    /**
     * Bits: 1 view model or all its properties, 2 item list, 4 icon drawable, 8 page, 16 adapter
     * info, 32 title, 64 selector visibility, 128 pricing label, 256 ride starting, 512 loading,
     * 1024 full bind.
     */
    public long mDirtyFlags;

    static {
        // Maps the ids of the loader, title, progress bar and view pager to bindings slots 10 to
        // 13, the four views the constructor reads past slot 9.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(HowToViewIds.loaderId, 10);
        sparseIntArray.put(HowToViewIds.titleId, 11);
        sparseIntArray.put(HowToViewIds.progressBarId, 12);
        sparseIntArray.put(HowToViewIds.viewPagerId, 13);
    }

    public MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Y is given 14, the number of bindings slots, 0 to 13, that the other constructor reads.
        this(bindingComponent, root, ViewDataBinding.Y(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public MainFragmentBindingImpl(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        // The 2 matches the two local fields that g0 handles.
        super(
            bindingComponent,
            root,
            2,
            (ConstraintLayout) bindings[2], // 0 rootLayout
            (ImageButton) bindings[3],      // 1 backButton
            (OctopusButtonPrimary) bindings[6],     // 2 primaryButton
            (ConstraintLayout) bindings[0], // 3 contentLayout
            (Group) bindings[8],    // 4 emptyGroup
            (OctopusLoader) bindings[10],   // 5 loader
            (Group) bindings[9],    // 6 loadingGroup
            (TextView) bindings[11],    // 7 titleView
            (ProgressBar) bindings[12],     // 8 progressBar
            (NonSwipeableViewPager) bindings[13], // 9 viewPager
            (OctopusButtonSecondary) bindings[5], // 10 secondaryButton
            (TextView) bindings[4],     // 11 subtitleView
            (OctopusNavBar) bindings[1], // 12 navBar
            (RecyclerView) bindings[7] // 13 recyclerView
        );

        // -1 marks every bit until U replaces it with 1024.
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.backButton.setTag(null);
        this.primaryButton.setTag(null);
        this.contentLayout.setTag(null);
        this.emptyGroup.setTag(null);
        this.loadingGroup.setTag(null);
        this.secondaryButton.setTag(null);
        this.subtitleView.setTag(null);
        this.navBar.setTag(null);
        this.recyclerView.setTag(null);
        q0(root);

        // Ids: 1 for nav bar navigation and 2 for the back button both call onCancel, 3 for the
        // secondary button calls onShopClicked, and 4 for the primary button calls advanceStep.
        this.mCallback5 = new ClickCallback(this, 3);
        this.mCallback3 = new ClickCallback(this, 1);
        this.mCallback7 = new ClickCallback(this, 4);
        this.mCallback6 = new ClickCallback(this, 2);
        U();
    }

    @Override
    public boolean S() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void U() {
        synchronized (this) {
            // Every mask in C contains 1024, so this bit alone makes the next C recompute every
            // value and attach all listeners.
            this.mDirtyFlags = 1024;
        }
        l0();
    }

    @Override
    public boolean g0(int i, Object obj, int i2) {
        // Field 0 is the view model and field 1 is the item list passed to x0 in C; any other
        // index is ignored.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeViewModelItems((ObservableList<HowToSelectionItem>) obj, i2);
        }
        return onChangeViewModel((HowToViewModel) obj, i2);
    }

    /**
     * Maps each property id to its bit; an unknown id returns false and marks nothing. Example:
     * BindingIds.title sets 32, so C fetches only the title and calls only navBar.setTitle.
     */
    public final boolean onChangeViewModel(HowToViewModel howToViewModel, int i) {
        if (i == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (i == BindingIds.page) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (i == BindingIds.adapterInfo) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (i == BindingIds.title) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (i == BindingIds.vehicleTypeSelectorVisible) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (i == BindingIds.pricingLabel) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (i == BindingIds.rideStarting) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (i != BindingIds.loadingPelsaLin) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
    }

    /**
     * Only BindingIds.all on the list marks bit 2, which reloads the items into the RecyclerView.
     */
    public final boolean onChangeViewModelItems(ObservableList<HowToSelectionItem> items, int i) {
        if (i != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void onCallbackClick(int i, View view) {
        // z is true only when a view model is set, so a click before setViewModel does nothing.
        boolean z = false;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        HowToViewModel howToViewModel = this.viewModel;
                        if (howToViewModel != null) {
                            z = true;
                        }
                        if (z) {
                            howToViewModel.advanceStep();
                        }
                    }
                } else {
                    HowToViewModel howToViewModel2 = this.viewModel;
                    if (howToViewModel2 != null) {
                        z = true;
                    }
                    if (z) {
                        howToViewModel2.onShopClicked();
                    }
                }
            } else {
                HowToViewModel howToViewModel3 = this.viewModel;
                if (howToViewModel3 != null) {
                    z = true;
                }
                if (z) {
                    howToViewModel3.onCancel();
                }
            }
        } else {
            HowToViewModel howToViewModel4 = this.viewModel;
            if (howToViewModel4 != null) {
                z = true;
            }
            if (z) {
                howToViewModel4.onCancel();
            }
        }
    }

    @Override
    public void C() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HowToViewModel howToViewModel = this.viewModel;
        Drawable drawable = this.iconDrawable;
        boolean z = false;
        String str;
        String str2;
        ObservableList<HowToSelectionItem> items;
        HowToViewModel.AdapterInfo adapterInfo;
        boolean rideStarting;
        boolean selectorVisible;
        boolean rootVisible;
        int page;
        boolean loadingPelsaLin;
        // 2043 is every bit except 4. The drawable needs no view model call, so a drawable-only
        // change skips this block.
        if ((j & 2043) != 0) {
            // Each value uses its own bit plus 1 and 1024: title 1057, adapter info 1041, ride
            // starting 1281, items 1027, selector 1089, page 1033, loading 1537, pricing 1153. A
            // null view model gives null, false or 0.
            if ((j & 1057) == 0 || howToViewModel == null) {
                str = null;
            } else {
                str = howToViewModel.getTitle();
            }
            if ((j & 1041) == 0 || howToViewModel == null) {
                adapterInfo = null;
            } else {
                adapterInfo = howToViewModel.getAdapterInfo();
            }
            if ((j & 1281) == 0 || howToViewModel == null) {
                rideStarting = false;
            } else {
                rideStarting = howToViewModel.isRideStarting();
            }
            if ((j & 1027) != 0) {
                if (howToViewModel != null) {
                    items = howToViewModel.getHowToItems();
                } else {
                    items = null;
                }
                // The list, possibly null, is handed to x0 under local field 1, the index that g0
                // routes to onChangeViewModelItems.
                x0(1, items);
            } else {
                items = null;
            }
            if ((j & 1089) != 0) {
                if (howToViewModel != null) {
                    selectorVisible = howToViewModel.isVehicleTypeSelectorVisible();
                } else {
                    selectorVisible = false;
                }
                // rootVisible is the inverse of selectorVisible, so rootLayout and recyclerView
                // always get opposite values. A null view model gives rootLayout true and
                // recyclerView false.
                rootVisible = !selectorVisible;
            } else {
                selectorVisible = false;
                rootVisible = false;
            }
            if ((j & 1033) == 0 || howToViewModel == null) {
                page = 0;
            } else {
                page = howToViewModel.getPage();
            }
            if ((j & 1537) != 0) {
                if (howToViewModel != null) {
                    z = howToViewModel.isLoadingPelsaLin();
                }
                loadingPelsaLin = z;
                // z is reused as the inverse of loading and drives emptyGroup, while
                // loadingPelsaLin drives loadingGroup. With a null view model, loading is false
                // and z is true.
                z = !z;
            } else {
                loadingPelsaLin = false;
            }
            if ((j & 1153) == 0 || howToViewModel == null) {
                str2 = null;
            } else {
                str2 = howToViewModel.getPricingLabel();
            }
        } else {
            str = null;
            str2 = null;
            adapterInfo = null;
            items = null;
            rideStarting = false;
            selectorVisible = false;
            rootVisible = false;
            page = 0;
            loadingPelsaLin = false;
        }
        if ((j & 1089) != 0) {
            ViewBindingAdapters.setVisible(this.rootLayout, rootVisible);
            ViewBindingAdapters.setVisible(this.recyclerView, selectorVisible);
        }
        // Runs on a full bind only: it attaches the four click listeners and calls
        // ListBindingAdapters.configure on the list with 1.
        if ((j & 1024) != 0) {
            this.backButton.setOnClickListener(this.mCallback6);
            this.primaryButton.setOnClickListener(this.mCallback7);
            this.secondaryButton.setOnClickListener(this.mCallback5);
            this.navBar.setNavigationClickListener(this.mCallback3);
            ListBindingAdapters.configure(this.recyclerView, 1);
        }
        if ((j & 1281) != 0) {
            this.primaryButton.setLoading(rideStarting);
        }
        if ((j & 1028) != 0) {
            // The drawable comes from iconDrawable, set through setIconDrawable, and may be null.
            ViewBackgroundAdapter.setBackground(this.contentLayout, drawable);
        }
        // Page and adapter info are applied to contentLayout separately, each only when its own
        // bit or a full bind is set.
        if ((j & 1033) != 0) {
            HowToStepViewsKt.updateStep(this.contentLayout, page);
        }
        if ((j & 1041) != 0) {
            HowToStepViewsKt.bindSteps(this.contentLayout, adapterInfo);
        }
        if ((j & 1537) != 0) {
            HowToStepViewsKt.setVisibleOrGone(this.emptyGroup, z);
            HowToStepViewsKt.setVisibleOrGone(this.loadingGroup, loadingPelsaLin);
        }
        if ((j & 1153) != 0) {
            TextBindingAdapter.setText(this.subtitleView, str2);
        }
        if ((j & 1057) != 0) {
            this.navBar.setTitle(str);
        }
        if ((j & 1027) != 0) {
            // The items are passed together with HowToLayoutIds.itemLayoutId.
            ListBindingAdapters.setItems(this.recyclerView, items, HowToLayoutIds.itemLayoutId);
        }
    }

    @Override
    public boolean s0(int i, Object obj) {
        // Accepts BindingIds.viewModel and BindingIds.iconDrawable; any other id returns false.
        if (BindingIds.viewModel == i) {
            setViewModel((HowToViewModel) obj);
        } else if (BindingIds.iconDrawable != i) {
            return false;
        } else {
            setIconDrawable((Drawable) obj);
        }
        return true;
    }

    @Override
    public void setViewModel(HowToViewModel howToViewModel) {
        // v0 gets the view model as local field 0, the index that g0 routes to onChangeViewModel.
        // Bit 1 then makes C recompute every view model value.
        v0(0, howToViewModel);
        this.viewModel = howToViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.l0();
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        // The drawable is not passed to v0 and sets only bit 4, so only the contentLayout
        // background is refreshed.
        this.iconDrawable = drawable;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingIds.iconDrawable);
        super.l0();
    }
}

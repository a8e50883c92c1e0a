/*
 * Binds the two-button screen to an ActionViewModel: the primary button's loading state follows
 * the model's isLoading, and both buttons forward clicks to the model. mDirtyFlags uses 0x1 for a
 * replaced or wholly changed model, 0x2 for the loading property and 0x4 for full invalidation.
 * executeBindings rereads isLoading when any of these three bits is set and attaches the click
 * listeners only on 0x4. Clicks reach onBindingClick with the index fixed in each
 * BindingClickListener.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.listener.BindingClickListener;
import app.logout.ActionViewModel;

import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

public class TwoButtonLayoutBindingImpl extends TwoButtonLayoutBinding implements BindingClickListener.ClickListenerOwner {

    /**
     * All ones until the constructor's invalidateAll sets it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public TwoButtonLayoutBindingImpl(DataBindingComponent component, View root) {
        // Five slots, 0 to 4. Slots 3 and 4 are found by id through viewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, TwoButtonLayoutBindingImpl.includedLayouts, TwoButtonLayoutBindingImpl.viewsWithIds));
    }

    public TwoButtonLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order: 4 titleText, 1 primaryButton, 3 subtitleText. Slot 2 holds the secondary
        // button, which only this class keeps.
        super(component, root, 1, (OctopusText) bindings[4], (OctopusButtonPrimary) bindings[1], (OctopusText) bindings[3]);
        this.primaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryButton = (OctopusButtonSecondary) bindings[2];
        this.secondaryButton.setTag(null);
        this.setRootTag(root);
        // primaryClickListener carries index 2 and secondaryClickListener index 1. executeBindings
        // puts each on the other button, so primaryButton ends up calling onPrimaryClicked and
        // secondaryButton onSecondaryClicked.
        this.primaryClickListener = new BindingClickListener(this, 2);
        this.secondaryClickListener = new BindingClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        boolean viewModelLoading = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ActionViewModel viewModel = this.viewModel;
        // 0x7 covers model, loading and invalidation. With a null model the button gets false and
        // stops showing loading. Example: a loading notification alone gives 0x2, which rereads
        // isLoading without touching the listeners.
        if((dirtyFlags & 0x7L) != 0) {
            if((dirtyFlags & 0x7L) != 0 && viewModel != null) {
                viewModelLoading = viewModel.isLoading();

            } else {
                viewModelLoading = false;
            }
        }

        if((dirtyFlags & 0x7L) != 0) {
            this.primaryButton.setLoading(viewModelLoading);
        }

        // Listeners are installed once. They read viewModel at click time, so replacing the model
        // needs no rewiring.
        if((dirtyFlags & 0x4L) != 0) {
            this.primaryButton.setOnClickListener(this.secondaryClickListener);
            this.secondaryButton.setOnClickListener(this.primaryClickListener);
        }

    }

    @Override
    public void setViewModel(ActionViewModel vm) {
        this.updateRegistration(0, vm);
        this.viewModel = vm;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * _all sets 0x1 and loading sets 0x2, and both fall inside the 0x7 mask. Any other property id
     * returns false.
     */
    private boolean onChangeViewModel(ActionViewModel viewModel, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1;
            }

            return true;
        }

        if(fieldId == BR.loading) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits, but 0x4 alone already refreshes loading and installs the
            // listeners.
            this.mDirtyFlags = 4;
        }

        this.requestRebind();
    }

    @Override
    public final void onBindingClick(int index, View view) {
        // flag starts false on each call and is set only when a model exists, so clicks before
        // setViewModel are dropped.
        ActionViewModel viewModel = null;
        boolean flag = false;
        switch (index) {
            case 1:
                viewModel = this.viewModel;
                if(viewModel != null) {
                    flag = true;
                }

                if(flag) {
                    viewModel.onPrimaryClicked();
                }

                return;
            case 2:
                viewModel = this.viewModel;
                if(viewModel != null) {
                    flag = true;
                }

                if(flag) {
                    viewModel.onSecondaryClicked();
                }

                return;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if(localFieldId != 0) {
            return false;
        }

        return this.onChangeViewModel(((ActionViewModel)object), fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if(BR.viewModel == variableId) {
            setViewModel(((ActionViewModel)object));
            return true;
        }

        return false;
    }

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final OctopusButtonSecondary secondaryButton;

    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;

    static {
        // bodyText fills slot 3 (subtitleText) and headerText fills slot 4 (titleText).
        viewsWithIds.put(ViewIds.bodyText, 3);
        viewsWithIds.put(ViewIds.headerText, 4);
    }
}

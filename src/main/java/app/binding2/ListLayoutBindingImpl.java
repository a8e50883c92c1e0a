/*
 * Attaches the list screen's behaviour once and forwards clicks to a ListViewModel. invalidateAll
 * sets bit 0x2. The next executeBindings then installs a click listener on the content layout,
 * configures the RecyclerView through ListBindingAdapters and hooks the nav bar's navigation
 * click. Bit 0x1, set when the model is replaced or reports a whole-object change, triggers no
 * view work, because onBindingClick reads the current model only when a click arrives. Index 1
 * calls onBackClicked and index 2 calls onSubmitClicked.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.app.BR;
import app.binding.ListViewModel;
import app.featureflags2.ViewIds;
import app.listener.BindingClickListener;
import app.viewadapters.ListBindingAdapters;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;

public class ListLayoutBindingImpl extends ListLayoutBinding implements BindingClickListener.ClickListenerOwner {

    /**
     * All bits are set at first; the constructor's closing invalidateAll leaves only 0x2.
     */
    public long mDirtyFlags = -1L;

    public ListLayoutBindingImpl(DataBindingComponent component, View root) {
        // Eight slots, 0 to 7. Slots 4 to 7 come from viewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, ListLayoutBindingImpl.includedLayouts, ListLayoutBindingImpl.viewsWithIds));
    }

    public ListLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order: 7 titleText, 3 contentLayout, 5 firstText, 4 secondText, 2 itemList, 6
        // footerText and 1 navBar.
        super(component, root, 1, (OctopusText) bindings[7], (ConstraintLayout) bindings[3], (OctopusText) bindings[5], (OctopusText) bindings[4], (RecyclerView) bindings[2], (OctopusText) bindings[6], (OctopusNavBar) bindings[1]);
        this.contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemList.setTag(null);
        this.navBar.setTag(null);
        this.setRootTag(root);
        // The index given here is what onBindingClick switches on: 1 for back, 2 for submit.
        this.backClickListener = new BindingClickListener(this, 1);
        this.submitClickListener = new BindingClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Setup happens only on full invalidation. Both adapters get the constant 1, and no model
        // value feeds them, so swapping the model never reconfigures the list.
        if((dirtyFlags & 0x2L) != 0) {
            this.contentLayout.setOnClickListener(this.submitClickListener);

            ListBindingAdapters.applyLayout(this.itemList, 1);
            ListBindingAdapters.applyDecoration(this.itemList, 1);

            this.navBar.setNavigationClickListener(this.backClickListener);
        }

    }

    @Override
    public void setViewModel(ListViewModel vm) {
        this.updateRegistration(0, vm);
        this.viewModel = vm;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Whole-object changes set 0x1 and return true. Other property ids return false, because
     * nothing in the layout reflects them.
     */
    private boolean onChangeViewModel(ListViewModel viewModel, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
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
        // Overwrites pending bits with 0x2, the only bit executeBindings acts on.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public final void onBindingClick(int index, View view) {
        ListViewModel viewModel = null;
        int flag = 0;
        switch(index) {
            case 1:
                viewModel = this.viewModel;
                if(viewModel != null) {
                    flag = 1;
                }

                if(flag != 0) {
                    viewModel.onBackClicked();
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if(viewModel != null) {
                    flag = 1;
                }

                if(flag != 0) {
                    viewModel.onSubmitClicked();
                }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if(localFieldId != 0) {
            return false;
        }

        return this.onChangeViewModel(((ListViewModel)object), fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if(BR.viewModel == variableId) {
            setViewModel(((ListViewModel)object));
            return true;
        }

        return false;
    }


    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener submitClickListener;

    static {
        viewsWithIds.put(ViewIds.secondText, 4);
        viewsWithIds.put(ViewIds.firstText, 5);
        // bodyText lands in slot 6 (footerText) and headerText in slot 7 (titleText), next to
        // secondText in 4 and firstText in 5.
        viewsWithIds.put(ViewIds.bodyText, 6);
        viewsWithIds.put(ViewIds.headerText, 7);
    }
}

/*
 * Concrete list-screen binding that wires two click listeners to the view model. Clicks on the
 * navigation bar and on the title go through ClickCallback instances created with ids 1 and 2.
 * Those ids reach onCallbackClick, which reads the current model at click time. Because of that,
 * setting or changing the model only marks it dirty, and executeBindings does real work only on
 * the initial bind, when it attaches the listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import list.ListViewModel;

public class ListBindingImpl extends ListBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the footer, list, header and subtitle are found by id, in slots 3 to 6. The nav bar
        // and title in slots 1 and 2 are located by their binding tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.footer, 3);
        sViewsWithIds.put(ViewIds.list, 4);
        sViewsWithIds.put(ViewIds.header, 5);
        sViewsWithIds.put(ViewIds.subtitle, 6);
    }
    // flag bits: 0x1 viewModel, 0x2 initial bind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRoot;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setViewModel uses for the view model.
        super(bindingComponent, root, 1
            , (com.aldenor.octopus.widget.OctopusText) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.aldenor.octopus.widget.OctopusText) bindings[6]
            , (com.aldenor.octopus.widget.OctopusNavBar) bindings[1]
            );
        this.mTitle.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mNavBar.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll so that the initial bind has them to
        // attach.
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((ListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(ListViewModel ViewModel) {
        // Registers the model in slot 0 so its change notifications reach onFieldChange.
        // Registering a different or null model replaces the earlier registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock keeps a concurrent change from being
            // lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the initial-bind bit matters here. A model change (0x1) leaves the listeners in
        // place, because they resolve the model on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mTitle.setOnClickListener(mCallback2);
            this.mNavBar.setNavigationClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onCallbackClick(int sourceId  , View callbackArg_0) {
        // Case 1 is the navigation listener and case 2 the title listener, matching the ids given
        // to ClickCallback. A click with no model set does nothing.
        switch(sourceId) {
            case 1: {
                ListViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNavigationClicked();
                }
                break;
            }
            case 2: {
                ListViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTitleClicked();
                }
                break;
            }
        }
    }
    public final boolean onChangeViewModel(ListViewModel ViewModel, int fieldId) {
        // Only whole-object change notifications mark the model dirty; every other field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ListViewModel) object, fieldId);
        }
        return false;
    }

}

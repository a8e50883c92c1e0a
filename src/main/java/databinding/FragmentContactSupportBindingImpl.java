/*
 * Binds the contact support screen to its view model. The two buttons call goBack and callSupport,
 * and the progress bar is shown while the model is loading. Changes set bits in mDirtyFlags and
 * request a rebind: 0x1 for a new model, 0x2 for a loading change, 0x4 for a full rebind.
 * executeBindings then applies those bits, and it attaches the listeners only on a full rebind.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;

import contact.support.ContactSupportViewModel;

public class FragmentContactSupportBindingImpl extends FragmentContactSupportBinding {

    /**
     * The value -1 has every bit set until invalidateAll in the constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    /**
     * Each click reads mViewModel afresh, so the listener stays valid across setViewModel calls
     * and does nothing while the model is null.
     */
    private final View.OnClickListener mCallback1 = v -> {
        ContactSupportViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.goBack();
        }
    };
    private final View.OnClickListener mCallback2 = v -> {
        ContactSupportViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.callSupport();
        }
    };

    public FragmentContactSupportBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Maps 4 slots (root, back, call, progress) with no includes and no id table, so
        // mapBindings finds each view by its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private FragmentContactSupportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
            (Button) bindings[1],
            (Button) bindings[2],
            (ProgressBar) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the views.
        this.mboundView0.setTag(null);
        this.backButton.setTag(null);
        this.callButton.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ContactSupportViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ContactSupportViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; a whole-object or loading change sets 0x2,
        // and any other property triggers nothing.
        if (localFieldId == 0 && (fieldId == BR._all || fieldId == BR.loading)) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactSupportViewModel viewModel = mViewModel;
        boolean loading = false;
        // isLoading is read only when some bit is set and a model exists; otherwise loading stays
        // false and the bar is hidden.
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            loading = viewModel.isLoading();
        }
        // Only the 0x4 bit attaches the listeners; because they read the model on each click, a
        // new model needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
            this.callButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, flags 0x2 with isLoading true make the bar VISIBLE; otherwise it is
            // GONE and takes no layout space.
            this.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Switches the document verification screen between its content frame and a progress bar according
 * to the presenter's loading state. A change to isLoading sets bit 0x2, a new presenter sets 0x1
 * and invalidateAll sets 0x4. Any of these makes executeBindings read isLoading and set both
 * visibilities, always opposite to each other. No clicks are handled and no text is bound.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.ViewBindingAdapters;

import com.aldenor.documentverification.ui.DocumentVerificationPresenter;

import com.aldenor.app.BR;

public class DocumentVerificationBindingImpl extends DocumentVerificationBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout constraintLayout;
    public final ProgressBar progressBar;

    public DocumentVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 root, 1 frame layout, 2 progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DocumentVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[1]
            );
        this.frameLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with 0x4, so the first pass sets both visibilities.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DocumentVerificationPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DocumentVerificationPresenter viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // A new presenter, or null, causes loading to be re-read. With null, loading counts as
            // false, so the frame is passed true and the progress bar false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DocumentVerificationPresenter) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(DocumentVerificationPresenter viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // An unnamed change is treated like a new presenter; any of the three bits
                    // triggers the same full update.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isLoading) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other presenter properties do not affect this layout and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a loading change during the update schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsLoading = false;
        DocumentVerificationPresenter viewModel = mViewModel;
        boolean viewModelIsNotLoading = false;

        // With only three bits, every set bit reaches both views. Example: loading turns true, so
        // dirtyFlags is 0x2; 0x2 & 0x7 is nonzero, so the progress bar is passed true and the
        // frame false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelIsLoading = viewModel.isLoading();
                }

            // read !viewModel.loading
            viewModelIsNotLoading = !viewModelIsLoading;
        }
        // Uses the same 0x7 test as the read block, so the read and the writes always happen
        // together.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapters.setVisible(this.frameLayout, viewModelIsNotLoading);
            ViewBindingAdapters.setVisible(this.progressBar, viewModelIsLoading);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

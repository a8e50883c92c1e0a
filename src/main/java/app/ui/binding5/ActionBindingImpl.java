/*
 * Concrete binding for the action layout that wires two click callbacks to the view model. The
 * constructor maps views into an eight-slot array, clears their tags and calls invalidateAll,
 * which sets dirty bit 0x2 and requests a rebind. executeBindings then swaps the flags out under
 * the lock and attaches the listeners when that bit is set. setViewModel observes the model in
 * slot 0 and sets bit 0x1, and onChangeViewModel sets the same bit for whole-object changes.
 * Clicks come back through onCallbackClick with the id each ClickCallback was built with.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vehicle.scan.ActionViewModel;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import callback.ClickCallback;

public class ActionBindingImpl extends ActionBinding implements ClickCallback.Listener {

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public long dirtyFlags;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slots 3 to 7 of the bindings array. Slots 0 to 2 are not listed
     * here; the constructor takes the root, the close button and the action text from them.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.startGuideline, 3);
        viewIds.put(ViewIds.bottomGuideline, 4);
        viewIds.put(ViewIds.endGuideline, 5);
        viewIds.put(ViewIds.detailText, 6);
        viewIds.put(ViewIds.subtitleText, 7);
    }

    public ActionBindingImpl(final DataBindingComponent __internalBinding, final View root) {
        this(__internalBinding, root, ViewDataBinding.mapBindings(__internalBinding, root, 8, includes, viewIds));
    }

    public ActionBindingImpl(final DataBindingComponent __internalBinding, final View root, final Object[] bindings) {
        super(__internalBinding, root, 1, (Guideline) bindings[3], (ImageButton) bindings[1], (Guideline) bindings[5], (TextView) bindings[2], (Guideline) bindings[4], (TextView) bindings[7], (AppCompatTextView) bindings[6]);
        // -1 marks everything dirty until invalidateAll, at the end of the constructor, narrows it
        // to 0x2.
        this.dirtyFlags = -1L;
        this.closeButton.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.actionText.setTag((Object) null);
        this.setRootTag(root);
        // The ids 1 and 2 given here are the sourceId values onCallbackClick switches on: 1
        // belongs to the close button, 2 to the action text.
        this.firstClickListener = (View.OnClickListener) new ClickCallback(this, 1);
        this.secondClickListener = (View.OnClickListener) new ClickCallback(this, 2);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Flags are read and cleared together under the lock. A bit set by another thread
            // after this point waits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.closeButton.setOnClickListener(this.firstClickListener);
            this.actionText.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean b = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((ActionViewModel) variable);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setViewModel(final ActionViewModel viewModel) {
        // Registers the model under local field id 0, which is why onFieldChange routes case 0 to
        // onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean b = false;
        switch (localFieldId) {
            case 0:
                b = this.onChangeViewModel((ActionViewModel) object, fieldId);
                break;
        }
        return b;
    }

    public final boolean onChangeViewModel(final ActionViewModel viewModel, final int propertyId) {
        // Only a whole-object notification marks the binding dirty; any other property id returns
        // false and leaves the flags unchanged.
        if (propertyId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onCallbackClick(final int sourceId, final View view) {
        boolean b = false;
        switch (sourceId) {
            case 1: {
                final ActionViewModel viewModel = this.viewModel;
                // With no model set, the click is dropped; case 2 behaves the same way.
                if (viewModel != null) {
                    b = true;
                }
                if (b) {
                    viewModel.onCloseClicked();
                    break;
                }
                break;
            }
            case 2: {
                final ActionViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    b = true;
                }
                if (b) {
                    viewModel2.onBackClicked();
                    break;
                }
                break;
            }
        }
    }
}

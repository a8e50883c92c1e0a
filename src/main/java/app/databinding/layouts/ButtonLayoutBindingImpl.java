/*
 * Implements ButtonLayoutBinding: it maps the inflated views into fields, wires two click
 * listeners and routes clicks to the io.ActionHandler view model. The constructor maps eight
 * slots, then invalidateAll sets bit 2 and requests a rebind, and executeBindings attaches the
 * listeners once it sees that bit. setViewModel registers the model as observable slot 0, so its
 * change events come back through onFieldChange and onChangeViewModel and set bit 1. handleClick
 * reads mViewModel at click time, so a model set after the listeners are attached is still used.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.res.StatusCodes;
import app.res.ViewIds;
import app.ui.click.ClickListenerWrapper;

public class ButtonLayoutBindingImpl extends ButtonLayoutBinding implements ClickListenerWrapper.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Ids listed here fill slots 3–7; slots 0–2 are the root, the image view and the primary
     * button, which the constructor reads directly.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;

    public final ImageView imageView;

    public final View.OnClickListener backClickListener;

    public final View.OnClickListener primaryClickListener;

    /**
     * Bit value 1 marks a view-model change and bit value 2 a full invalidation that attaches the
     * listeners; it starts at -1, with every bit set.
     */
    public long dirtyFlags;

    static {
        viewsWithIds.put(ViewIds.containerId, 3);
        viewsWithIds.put(ViewIds.emptyViewId, 4);
        viewsWithIds.put(ViewIds.loaderId, 5);
        viewsWithIds.put(ViewIds.rootId, 6);
        viewsWithIds.put(ViewIds.footerId, 7);
    }

    public ButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots cover the root, the image view, the button and the five ids registered at 3–7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    public ButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the slot numbers above: containerId at slot 3 must be a Guideline
        // and footerId at slot 7 an OctopusText. Renumbering one side without the other throws
        // ClassCastException here.
        super(bindingComponent, root, 1, (Guideline) bindings[3], (OctopusButtonPrimary) bindings[2], (Guideline) bindings[5], (Guideline) bindings[4], (OctopusText) bindings[7], (OctopusText) bindings[6]);
        this.dirtyFlags = -1L;
        this.primaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        // Associates this binding with root, so the binding can later be looked up from the view.
        setRootTag(root);
        this.backClickListener = new ClickListenerWrapper(this, 1);
        this.primaryClickListener = new ClickListenerWrapper(this, 2);
        // Sets dirtyFlags to 2, so the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change flagged while binding
            // runs is kept for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only bit 2 reattaches the listeners. A view-model change (bit 1) needs nothing here,
        // because the handlers read mViewModel at click time.
        if ((flags & 2L) != 0L) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.imageView.setOnClickListener(this.backClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped in favour of bit 2.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model registered in setViewModel, and no other slot is registered.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((io.ActionHandler) object, fieldId);
    }

    // Source 1 is the image view, source 2 the primary button.
    @Override
    public final void handleClick(int sourceId, View view) {
        // Any source id other than 1 or 2 is ignored, as is any click while mViewModel is null.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // The model is read once into a local, so the null check and the call use the same
                // reference.
                io.ActionHandler actionHandler = this.mViewModel;
                if ((actionHandler != null ? 1 : 0) != 0) {
                    actionHandler.onAllowClicked();
                }
            }
        } else {
            io.ActionHandler actionHandler = this.mViewModel;
            if ((actionHandler != null ? 1 : 0) != 0) {
                actionHandler.onDeclineClicked();
            }
        }
    }

    public final boolean onChangeViewModel(io.ActionHandler viewModel, int fieldId) {
        // Only fieldId StatusCodes.NONE sets bit 1 and returns true; any other field id is
        // reported as unhandled.
        if (fieldId == StatusCodes.NONE) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean retval = true;
        // Only StatusCodes.MAX_CODE is taken as the view-model variable; any other id returns
        // false and stores nothing.
        if (StatusCodes.MAX_CODE == variableId) {
            setViewModel((io.ActionHandler) variable);
        } else {
            retval = false;
        }
        return retval;
    }

    @Override
    public void setViewModel(io.ActionHandler viewModel) {
        // Registers the model in observable slot 0, so its change events reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Tells observers of this binding that the MAX_CODE variable changed, then schedules a
        // rebind.
        notifyPropertyChanged(StatusCodes.MAX_CODE);
        super.requestRebind();
    }

}

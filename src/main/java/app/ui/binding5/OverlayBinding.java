/*
 * Binds a single FrameLayout to an AccountViewModel held in the inherited device field. The
 * constructor captures the frame and creates one click callback, and invalidateAll schedules the
 * pass that attaches it. A click calls showSupportActions on whichever model is current at that
 * moment. setDevice and the model's enabled property set bit 0x1, which executeBindings clears
 * without changing the frame; only the 0x2 invalidation bit touches the view.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.account.AccountViewModel;

import callback.ClickCallback;
import com.aldenor.app.BR;

public class OverlayBinding extends DeviceItemBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because the layout's only view is the tagged root at index 0.
     */
    public static final SparseIntArray viewsWithIds = null;

    public final FrameLayout frame;
    public final View.OnClickListener clickListener;
    public long dirtyFlags = -1L;

    public OverlayBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, includes, viewsWithIds));
    }

    /**
     * Only enabled is mapped. Any other id, including _all, returns false, so no rebind is
     * scheduled.
     */
    public final boolean onViewModelFieldChanged(AccountViewModel vm, int variableId) {
        if (variableId == BR.enabled) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsSnapshot;
        synchronized (this) {
            dirtyFlagsSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The callback reads the model at click time, so attaching it once is enough across model
        // changes.
        if ((dirtyFlagsSnapshot & 0x2L) != 0L) {
            this.frame.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // sourceId is not checked because id 1 is the only callback. With no model set, the click
        // is ignored.
        AccountViewModel vm = this.device;
        boolean viewModelNotNull = (vm != null);
        if (viewModelNotNull) {
            vm.showSupportActions();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) return false;
        return onViewModelFieldChanged((AccountViewModel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (BR.device == variableId) {
            setDevice((AccountViewModel) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setDevice(AccountViewModel device) {
        // Moves slot 0's observation to the new model so its enabled notifications reach
        // onFieldChange.
        updateRegistration(0, device);
        this.device = device;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    public OverlayBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);

        setRootTag(view);
        this.clickListener = new ClickCallback(this, 1);

        invalidateAll();
    }
}

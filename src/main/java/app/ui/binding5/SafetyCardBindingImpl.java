/*
 * Binds the safety screen. On a full refresh it attaches the close button's listener, and a tap
 * there calls closeSafety on the model. Bit 0x1 marks a new or changed model and 0x2 a full
 * refresh. No view is filled from the model, so setSafety only decides which model the tap
 * reaches.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.ui.widget.NonSwipeableViewPager;
import com.aldenor.mytier.ui.safety.SafetyViewModel;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import callback.ClickCallback;

public class SafetyCardBindingImpl extends SafetyBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.GUIDELINE_TOP, 2);
        sViewsWithIds.put(ViewIds.GUIDELINE_BOTTOM, 3);
        sViewsWithIds.put(ViewIds.GUIDELINE_END, 4);
        sViewsWithIds.put(ViewIds.PAGER, 5);
        sViewsWithIds.put(ViewIds.PRIMARY_BUTTON, 6);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 2.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener detailClickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeSafety((SafetyViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeSafety(SafetyViewModel object, int fieldId) {
        // Only a whole-object change marks the model dirty. Single-property notifications return
        // false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the full-refresh bit matters: the listener is attached once, and the model is read
        // at tap time. The primary button gets no listener here.
        if ((dirtyFlags & 2) != 0) {
            closeButton.setOnClickListener(detailClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only BR.safety is accepted; any other id returns false.
        if (BR.safety == variableId) {
            this.setSafety((SafetyViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setSafety(SafetyViewModel safety) {
        // Registered as field 0 so the model's notifications reach onChangeSafety.
        updateRegistration(0, safety);
        this.safetyViewModel = safety;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(BR.safety);
        super.requestRebind();
    }

    public SafetyCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public SafetyCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields, here only the safety model.
        super(bindingComponent, root, 1, (Guideline) bindings[2], (ImageButton) bindings[1], (Guideline) bindings[4], (OctopusButtonPrimary) bindings[6], (NonSwipeableViewPager) bindings[5], (Guideline) bindings[3]);
        this.closeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // onCallbackClick does not branch on click index 1, because the close button is the only
        // clickable view bound here.
        this.detailClickListener = new ClickCallback(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onCallbackClick(int clickIndex, View view) {
        // Tapping close closes the safety presentation. A null model makes the tap do nothing.
        SafetyViewModel safety = this.safetyViewModel;

        boolean safetyNotNull = false;
        if (safety != null) {
            safetyNotNull = true;
        }
        if (safetyNotNull) {
            safety.closeSafety();
        }
    }
}

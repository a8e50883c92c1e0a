/*
 * Binds the pairing guide. Its only view work is to attach the next and back listeners on a full
 * refresh; taps are then forwarded to the navigation model. Bit 0x1 marks a new or changed model
 * and 0x2 a full refresh. The model feeds no view, so setting it only decides what the taps call.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.navigation3.NavigationEvents;
import app.BindingVariables;
import app.featureflags2.ViewIds;
import callback.ClickCallback;

public class PairingGuideBindingImpl extends PairingGuideBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.GUIDELINE_TOP, 3);
        sViewsWithIds.put(ViewIds.GUIDELINE_BOTTOM, 4);
        sViewsWithIds.put(ViewIds.GUIDELINE_END, 5);
        sViewsWithIds.put(ViewIds.ICON_VIEW, 6);
        sViewsWithIds.put(ViewIds.TITLE_VIEW, 7);
    }

    public long mDirtyFlags = -1L;
    public final ConstraintLayout guideRoot;
    public final View.OnClickListener nextClickListener;
    public final View.OnClickListener backClickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings acts on.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangePairing((NavigationEvents) object, fieldId);
        }
        return false;
    }

    public final boolean onChangePairing(NavigationEvents object, int fieldId) {
        // Only the ON_CHANGE field id marks the model dirty. Other ids return false and request no
        // rebind.
        if (fieldId == BindingVariables.ON_CHANGE) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A new model (0x1) needs no view work, because onCallbackClick reads the field at tap
        // time.
        if ((dirtyFlags & 0x2) != 0) {
            this.nextButton.setOnClickListener(this.nextClickListener);
            this.backButton.setOnClickListener(this.backClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Accepts only BindingVariables.VIEW_MODEL; any other id returns false.
        if (BindingVariables.VIEW_MODEL == variableId) {
            this.setPairing((NavigationEvents) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setPairing(NavigationEvents pairing) {
        // Registered as field 0 so the model's notifications reach onChangePairing.
        updateRegistration(0, pairing);
        this.pairingViewModel = pairing;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(BindingVariables.VIEW_MODEL);
        super.requestRebind();
    }

    public PairingGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public PairingGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the next button and slot 2 the back button, matching the indexes given to
        // their listeners below.
        super(bindingComponent, root, 1, (Guideline) bindings[3], (ImageButton) bindings[1], (Guideline) bindings[5], (ImageView) bindings[6], (Button) bindings[2], (Guideline) bindings[4], (TextView) bindings[7]);
        this.nextButton.setTag(null);
        this.guideRoot = (ConstraintLayout) bindings[0];
        this.guideRoot.setTag(null);
        this.backButton.setTag(null);
        this.setRootTag(root);
        // Index 2 belongs to the back button and index 1 to the next button; onCallbackClick
        // switches on these values.
        this.backClickListener = new ClickCallback(this, 2);
        this.nextClickListener = new ClickCallback(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onCallbackClick(int clickIndex, View view) {
        NavigationEvents pairingViewModel;
        boolean pairingViewModelNotNull;
        // Each case reads the model at tap time and does nothing while it is null. Any other index
        // is ignored.
        switch (clickIndex) {
            // next button tapped
            case 1:
                pairingViewModel = this.pairingViewModel;
                pairingViewModelNotNull = false;
                if (pairingViewModel != null) {
                    pairingViewModelNotNull = true;
                }
                if (pairingViewModelNotNull) {
                    pairingViewModel.onBackPressed();
                }
                break;
            // back button tapped
            case 2:
                pairingViewModel = this.pairingViewModel;
                pairingViewModelNotNull = false;
                if (pairingViewModel != null) {
                    pairingViewModelNotNull = true;
                }
                if (pairingViewModelNotNull) {
                    pairingViewModel.onStopRequested();
                }
                break;
        }
    }
}

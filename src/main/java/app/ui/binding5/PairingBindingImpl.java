/*
 * Wires the pairing layout to a DeviceService. setViewModel stores the model and marks it dirty. C
 * later copies the model's subtitle into mboundView2 and, on the first pass, attaches three click
 * listeners. handleClick routes clicks on close, confirm and subtitle to the matching model
 * methods. Pending work is kept as bits in mDirtyFlags: setViewModel, U and onChangeViewModel set
 * them under the object's lock, and C reads and clears them.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.callback.ClickListener;
import app.device.DeviceService;
import app.main.BindingVariables;
import app.featureflags2.ViewIds;

public class PairingBindingImpl extends PairingBinding implements ClickListener.ClickHandler {
    public static final ViewDataBinding.i_2 includes;

    public static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 means the view model was replaced or changed as a whole, bit 2 that its subtitle
     * changed, and bit 4 the initial pass. Mask 7 covers all three.
     */
    public long mDirtyFlags;

    public final ConstraintLayout mboundView0;

    public final TextView mboundView2;

    public final View.OnClickListener mCallback1mClickListener;

    public final View.OnClickListener mCallback2mClickListener;

    public final View.OnClickListener mCallback3mClickListener;

    static {
        includes = null;
        // Maps view ids to their slots in the bindings array. Slots 5 to 9 hold views that get no
        // bound data, and the count of 10 passed to Y covers slots 0 to 9.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.topGuideline, 5);
        viewsWithIds.put(ViewIds.startGuideline, 6);
        viewsWithIds.put(ViewIds.bottomGuideline, 7);
        viewsWithIds.put(ViewIds.footerText, 8);
        viewsWithIds.put(ViewIds.titleText, 9);
    }

    public PairingBindingImpl(androidx.databinding.e bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.Y(bindingComponent, root, 10, includes, viewsWithIds));
    }

    public PairingBindingImpl(
        androidx.databinding.e bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 1, (Guideline) bindings[5], (ImageButton) bindings[1], (Guideline) bindings[7], (TextView) bindings[4], (Guideline) bindings[6], (TextView) bindings[9], (TextView) bindings[8], (OctopusButtonPrimary) bindings[3]);
        // All bits are set first, but U below overwrites them with 4, so the first C does the
        // one-time setup.
        this.mDirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.subtitleText.setTag(null);
        this.confirmButton.setTag(null);
        q0(root);
        // The number given to each ClickListener is the sourceId that handleClick switches on: 1
        // close, 2 confirm, 3 subtitle.
        this.mCallback2mClickListener = new ClickListener(this, 2);
        this.mCallback3mClickListener = new ClickListener(this, 3);
        this.mCallback1mClickListener = new ClickListener(this, 1);
        U();
    }

    @Override
    public void C() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DeviceService viewModel = this.mViewModel;
        String deviceSubtitle = null;
        // The subtitle is read whenever the model, its subtitle or the initial bit is pending.
        // With a null model it stays null and is still passed on below.
        if ((dirtyFlags & 7) != 0L) {
            if (viewModel != null) {
                deviceSubtitle = viewModel.getSubtitle();
            }
        }

        // The listeners are final, so they are attached only on the initial pass (bit 4). A later
        // subtitle change with flags 2 skips this block, since 2 & 4 is 0.
        if ((dirtyFlags & 4) != 0) {
            this.closeButton.setOnClickListener(this.mCallback1mClickListener);
            this.subtitleText.setOnClickListener(this.mCallback3mClickListener);
            this.confirmButton.setOnClickListener(this.mCallback2mClickListener);
        }

        if ((dirtyFlags & 7) != 0L) {
            // The subtitle goes to mboundView2 (slot 2), not to subtitleText, which only receives
            // the subtitle click listener.
            a5.e.c(this.mboundView2, deviceSubtitle);
        }
    }

    @Override
    public boolean S() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void U() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        l0();
    }

    @Override
    public boolean g0(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((DeviceService) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModel(DeviceService Object, int fieldId) {
        if (fieldId == BindingVariables.ANY) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == BindingVariables.SUBTITLE) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean s0(int variableId, Object value) {
        boolean variableSet = true;
        if (BindingVariables.VARIABLE == variableId) {
            this.setViewModel((DeviceService) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DeviceService viewModel) {
        // Local field 0 is the id that g0 routes to onChangeViewModel.
        this.v0(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BindingVariables.VARIABLE);
        super.l0();
    }

    @Override
    public final void handleClick(int sourceId, View callerView) {
        DeviceService viewModel;
        // The model is read at click time, so each click reaches whichever model is current; with
        // no model the click is dropped.
        switch (sourceId) {
            case 1:
                viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onCloseClick();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                boolean viewModelNotNull1 = viewModel != null;
                if (viewModelNotNull1) {
                    viewModel.onConfirmClick();
                }
                break;
            case 3:
                viewModel = this.mViewModel;
                boolean viewModelNotNull2 = viewModel != null;
                if (viewModelNotNull2) {
                    viewModel.onSubtitleClick();
                }
                break;
        }
    }
}

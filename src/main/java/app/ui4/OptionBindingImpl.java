/*
 * Keeps the option layout's views in sync with a MiveRelCodeViewModel using dirty bits. The bits
 * are: 0x1 for a new model or all properties, 0x2 failureImage, 0x4 failureTitle, 0x8
 * failureIconResId, 0x10 failureDescription, 0x20 state, 0x40 retryable, and 0x80 for the one-time
 * setup from invalidateAll. Model changes arrive in onFieldChange and set those bits.
 * executeBindings then takes and clears them, and updates only the views whose mask matches.
 * Clicks come back through onClick with callback ids 1 to 3.
 */
package app.ui4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import miverel.MiveRelCodeViewModel;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import redeem.view.ViewExtensionsKt;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.callback.ClickCallback;

public class OptionBindingImpl
        extends OptionBindingBase
        implements ClickCallback.Listener
{
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three layout view ids to slots 9 to 11 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x80.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener iconClickListener;
    public final View.OnClickListener secondaryClickListener;

    public OptionBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock keeps changes that arrive mid-pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MiveRelCodeViewModel data = this.data;
        MiveRelCodeViewModel.State noState = null;
        boolean notShown = false;
        boolean idle;
        boolean failure;
        boolean retryable;
        String failureTitle;
        String failureDescription;
        int failureColor;
        Integer failureImage;
        // 0xFF spans all model and setup bits, so the model is read only when one of them is set.
        if ((0xFFL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x85L) != 0L && data != null) {
                failureTitle = data.getFailureTitle();
            } else {
                failureTitle = null;
            }
            failureDescription = (dirtyFlags & 0x91L) != 0L && data != null ? data.getFailureDescription() : null;
            // With no model, 0 is what reaches setTextColor below.
            failureColor = (dirtyFlags & 0x89L) != 0L && data != null ? data.getFailureIconResId() : 0;
            failureImage = (dirtyFlags & 0x83L) != 0L && data != null ? data.getFailureImage() : null;
            // 0xA1 is setup, state or new model; only then is the state read and checked for Idle
            // or Failure.
            long stateFlags = dirtyFlags & 0xA1L;
            if (stateFlags != 0L) {
                MiveRelCodeViewModel.State state = data != null ? data.getState() : noState;
                idle = state instanceof MiveRelCodeViewModel.State.Idle;
                failure = state instanceof MiveRelCodeViewModel.State.Failure;
                if (stateFlags != 0L) {
                    // Records the failure branch in bits 0x200 and 0x100, which no later mask
                    // tests, so the mask recomputed below gives the same value.
                    dirtyFlags |= failure ? 0x200L : 0x100L;
                }
            } else {
                failure = false;
                idle = false;
            }
            if ((dirtyFlags & 0xC1L) != 0L && data != null) {
                retryable = data.isRetryable();
            } else {
                retryable = false;
            }
        } else {
            failureDescription = null;
            failureImage = null;
            failureTitle = null;
            retryable = false;
            failure = false;
            idle = false;
            failureColor = 0;
        }
        long stateFlags = dirtyFlags & 0xA1L;
        // Failure or Idle shows the secondary button. For example, Failure shows contentGroup and
        // hides footerGroup, Idle does the reverse, and any other or null state hides all three.
        boolean secondaryVisible = stateFlags != 0L ? failure ? true : idle : notShown;
        // Listeners are attached only when the setup bit from invalidateAll is present.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.iconImage.setOnClickListener(this.iconClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            this.primaryButton.setOnClickListener(this.primaryClickListener);
        }
        if (stateFlags != 0L) {
            ViewExtensionsKt.setViewVisible(this.secondaryButton, secondaryVisible);
            ViewExtensionsKt.setViewVisible(this.contentGroup, failure);
            ViewExtensionsKt.setViewVisible(this.footerGroup, idle);
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            // titleText shows the failure description, while messageText below shows the failure
            // title.
            TextViewBindingAdapter.setText(this.titleText, failureDescription);
        }
        if ((dirtyFlags & 0x83L) != 0L) {
            ViewExtensionsKt.setViewImage(this.badgeImage, failureImage);
        }
        if ((dirtyFlags & 0xC1L) != 0L) {
            ViewExtensionsKt.setViewVisible(this.primaryButton, retryable);
        }
        if ((dirtyFlags & 0x85L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, failureTitle);
        }
        if ((dirtyFlags & 0x89L) != 0L) {
            this.messageText.setTextColor(failureColor);
        }
    }

    @Override
    public void setData(MiveRelCodeViewModel viewModel) {
        // Slot 0 registration routes this model's property changes into onFieldChange.
        this.updateRegistration(0, viewModel);
        this.data = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public final boolean onChangeData(MiveRelCodeViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == BR.state) {
            synchronized (this) {
                // 126 is 0x7E, so a state change marks every model-derived value except the
                // whole-model bit, and all of them are re-read.
                this.mDirtyFlags |= 126L;
                return true;
            }
        }
        if (fieldId == BR.failureImage) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == BR.failureTitle) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == BR.failureIconResId) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == BR.failureDescription) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == BR.retryable) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x80 instead of OR-ing, and every mask includes 0x80, so this one bit drives
            // a full refresh.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View view) {
        MiveRelCodeViewModel viewModel;
        // Ids match the constructor: 1 is the icon and 2 the secondary button, both closing the
        // screen, and 3 is the primary button, which resets the state.
        if (callbackId != 1) {
            if (callbackId != 2) {
                if (callbackId == 3 && (viewModel = this.data) != null) {
                    viewModel.resetState();
                }
            } else if ((viewModel = this.data) != null) {
                viewModel.closeScreen();
            }
        } else if ((viewModel = this.data) != null) {
            viewModel.closeScreen();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the registered model, is observed.
        if (localFieldId != 0) return false;
        return this.onChangeData((MiveRelCodeViewModel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled;
        // Only the data variable is handled; any other id returns false.
        if (BR.data == variableId) {
            this.setData((MiveRelCodeViewModel) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public OptionBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // mapBindings fills slots 0 to 8 from the layout's tagged views and slots 9 to 11 from
        // sViewsWithIds; slot 0 is the root ConstraintLayout kept in this class.
        super(component, view, 1, (Guideline) bindings[9], (ImageView) bindings[1], (OctopusButtonSecondary) bindings[5], (Group) bindings[7], (TextView) bindings[4], (ImageView) bindings[2], (ProgressBar) bindings[10], (Group) bindings[8], (TextView) bindings[11], (OctopusButtonPrimary) bindings[6], (TextView) bindings[3]);
        this.iconImage.setTag(null);
        this.secondaryButton.setTag(null);
        this.contentGroup.setTag(null);
        this.titleText.setTag(null);
        this.badgeImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerGroup.setTag(null);
        this.primaryButton.setTag(null);
        this.messageText.setTag(null);
        this.setRootTag(view);
        this.primaryClickListener = new ClickCallback(this, 3);
        this.iconClickListener = new ClickCallback(this, 1);
        this.secondaryClickListener = new ClickCallback(this, 2);
        // Schedules the first binding pass with only the setup bit set.
        this.invalidateAll();
    }

    static {
        sViewsWithIds.put(ViewIds.guideline, 9);
        sViewsWithIds.put(ViewIds.loadingBar, 10);
        sViewsWithIds.put(ViewIds.subtitleText, 11);
    }
}

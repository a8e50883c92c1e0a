/*
 * Binds a password dialog layout to the LoginViewModel in dialogState. The constructor captures 13
 * views and creates two click callbacks. setDialogState and onViewModelFieldChanged record which
 * model properties changed as bits in dirtyFlags. executeBindings then reads only those properties
 * and updates only the views that depend on them. Text edits flow back into the model through two
 * InverseBindingListeners, and clicks reach the model through onCallbackClick by callback id.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.vehicle3.LoginViewModel;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import adapters.ViewBindingAdapters;
import callback.ClickCallback;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;

public class ControlPanelBinding extends PairingDialogBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 7 to 12 are views located by id. Slots 0 to 6 are the tagged root and bound views
     * whose tags the constructor clears.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.startGuideline, 7);
        sparseIntArray.put(ViewIds.leftGuideline, 8);
        sparseIntArray.put(ViewIds.topGuideline, 9);
        sparseIntArray.put(ViewIds.errorText, 10);
        sparseIntArray.put(ViewIds.separator, 11);
        sparseIntArray.put(ViewIds.hintText, 12);
    }

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener sendClickListener;
    /**
     * Pushes confirmPasswordInput's text into the model on each edit. It is attached only in the
     * 0x80 pass, and an edit made while no model is set is dropped.
     */
    public InverseBindingListener firstFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmPassword = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            LoginViewModel dialogState = ControlPanelBinding.this.dialogState;
            boolean viewModelNotNull = (dialogState != null);
            if (viewModelNotNull) {
                dialogState.setConfirmPassword(confirmPassword);
            }
        }
    };
    /**
     * Does the same write-back for passwordInput, through setPassword.
     */
    public InverseBindingListener secondFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String password = TextViewBindingAdapter.getTextString(passwordInput);
            LoginViewModel dialogState = ControlPanelBinding.this.dialogState;
            boolean viewModelNotNull = (dialogState != null);
            if (viewModelNotNull) {
                dialogState.setPassword(password);
            }
        }
    };
    /**
     * Bits: 0x1 model replaced or _all, 0x2 password, 0x4 passwordInvalid, 0x8 confirmPassword,
     * 0x10 passwordsMismatch, 0x20 submitEnabled, 0x40 loading, 0x80 full invalidation. The
     * all-ones start value is replaced by 0x80 in the constructor.
     */
    public long dirtyFlags = -1L;

    public ControlPanelBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, includes, viewsWithIds));
    }

    public ControlPanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the observable slot count, and slot 0 holds the model. Each index must match
        // the layout's view type at that position, or the cast fails.
        super(component, view, 1, (Guideline) bindings[7],
                (ImageButton) bindings[1], (View) bindings[11],
                (TextView) bindings[5], (TextView) bindings[12],
                (Guideline) bindings[9], (TextView) bindings[3],
                (EditText) bindings[4], (EditText) bindings[2],
                (Guideline) bindings[8], (TextView) bindings[10],
                (OctopusButtonPrimary) bindings[6]);

        // mapBindings found these views through their layout tags, so the tags are cleared once
        // the views are captured.
        this.closeButton.setTag(null);
        this.titleText.setTag(null);
        this.passwordInvalidText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.passwordInput.setTag(null);
        this.submitButton.setTag(null);

        setRootTag(view);
        // onCallbackClick switches on these ids: 2 reaches submitPassword and 1 reaches
        // navigateBack.
        this.backClickListener = new ClickCallback(this, 2);
        this.sendClickListener = new ClickCallback(this, 1);

        // Leaves only 0x80 set and schedules the first pass, which attaches listeners and reads
        // every value.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsSnapshot;

        // The flags are snapshotted and cleared under the lock, so a change notified while views
        // are updating sets new bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlagsSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // local state for each bindable field
        String confirmPasswordValue = null;
        int separatorVisibilityValue = 0;
        String passwordValue = null;
        int errorTextVisibilityValue = 0;
        boolean submitEnabledValue = false;
        boolean loadingValue = false;
        LoginViewModel dialogStateValue = this.dialogState;

        // individual dirty-bit checks
        final boolean confirmPasswordChanged = (dirtyFlagsSnapshot & 0x89L) != 0L;
        // Each mask is one property bit plus 0x1 and 0x80, because a new model or a full
        // invalidation must refresh every view. For example, 0x83 is 0x80 | 0x2 | 0x1.
        final boolean passwordChanged = (dirtyFlagsSnapshot & 0x83L) != 0L;
        final boolean submitEnabledChanged = (dirtyFlagsSnapshot & 0xa1L) != 0L;
        final boolean loadingChanged = (dirtyFlagsSnapshot & 0xc1L) != 0L;
        final boolean mismatchedChanged = (dirtyFlagsSnapshot & 0x91L) != 0L;
        final boolean invalidChanged = (dirtyFlagsSnapshot & 0x85L) != 0L;
        final boolean isAnyPayloadChanged = ((dirtyFlagsSnapshot & 0xffL) != 0L);

        if (isAnyPayloadChanged) {

            // Example: a snapshot of 0x10 (passwordsMismatch only) enters this block and fails
            // every other check, so later only titleText's visibility is updated.
            if (mismatchedChanged) {
                boolean mismatched = false;
                if (dialogStateValue != null) {
                    mismatched = dialogStateValue.isPasswordsMismatch();
                }
                if (mismatchedChanged) {
                    if (mismatched) {
                        dirtyFlagsSnapshot |= 0x800L;
                    } else {
                        dirtyFlagsSnapshot |= 0x400L;
                    }
                }
                // INVISIBLE hides titleText but keeps its layout space. A null model counts as no
                // mismatch.
                errorTextVisibilityValue = mismatched ? View.VISIBLE : View.INVISIBLE;
            }

            if (confirmPasswordChanged) {
                if (dialogStateValue != null) {
                    confirmPasswordValue = dialogStateValue.getConfirmPassword();
                }
            }

            if (passwordChanged) {
                if (dialogStateValue != null) {
                    passwordValue = dialogStateValue.getPassword();
                }
            }

            if (invalidChanged) {
                boolean invalid = false;
                if (dialogStateValue != null) {
                    invalid = dialogStateValue.isPasswordInvalid();
                }
                if (invalidChanged) {
                    if (invalid) {
                        dirtyFlagsSnapshot |= 0x200L;
                    } else {
                        dirtyFlagsSnapshot |= 0x100L;
                    }
                }
                // passwordInvalidText is shown only when isPasswordInvalid is true; false or a
                // null model hides it.
                separatorVisibilityValue = invalid ? View.VISIBLE : View.INVISIBLE;
            }

            if (submitEnabledChanged) {
                if (dialogStateValue != null) {
                    submitEnabledValue = dialogStateValue.isSubmitEnabled();
                }
            }

            if (loadingChanged) {
                if (dialogStateValue != null) {
                    loadingValue = dialogStateValue.isLoading();
                }
            }
        }

        // Only the invalidateAll pass reaches here. It wires closeButton to callback 1 and
        // submitButton to callback 2, attaches both text watchers and makes passwordInput
        // focusable. Without this pass no edit would reach the model.
        if ((dirtyFlagsSnapshot & 0x80L) != 0L) {
            this.closeButton.setOnClickListener(this.sendClickListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.firstFieldWatcher);
            ViewBindingAdapters.setFocusable(this.passwordInput, true);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.secondFieldWatcher);
            this.submitButton.setOnClickListener(this.backClickListener);
        }

        if ((dirtyFlagsSnapshot & 0x91L) != 0L) {
            this.titleText.setVisibility(errorTextVisibilityValue);
        }

        if ((dirtyFlagsSnapshot & 0x85L) != 0L) {
            this.passwordInvalidText.setVisibility(separatorVisibilityValue);
        }

        // TextViewBindingAdapter.setText skips the call when the text is unchanged, so a value the
        // watcher just wrote back does not reset the cursor.
        if ((dirtyFlagsSnapshot & 0x89L) != 0L) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, confirmPasswordValue);
        }

        if ((dirtyFlagsSnapshot & 0x83L) != 0L) {
            TextViewBindingAdapter.setText(this.passwordInput, passwordValue);
        }

        if ((dirtyFlagsSnapshot & 0xa1L) != 0L) {
            this.submitButton.setEnabled(submitEnabledValue);
        }

        if ((dirtyFlagsSnapshot & 0xc1L) != 0L) {
            this.submitButton.setLoading(loadingValue);
        }
    }

    @Override
    public void setDialogState(LoginViewModel dialogState) {
        // Moves slot 0's property observation to the new model and drops the old one, so the new
        // model's notifications reach onFieldChange. Passing null just stops observing.
        updateRegistration(0, dialogState);
        this.dialogState = dialogState;
        synchronized (this) {
            // 0x1 is in every value mask, so the next pass rereads the whole model. Listeners stay
            // as they are because 0x80 is not set.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Maps a property id from the observed model to its dirty bit and returns true so a rebind is
     * scheduled. _all maps to 0x1, which refreshes everything, and unknown ids return false.
     */
    public final boolean onViewModelFieldChanged(LoginViewModel vm, int variableId) {
        if (variableId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (variableId == BR.password) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (variableId == BR.passwordInvalid) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        if (variableId == BR.confirmPassword) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (variableId == BR.passwordsMismatch) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        if (variableId == BR.submitEnabled) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        if (variableId == BR.loading) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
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
            // The flags are assigned rather than ORed because 0x80 alone already satisfies every
            // mask.
            this.dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        boolean viewModelNotNull;
        // An id other than 1 or 2, or a click while no model is set, does nothing.
        switch (sourceId) {
            case 1: {
                LoginViewModel vm = this.dialogState;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.navigateBack();
                }
                break;
            }
            case 2: {
                LoginViewModel vm = this.dialogState;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.submitPassword();
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed.
        if (localFieldId != 0) return false;
        return onViewModelFieldChanged((LoginViewModel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only BR.viewModel is handled. A value that is not a LoginViewModel fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setDialogState((LoginViewModel) value);
        } else {
            handled = false;
        }
        return handled;
    }
}

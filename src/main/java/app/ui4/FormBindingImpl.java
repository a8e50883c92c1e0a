/*
 * Generated-style binding that keeps the voucher form's views in sync with a RedeemCodeViewModel.
 * Model property changes arrive in onFieldChange and set bits in mDirtyFlags; executeBindings then
 * takes and clears those bits and updates only the views they cover. Bits: 0x1 model replaced or
 * all properties, 0x2 voucherValid, 0x4 voucherCode, 0x8 voucherError, 0x10 redeemEnabled, 0x20
 * loading, 0x40 one-time setup from invalidateAll. Clicks and the keyboard action come back
 * through onClick and onEditorAction with callback ids 1 to 3, and text edits flow back to the
 * model through inputWatcher.
 */
package app.ui4;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import redeem.view.ViewExtensionsKt;
import redeem.view.RedeemCodeViewModel;
import app.resources3.DrawableIds;

import com.aldenor.octopus.widget.OctopusCard;
import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import androidx.appcompat.content.res.AppCompatResources;
import app.resources.ResourceIds;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.callback.ClickCallback;
import app.callback.EditorActionCallback;

public class FormBindingImpl
        extends FormBindingBase
        implements EditorActionCallback.Listener,
        ClickCallback.Listener
{
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 5 to 13 of the bindings array built by mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView.OnEditorActionListener editorActionListener;
    /**
     * Two-way binding for the input field: every text change is pushed into the model's voucher
     * code, and nothing happens while no model is set.
     */
    public InverseBindingListener inputWatcher = new InverseBindingListener(){

        @Override
        public void onChange() {
            String string2 = TextViewBindingAdapter.getTextString(FormBindingImpl.this.inputField);
            RedeemCodeViewModel redeemCodeViewModel = FormBindingImpl.this.data;
            if (redeemCodeViewModel != null) {
                redeemCodeViewModel.setVoucherCode(string2);
            }
        }
    };
    public long mDirtyFlags;
    public final View.OnClickListener submitClickListener;
    public final View.OnClickListener navigationClickListener;

    public FormBindingImpl(DataBindingComponent component, View view) {
        // 14 is the number of binding slots, one per view passed to the base constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a change that comes in during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RedeemCodeViewModel redeemCodeViewModel = this.data;
        boolean notLoading = false;
        Drawable drawable;
        String voucherCode;
        String voucherError;
        boolean errorVisible;
        boolean loading;
        boolean redeemEnabled;
        // 0x7F covers every model-driven bit and the setup bit, so the model is only read when at
        // least one of them is set.
        if ((0x7FL & dirtyFlags) != 0L) {
            // 0x43 is setup, voucherValid or model replaced. For example, right after construction
            // only 0x40 is set and no model exists, so voucherValid is false, the invalid
            // background is used and the error text is shown.
            long validFlags = dirtyFlags & 0x43L;
            if (validFlags != 0L) {
                boolean voucherValid;
                if (redeemCodeViewModel != null) {
                    voucherValid = redeemCodeViewModel.isVoucherValid();
                } else {
                    voucherValid = false;
                }
                if (validFlags != 0L) {
                    // Records which validity branch was taken in bits 0x100 and 0x80, which none
                    // of the later masks test.
                    dirtyFlags |= voucherValid ? 0x100L : 0x80L;
                }
                drawable = AppCompatResources.getDrawable(this.inputField.getContext(), voucherValid ? DrawableIds.inputBackgroundValid : DrawableIds.inputBackgroundInvalid);
                errorVisible = !voucherValid;
            } else {
                drawable = null;
                errorVisible = false;
            }
            // Each masked read combines the property's own bit with 0x40 and 0x1, so a value is
            // fetched only when it or the whole model may have changed.
            voucherCode = (dirtyFlags & 0x45L) != 0L && redeemCodeViewModel != null ? redeemCodeViewModel.getVoucherCode() : null;
            voucherError = (dirtyFlags & 0x49L) != 0L && redeemCodeViewModel != null ? redeemCodeViewModel.getVoucherError() : null;
            redeemEnabled = (dirtyFlags & 0x51L) != 0L && redeemCodeViewModel != null ? redeemCodeViewModel.isRedeemEnabled() : false;
            loading = (dirtyFlags & 0x61L) != 0L && redeemCodeViewModel != null ? redeemCodeViewModel.isLoading() : notLoading;
        } else {
            drawable = null;
            voucherCode = null;
            voucherError = null;
            redeemEnabled = false;
            errorVisible = false;
            loading = false;
        }
        // Each view is updated under the same mask used to read its value, so a view is never set
        // from a default it didn't ask for.
        if ((dirtyFlags & 0x51L) != 0L) {
            this.submitButton.setEnabled(redeemEnabled);
        }
        // Bit 0x40 is set only by invalidateAll, so listeners, the title and the text watcher are
        // attached during the first binding pass after construction, or again after a later
        // invalidateAll.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.submitButton.setOnClickListener(this.submitClickListener);
            this.navBar.setNavigationClickListener(this.navigationClickListener);
            {
                OctopusNavBar octopusNavBar = this.navBar;
                String str = octopusNavBar.getResources().getString(ResourceIds.redeemCodeTitle);
                octopusNavBar.setTitle(str);
            }
            this.inputField.setOnEditorActionListener(this.editorActionListener);
            // Only the after-text-changed slot is used, so edits reach inputWatcher and nothing
            // else.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.inputWatcher);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.submitButton.setLoading(loading);
        }
        if ((dirtyFlags & 0x43L) != 0L) {
            ViewBindingAdapter.setBackground(this.inputField, drawable);
            ViewExtensionsKt.setViewVisible(this.errorText, errorVisible);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, voucherCode);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, voucherError);
        }
    }

    @Override
    public void setData(RedeemCodeViewModel redeemCodeViewModel) {
        // Registration slot 0 makes later property changes on this model arrive in onFieldChange
        // with localFieldId 0.
        this.updateRegistration(0, redeemCodeViewModel);
        this.data = redeemCodeViewModel;
        synchronized (this) {
            // Bit 0x1 makes every model-driven value refresh on the next pass.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public final boolean onChangeData(RedeemCodeViewModel redeemCodeViewModel, int fieldId) {
        // Returning true tells the framework a rebind is needed; ids this binding doesn't use
        // return false, and nothing is scheduled.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == BR.voucherValid) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == BR.voucherCode) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == BR.voucherError) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == BR.redeemEnabled) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == BR.loading) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the setup bit, counts as pending work.
            if (this.mDirtyFlags == 0L) return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs in 0x40, so any bits already set are replaced; every
            // model-driven mask also includes 0x40, so one pass refreshes everything.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View view) {
        RedeemCodeViewModel redeemCodeViewModel;
        // Id 1 is the nav bar's navigation listener and id 3 is the submit button, as set up in
        // the constructor; id 2 belongs to the editor action and is ignored here.
        if (callbackId != 1) {
            if (callbackId == 3 && (redeemCodeViewModel = this.data) != null) {
                redeemCodeViewModel.redeemVoucher();
            }
        } else if ((redeemCodeViewModel = this.data) != null) {
            redeemCodeViewModel.goBack();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the registered view model, is observed.
        if (localFieldId != 0) return false;
        return this.onChangeData((RedeemCodeViewModel) object, fieldId);
    }

    @Override
    public final boolean onEditorAction(int callbackId, TextView textView, int actionId, KeyEvent keyEvent) {
        // The model decides whether the keyboard action is consumed; with no model the event is
        // not consumed.
        RedeemCodeViewModel redeemCodeViewModel = this.data;
        boolean bl = false;
        if (redeemCodeViewModel != null) {
            bl = redeemCodeViewModel.onEditorAction(actionId);
        }
        return bl;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled;
        // Only the data variable is known here; any other id is refused with false.
        if (BR.data == variableId) {
            this.setData((RedeemCodeViewModel) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public FormBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slots 0 to 4 are the views whose binding tags are cleared below; slots 5 to 13 come from
        // sViewsWithIds.
        super(component, view, 1, (Barrier) bindings[13], (OctopusMedia) bindings[7], (OctopusText) bindings[12], (ConstraintLayout) bindings[6], (ScrollView) bindings[5], (OctopusButtonPrimary) bindings[4], (OctopusNavBar) bindings[1], (EditText) bindings[2], (LinearLayout) bindings[0], (OctopusText) bindings[9], (OctopusText) bindings[8], (OctopusCard) bindings[10], (ConstraintLayout) bindings[11], (TextView) bindings[3]);
        // All bits are set here, but invalidateAll at the end replaces them with 0x40 and
        // schedules the first pass.
        this.mDirtyFlags = -1L;
        this.submitButton.setTag(null);
        this.navBar.setTag(null);
        this.inputField.setTag(null);
        this.formContainer.setTag(null);
        this.errorText.setTag(null);
        this.setRootTag(view);
        // The ids given to the callbacks are the callbackId values that onEditorAction and onClick
        // receive.
        this.editorActionListener = new EditorActionCallback(this, 2);
        this.submitClickListener = new ClickCallback(this, 3);
        this.navigationClickListener = new ClickCallback(this, 1);
        this.invalidateAll();
    }

    static {
        sViewsWithIds.put(ViewIds.scrollView, 5);
        sViewsWithIds.put(ViewIds.contentLayout, 6);
        sViewsWithIds.put(ViewIds.mediaView, 7);
        sViewsWithIds.put(ViewIds.footerText, 8);
        sViewsWithIds.put(ViewIds.descriptionText, 9);
        sViewsWithIds.put(ViewIds.card, 10);
        sViewsWithIds.put(ViewIds.rootLayout, 11);
        sViewsWithIds.put(ViewIds.titleText, 12);
        sViewsWithIds.put(ViewIds.barrier, 13);
    }
}

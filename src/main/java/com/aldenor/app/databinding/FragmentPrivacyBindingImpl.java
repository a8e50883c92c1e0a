/*
 * Sends clicks on the policy link, the accept button and the dismiss view to the current
 * TermsAndConditionsViewModel. ClickListenerAdapter instances numbered 1 to 3 call back into
 * handleClick, which reads mVm when a click happens. No value from the model is shown or observed.
 * The mask's 0x1 records a new model and 0x2 a full rebind, and only the full rebind attaches the
 * listeners.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import com.aldenor.app.ui.registration.termsandconditions.TermsAndConditionsViewModel;

import callback.ClickListenerAdapter;

public class FragmentPrivacyBindingImpl extends FragmentPrivacyBinding implements ClickListenerAdapter.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public FragmentPrivacyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root LinearLayout at 0, then the link at 1, accept at 2 and dismiss at
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0, (TextView) bindings[1], (Button) bindings[2], (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.policyLink.setTag(null);
        this.acceptButton.setTag(null);
        this.dismissButton.setTag(null);
        setRootTag(root);
        // The ids match handleClick's cases: 1 policy link, 2 accept, 3 dismiss.
        mCallback1 = new ClickListenerAdapter(this, 1);
        mCallback2 = new ClickListenerAdapter(this, 2);
        mCallback3 = new ClickListenerAdapter(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.vm == variableId) {
            setVm((TermsAndConditionsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(TermsAndConditionsViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            // 0x1 does not reattach listeners, but handleClick reads mVm on each click, so the new
            // model gets the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves 0x2, so the three listeners are attached; a later setVm
        // gives 0x1, and 0x1 & 0x2 is 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.policyLink.setOnClickListener(mCallback1);
            this.acceptButton.setOnClickListener(mCallback2);
            this.dismissButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        TermsAndConditionsViewModel vm = mVm;
        // With no view model set, the click is dropped; an id outside 1 to 3 is ignored as well.
        if (vm == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                vm.onPrivacyPolicyClicked();
                break;
            case 2:
                vm.onAcceptClicked();
                break;
            case 3:
                vm.onDismiss();
                break;
        }
    }
}

/*
 * Binds a RenmeTorPresenter to the layout: setPresenter registers it for change notifications and
 * marks it dirty, and each rebind writes its title resource and list items into the views. The
 * dirty bits are 0x1 for a presenter change and 0x2 for a full invalidation. executeBindings reads
 * and clears them under the lock, so a change that arrives during a rebind waits for the next one.
 */
package com.aldenor.renmetor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import accountsettings.ListAdapterBinderKt;

import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.octopus.widget.OctopusCard;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.renmetor.presentation.help.RenmeTorPresenter;

public class FragmentRenmeTorBindingImpl extends FragmentRenmeTorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array; slot 0 is the root LinearLayout and slot 1 the
        // title, neither of which has an entry here.
        sViewsWithIds.put(R.id.safety_school_view, 2);
        sViewsWithIds.put(R.id.btn_safety_school, 3);
        sViewsWithIds.put(R.id.list, 4);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public FragmentRenmeTorBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count: the root, the title and the three views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentRenmeTorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
            (OctopusButtonPrimary) bindings[3],
            (RecyclerView) bindings[4],
            (OctopusCard) bindings[2],
            (TextView) bindings[1]);
        // Clearing the tags that mapBindings used leaves them free for other code.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // With no presenter yet, this first rebind leaves the title as laid out and passes null
        // items to the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced; 0x2 alone still passes the
            // 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the presenter variable is known; any other id returns false so that the caller
        // knows it was not taken.
        if (BR.presenter == variableId) {
            setPresenter((RenmeTorPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable RenmeTorPresenter presenter) {
        // Slot 0 matches the localFieldId checked in onFieldChange, so the presenter's
        // notifications reach this binding.
        updateRegistration(0, presenter);
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Returning true asks the base class for a rebind; a notification for any other single
     * property returns false, so for example a title change alone triggers no rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The presenter's menu (its listItems) fills the list each time it is set.
        if (localFieldId == 0 && (fieldId == BR._all || fieldId == BR.listItems)) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RenmeTorPresenter presenter = mPresenter;
        int presenterTitleResId = 0;
        // 0x3 covers both dirty bits; after setPresenter the flags are 0x1, and 0x1 & 0x3 = 0x1,
        // so the presenter is read.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            presenterTitleResId = presenter.getTitleResId();
        }
        // A title id of 0, when there is no presenter or it gives none, leaves the current text
        // unchanged instead of passing 0 to setText.
        if ((dirtyFlags & 0x3L) != 0 && presenterTitleResId != 0) {
            this.title.setText(presenterTitleResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // bindItems gets null when there is no presenter, and otherwise gets the presenter's
            // current list items.
            ListAdapterBinderKt.bindItems(this.list, presenter == null ? null : presenter.getListItems());
        }
    }
}

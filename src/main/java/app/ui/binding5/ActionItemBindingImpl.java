/*
 * Binds an action row. Each setter stores its value, sets one dirty bit and asks for a rebind;
 * executeBindings later copies only the dirty values into the views. The bits are 0x1 device, 0x2
 * available, 0x4 itemType, 0x8 icon, 0x10 title and 0x20 full refresh. A tap on the row runs
 * onCallbackClick, which reads device and itemType at that moment. Those two values therefore
 * drive no view and only need to be set before the tap.
 */
package app.ui.binding5;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.account.AccountViewModel;
import app.account.MenuAction;
import adapters.ViewBindingAdapters;
import com.aldenor.app.BR;
import callback.ClickCallback;

public class ActionItemBindingImpl extends ActionItemBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x20, and
     * every mask in executeBindings includes 0x20.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener rowClickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 0x20 alone updates every view and
            // also reattaches the click listener.
            mDirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the device registered by setDevice, the only observed field in this
        // binding.
        switch (localFieldId) {
            case 0: {
                return onChangeDevice((AccountViewModel) object, fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeDevice(AccountViewModel object, int fieldId) {
        // Only a whole-object change of the device marks it dirty. Notifications for single device
        // properties return false and cause no rebind.
        if (fieldId == BR._all) {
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
        String title = null;
        // The flags are read and cleared under one lock. A setter running at the same time either
        // lands in this pass or leaves its bit for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean available = this.available;
        Drawable icon = this.icon;
        // Example: after setTitle alone the flags are 0x10. 0x10 & 0x30 is nonzero, so the title
        // is updated; 0x10 & 0x28 and 0x10 & 0x22 are zero, so the icon and badge are left as they
        // are.
        if ((dirtyFlags & 0x30) != 0) {
            title = this.title;
        }
        if ((dirtyFlags & 0x28) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        if ((dirtyFlags & 0x22) != 0) {
            ViewBindingAdapters.setVisible(this.badgeView, available);
        }
        if ((dirtyFlags & 0x30) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // The listener only needs attaching on a full refresh, which happens after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x20) != 0) {
            this.rootLayout.setOnClickListener(this.rowClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Returns false for any variable id not listed, so the caller can tell this layout has no
        // such variable.
        if (BR.device == variableId) {
            this.setDevice((AccountViewModel) variable);
        }
        else if (BR.available == variableId) {
            // The cast unboxes, so a null value here throws NullPointerException.
            this.setAvailable((Boolean) variable);
        }
        else if (BR.itemType == variableId) {
            this.setItemType((MenuAction) variable);
        }
        else if (BR.icon == variableId) {
            this.setIcon((Drawable) variable);
        }
        else if (BR.title == variableId) {
            this.setTitle((String) variable);
        }
        else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setDevice(AccountViewModel device) {
        // Registers the device as observed field 0, which routes its change notifications to
        // onFieldChange.
        updateRegistration(0, device);
        this.device = device;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        this.notifyPropertyChanged(BR.available);
        super.requestRebind();
    }

    @Override
    public void setItemType(MenuAction itemType) {
        this.itemType = itemType;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        this.notifyPropertyChanged(BR.itemType);
        super.requestRebind();
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        this.notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    /**
     * Maps four binding slots, the root plus three child views, out of the inflated row before
     * delegating.
     */
    public ActionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 hold the icon, badge and title views; slot 0 is the root layout.
        super(bindingComponent, root, 1, (ImageView)bindings[1], (View)bindings[3], (TextView)bindings[2]);
        // Clearing the tags removes the binding markers used to locate these views, now that the
        // views are held in fields.
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // The 1 is this listener's click index. onCallbackClick does not branch on it, because the
        // row is the only clickable view.
        this.rowClickListener = new ClickCallback(this, 1);
        // Forces the first pass to bind every view and attach the row listener.
        this.invalidateAll();
    }

    @Override
    public final void onCallbackClick(int clickIndex, View view) {
        // Both values are read once into locals at tap time. With no device set the tap does
        // nothing; a null itemType is still passed through.
        MenuAction itemType = this.itemType;
        AccountViewModel device = this.device;

        boolean deviceNotNull = false;
        if (device != null) {
            deviceNotNull = true;
        }
        if (deviceNotNull) {
            device.onMenuAction(itemType);
        }

    }
}

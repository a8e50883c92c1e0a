/*
 * Shows a VehicleCardViewModel's pre-auth description text and toggles a container's visibility
 * from its notification flag. Setting the variable, or a property notification from the view
 * model, sets bits in mDirtyFlags and requests a rebind. executeBindings then reads only the
 * affected getters and updates the text view, the container, or both. With no view model set, the
 * text is set to null and the container receives false.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapter;
import app.bindings.ContainerBindingAdapters;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.ride3.VehicleCardViewModel;

public class TitleBinding extends BaseTitleBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 1 view model, 2 preAuthNotificationVisible, 4 preAuthDescription, 8
     * full bind; outside the constructor every access holds the lock on this.
     */
    public long mDirtyFlags;
    public final TextView descriptionView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.content_container, 2);
    }

    public TitleBinding(DataBindingComponent component, View view) {
        // Three slots: 0 the root frame, 1 the description text, and 2 the container, which is
        // found through its view id.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    public TitleBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (FrameLayout) bindings[0], (LinearLayout) bindings[2]);
        mDirtyFlags = -1;
        descriptionView = (TextView) bindings[1];
        descriptionView.setTag(null);
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both masks, 13 and 11, so the first pass writes both the text and the
            // visibility.
            mDirtyFlags = 8;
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
    public boolean setVariable(int variableId, Object obj) {
        boolean handled;
        // This layout's variable id is BR.vehicleCard, not viewModel; any other id returns false.
        if (BR.vehicleCard == variableId) {
            setViewModel((VehicleCardViewModel) obj);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(VehicleCardViewModel viewModel) {
        // Registering at local id 0 routes the view model's notifications to onFieldChange; the
        // change is then announced under BR.vehicleCard.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.vehicleCard);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((VehicleCardViewModel) obj, fieldId);
    }

    /**
     * Known properties each OR in one bit and return true; any other field id returns false and
     * sets no bit.
     */
    public final boolean onChangeModel(VehicleCardViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.preAuthNotificationVisible) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != BR.preAuthDescription) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean notificationVisible = false;
        String description = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under the lock keeps a change made during binding for the next
            // pass.
            this.mDirtyFlags = 0;
        }
        VehicleCardViewModel viewModel = this.mViewModel;
        if ((15 & dirtyFlags) != 0) {
            // Example: a preAuthNotificationVisible change sets bit 2; 2 & 11 is 2 and 2 & 13 is
            // 0, so only isPreAuthNotificationVisible2 is called and only the container is
            // updated.
            if ((dirtyFlags & 11) != 0 && viewModel != null) {
                notificationVisible = viewModel.isPreAuthNotificationVisible2();
            }
            if ((dirtyFlags & 13) != 0 && viewModel != null) {
                description = viewModel.getPreAuthDescription2();
            }
        }
        if ((13 & dirtyFlags) != 0) {
            TextBindingAdapter.setText(this.descriptionView, description);
        }
        if ((dirtyFlags & 11) != 0) {
            // The container's visibility follows the notification flag, while the description text
            // is written separately under mask 13.
            ContainerBindingAdapters.applyVisibility(this.container, notificationVisible);
        }
    }
}

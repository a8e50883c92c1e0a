/*
 * Binds an action card to a CustomerSupportPresenter so that taps on the icon and the two buttons
 * become presenter calls. The constructor takes the views found by mapBindings, passes them to
 * ActionBaseBinding, builds three click adapters and calls invalidateAll, which queues the first
 * executeBindings. mDirtyFlags is the shared state: setViewModel and field changes set bit 0x1,
 * invalidateAll sets 0x2, and executeBindings takes and clears the bits under the object lock.
 * Only the 0x2 pass changes views, by attaching the listeners; no presenter value is written to
 * any view.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallbackAdapter;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import support2.CustomerSupportPresenter;

public class CardActionsBinding extends ActionBaseBinding implements ClickCallbackAdapter.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Layout view ids map to slots 4 to 7 of the array that mapBindings fills; slots 0 to 3 are
     * the other views the constructor casts by position.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.CONTENT_LAYOUT, 4);
        sViewsWithIds.put(ViewIds.SUBTITLE_VIEW, 5);
        sViewsWithIds.put(ViewIds.TITLE_VIEW, 6);
        sViewsWithIds.put(ViewIds.CLOSE_ICON, 7);
    }
    @NonNull
    public final LinearLayout rootLayout;
    public final View.OnClickListener secondaryClickListener;
    public final View.OnClickListener iconClickListener;
    public final View.OnClickListener primaryClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x2 before
     * any bind; it is only read or written inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public CardActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CardActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[6]
            , (OctopusButtonSecondary) bindings[3]
            , (OctopusButtonPrimary) bindings[2]
            , (ImageView) bindings[7]
            , (TextView) bindings[5]
            );
        // Clears the tags on views that were mapped, and setRootTag lets the root view lead back
        // to this binding.
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        setRootTag(root);
        // Each adapter's number is the id that onClick switches on: 1 icon, 2 primary button, 3
        // secondary button.
        this.secondaryClickListener = new ClickCallbackAdapter(this, 3);
        this.iconClickListener = new ClickCallbackAdapter(this, 1);
        this.primaryClickListener = new ClickCallbackAdapter(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Any variable id other than viewModel returns false, so the caller knows the value was
        // not taken here.
        if (BR.viewModel == variableId) {
            setViewModel((CustomerSupportPresenter) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomerSupportPresenter viewModel) {
        // Makes the new presenter observable slot 0, replacing the previous one, so its
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 matches no test in executeBindings, so a new presenter changes no view; taps
            // simply read the new field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((CustomerSupportPresenter) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelFieldChange(CustomerSupportPresenter ViewModel, int fieldId) {
        // Only the catch-all BR._all notification marks the binding dirty; other property ids
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means changes that arrive during binding set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 0x2, so the listeners are set once; a later
        // presenter change leaves 0x1, which does nothing here.
        if ((dirtyFlags & 0x2L) != 0) {
                this.iconView.setOnClickListener(this.iconClickListener);
                this.secondaryButton.setOnClickListener(this.secondaryClickListener);
                this.primaryButton.setOnClickListener(this.primaryClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int _internalCallbackId, View callbackArg) {
        // localize variables for thread safety
        CustomerSupportPresenter viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);


        // While the presenter is null every tap is dropped; the icon (1) and the secondary button
        // (3) both call navigateToHelp, and only the primary button (2) calls onSupportClicked.
        switch(_internalCallbackId) {
            case 1: {

                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateToHelp();
                }
                break;
            }
            case 2: {

                if (viewModelJavaLangObjectNull) {


                    viewModel.onSupportClicked();
                }
                break;
            }
            case 3: {

                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateToHelp();
                }
                break;
            }
        }
    }
    /* flag mapping
        0x1L: viewModel
        0x2L: rebind all
    flag mapping end*/
}

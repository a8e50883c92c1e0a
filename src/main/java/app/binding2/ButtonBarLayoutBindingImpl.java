/*
 * Binds the button bar layout to a VerifyEmailViewModel by wiring its three clickable views to
 * BindingClickListener instances that call back into onBindingClick with a fixed index. Dirty
 * state lives in mDirtyFlags. invalidateAll sets bit 0x2, which makes the next executeBindings
 * attach the listeners. setViewModel and a whole-object change set bit 0x1, which executeBindings
 * does not act on, because the listeners look up the current viewModel only when clicked. Index 1
 * reaches navigateBack, 2 reaches stopTracking and 3 reaches onContinueClicked.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.listener.BindingClickListener;
import app.verifyemail.VerifyEmailViewModel;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

public class ButtonBarLayoutBindingImpl extends ButtonBarLayoutBinding implements BindingClickListener.ClickListenerOwner {

    /**
     * Starts with every bit set; the constructor ends by calling invalidateAll, which replaces the
     * value with 0x2.
     */
    public long mDirtyFlags = -1L;

    public ButtonBarLayoutBindingImpl(DataBindingComponent component, View root) {
        // Six slots, 0 to 5. Slots 4 and 5 come from the id table in viewsWithIds; the others are
        // the root and the views whose tags the next constructor clears.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, ButtonBarLayoutBindingImpl.includedLayouts, ButtonBarLayoutBindingImpl.viewsWithIds));
    }

    public ButtonBarLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order must match the super constructor: 5 becomes messageText, 2 primaryButton, 4
        // titleView, 1 navBar and 3 secondaryButton. One registration slot is reserved for the
        // view model.
        super(component, root, 1, (OctopusText) bindings[5], (OctopusButtonPrimary) bindings[2], (TextView) bindings[4], (OctopusNavBar) bindings[1], (OctopusButtonSecondary) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.navBar.setTag(null);
        this.secondaryButton.setTag(null);
        this.setRootTag(root);
        // The integer given to each listener is the index onBindingClick switches on, so it must
        // stay in step with the cases there.
        this.primaryClickListener = new BindingClickListener(this, 2);
        this.secondaryClickListener = new BindingClickListener(this, 3);
        this.navClickListener = new BindingClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long state;
        // Reading and clearing the flags under the lock means a change flagged during this pass is
        // kept for the next pass rather than lost.
        synchronized (this) {
            state = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Only the initial bit does work here. The listeners are set once and keep working across
        // view model swaps.
        if((state & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.navBar.setNavigationClickListener(this.navClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
        }

    }

    @Override
    public void setViewModel(VerifyEmailViewModel vm) {
        // Registers the new model in slot 0, so its property notifications reach onFieldChange
        // with localFieldId 0.
        this.updateRegistration(0, vm);
        this.viewModel = vm;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Only a whole-object notification (BR._all) marks the binding dirty. Any other field id
     * returns false, since executeBindings shows no model property.
     */
    private boolean onChangeViewModel(VerifyEmailViewModel viewModel, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final void onBindingClick(int index, View unused) {
        // Each case reads the field at click time and skips the call when no model is set, so a
        // click before setViewModel does nothing.
        VerifyEmailViewModel viewModel = null;
        switch(index) {
            case 1:
                viewModel = this.viewModel;
                boolean flag = false;
                if(viewModel != null) {
                    flag = true;
                }

                if(flag) {
                    viewModel.navigateBack();
                }

                return;
            case 2:
                viewModel = this.viewModel;
                boolean flag1 = false;
                if(viewModel != null) {
                    flag1 = true;
                }

                if(flag1) {
                    viewModel.stopTracking();
                }

                return;
            case 3:
                viewModel = this.viewModel;
                boolean flag2 = false;
                if(viewModel != null) {
                    flag2 = true;
                }

                if(flag2) {
                    viewModel.onContinueClicked();
                }

                return;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration slot, so any other id is ignored.
        if(localFieldId != 0) {
            return false;
        }

        return this.onChangeViewModel(((VerifyEmailViewModel)object), fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Lets generic code set the model by variable id. Any other id is reported as not handled.
        if(BR.viewModel == variableId) {
            setViewModel(((VerifyEmailViewModel)value));
            return true;
        }

        return false;
    }

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener navClickListener;
    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;

    static {
        // Views located by id rather than by tag: bodyText fills slot 4 (titleView) and headerText
        // fills slot 5 (messageText).
        viewsWithIds.put(ViewIds.bodyText, 4);
        viewsWithIds.put(ViewIds.headerText, 5);
    }

}

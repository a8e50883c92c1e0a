/*
 * Pushes values from a DocumentVerificationViewModel into the action-screen views and routes
 * clicks back to it. Property-change events from the model set bits in mDirtyFlags through
 * onChangeViewModel, and each set bit asks for a rebind. executeBindings later reads the
 * accumulated bits, fetches only the properties those bits name and writes only the matching
 * views. Replacing the model sets bit 0x1, which refreshes every view at once, and the first pass
 * after construction also installs the click listeners. Two ClickHandler instances carry ids 1 and
 * 2 back into onClick, which dispatches to the current model.
 */
package app.ui.binding2;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.aldenor.app.BR;

import app.verification.DocumentVerificationViewModel;
import verification.SpannableBindingAdapter;

/**
 * Dirty bits: 0x1 model replaced, 0x2 navBarTitle, 0x4 title, 0x8 subtitle, 0x10
 * privacyPolicyText, 0x20 ctaButtonLabel, 0x40 initial bind. Each view's mask combines its
 * property bit with 0x1 and 0x40, e.g. description uses 0x45 = 0x40|0x4|0x1.
 */
public class ActionScreenBindingImpl extends ActionScreenBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so no view is found by plain view id; mapBindings locates all six through binding
     * tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout constraintLayout;
    // listeners
    public final View.OnClickListener primaryClickListener;
    /**
     * primaryClickListener carries id 1 and secondaryClickListener carries id 2; executeBindings
     * attaches them to the nav bar and the button respectively.
     */
    public final View.OnClickListener secondaryClickListener;

    public ActionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots, as cast by the next constructor: 0 root layout, 1 nav bar, 2 description, 3
        // subtitle, 4 title, 5 button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the observed view model.
        super(bindingComponent, root, 1
            , (OctopusButtonPrimary) bindings[5]
            , (OctopusText) bindings[4]
            , (OctopusText) bindings[3]
            , (OctopusText) bindings[2]
            , (OctopusNavBar) bindings[1]
            );
        // Each mapped view has the tag that mapBindings used to find it cleared once the view is
        // captured.
        this.primaryButton.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.navBar.setTag(null);
        // Links the root view to this binding, so the runtime can look the binding up from the
        // view.
        setRootTag(root);
        // listeners
        this.secondaryClickListener = new ClickHandler(this, 2);
        this.primaryClickListener = new ClickHandler(this, 1);
        // Field initializers run before this body, so the all-ones mDirtyFlags value is replaced
        // here by 0x40. The first executeBindings then sets the listeners and, through the 0x40
        // part of every mask, reads every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: pending property bits can be dropped because 0x40
                // already selects every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; returning false for any other id
        // tells the caller the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((DocumentVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DocumentVerificationViewModel viewModel) {
        // Moves the change listener from the old model to this one under local field 0, so later
        // property events arrive through onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every view's mask, so the next pass re-reads all five properties from
            // the new model, or writes null to all five views when the model is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; events for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DocumentVerificationViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(DocumentVerificationViewModel viewModel, int fieldId) {
        // BR._all signals an unspecified change, so it sets the model bit and refreshes
        // everything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the runtime schedule a rebind; the false at the end, for
            // properties this layout does not bind, schedules none.
            return true;
        }
        else if (fieldId == BR.navBarTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.privacyPolicyText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.ctaButtonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        SpannableString viewModelTitleSpannable = null;
        String viewModelNavTitle = null;
        String viewModelSubtitle = null;
        String viewModelPrimaryButtonText = null;
        String viewModelDescription = null;
        DocumentVerificationViewModel viewModel = null;

        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every property in this pass comes from the same model even if setViewModel
        // runs meanwhile.
        viewModel = this.mViewModel;


        // 0x7f is the union of all seven bits; with none set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Worked example: a title change alone gives dirtyFlags 0x4. 0x4 & 0x45 is nonzero, so
            // title is read and later written to descriptionText. The masks 0x43, 0x51, 0x61 and
            // 0x49 give zero, so those views keep their values.
            if ((dirtyFlags & 0x45L) != 0) {
                // With no model the local stays null, and the view is set to null below.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelDescription = viewModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    // read viewModel.navBarTitle
                    viewModelNavTitle = viewModel.getNavBarTitle();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.privacyPolicyText
                    viewModelTitleSpannable = viewModel.getPrivacyPolicyText();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ctaButtonLabel
                    viewModelPrimaryButtonText = viewModel.getCtaButtonLabel();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
        }

        // Only set on a full invalidation; a model swap keeps the same listeners because onClick
        // reads mViewModel at click time.
        if ((dirtyFlags & 0x40L) != 0) {

            // The button gets the secondary listener (id 2), which runs the model's secondary
            // click, and the nav bar gets id 1, which runs routeAfterVerification.
            this.primaryButton.setOnClickListener(this.secondaryClickListener);
            this.navBar.setNavigationClickListener(this.primaryClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.primaryButton.setText(viewModelPrimaryButtonText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // privacyPolicyText is a SpannableString and reaches titleText through
            // SpannableBindingAdapter rather than as plain text.
            SpannableBindingAdapter.setSpannable(this.titleText, viewModelTitleSpannable);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.navBar.setTitle(viewModelNavTitle);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelNotNull = false;
                DocumentVerificationViewModel viewModel = null;
                viewModel = this.mViewModel;
                // The model is read when the click happens, so clicks after a model swap go to the
                // new model and clicks with no model do nothing.
                viewModelNotNull = (viewModel) != (null);

                if (viewModelNotNull) {
                    viewModel.routeAfterVerification();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelNotNull = false;
                // viewModel.onCTAButtonClick != null
                boolean viewModelSecondaryClickNotNull = false;
                DocumentVerificationViewModel viewModel = null;
                Function0<Unit> viewModelSecondaryClick = null;
                viewModel = this.mViewModel;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {


                    // The callback is a Kotlin Function0 property of the model; when it is null
                    // the click does nothing.
                    viewModelSecondaryClick = viewModel.getOnCTAButtonClick();

                    viewModelSecondaryClickNotNull = (viewModelSecondaryClick) != (null);
                    if (viewModelSecondaryClickNotNull) {


                        viewModelSecondaryClick.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

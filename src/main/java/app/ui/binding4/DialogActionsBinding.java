/*
 * Binds an action dialog to an ActionViewModel: three texts and a layout switch are read from the
 * model, and taps on three buttons become navigation calls. The constructor takes a 14-slot view
 * array from mapBindings, passes nine of those views to ItemBinding, keeps the root, the buttons
 * and the button row itself, builds three click adapters and calls invalidateAll. Dirty bits
 * connect the pieces: setViewModel sets 0x1, each observed property sets its own bit from 0x2 to
 * 0x10, and invalidateAll sets 0x20. executeBindings then reads a value only when its mask matches
 * and writes only the views it read for.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickCallbackAdapter;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;
import app.ui.invoice.ActionViewModel;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;

public class DialogActionsBinding extends ItemBinding implements ClickCallbackAdapter.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * View ids map to slots 8 to 13; slots 0 to 7 are the views the constructor casts by position.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.FOOTER_TEXT, 8);
        sViewsWithIds.put(ViewIds.TOP_DIVIDER, 9);
        sViewsWithIds.put(ViewIds.TITLE_TEXT, 10);
        sViewsWithIds.put(ViewIds.PRICE_TEXT, 11);
        sViewsWithIds.put(ViewIds.BOTTOM_DIVIDER, 12);
        sViewsWithIds.put(ViewIds.FRAME_LAYOUT, 13);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final OctopusButtonPrimary primaryButton2;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final OctopusButtonPrimary confirmButton;
    @NonNull
    public final OctopusButtonSecondary secondaryButton2;
    public final View.OnClickListener secondaryClickListener;
    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener confirmClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x20 before
     * any bind.
     */
    public long mDirtyFlags = -1L;

    public DialogActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public DialogActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (View) bindings[9]
            , (View) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            );
        // Clears the tags on mapped views, and setRootTag lets the root view lead back to this
        // binding.
        this.subtitleText.setTag(null);
        this.discountText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton2 = (OctopusButtonPrimary) bindings[4];
        this.primaryButton2.setTag(null);
        this.buttonRow = (LinearLayout) bindings[5];
        this.buttonRow.setTag(null);
        this.confirmButton = (OctopusButtonPrimary) bindings[6];
        this.confirmButton.setTag(null);
        this.secondaryButton2 = (OctopusButtonSecondary) bindings[7];
        this.secondaryButton2.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // Adapter ids match the switch in onClick: 1 primaryButton2, 2 confirmButton, 3
        // secondaryButton2.
        this.secondaryClickListener = new ClickCallbackAdapter(this, 3);
        this.primaryClickListener = new ClickCallbackAdapter(this, 1);
        this.confirmClickListener = new ClickCallbackAdapter(this, 2);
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
            // 0x20 is part of every mask that executeBindings tests, so this refreshes all texts
            // and visibilities and attaches the listeners again.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ActionViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ActionViewModel viewModel) {
        // The new model becomes observable slot 0, so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        // viewModel2 is inherited from ItemBinding; executeBindings and onClick both read it.
        this.viewModel2 = viewModel;
        synchronized(this) {
            // 0x1 is in every text and visibility mask, so a new model refreshes all of them but
            // not the listeners, which need 0x20.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((ActionViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelFieldChange(ActionViewModel ViewModel, int fieldId) {
        // Each property id sets its own bit (description 0x2, date 0x4, cost 0x8,
        // hasMultipleInvoices 0x10), BR._all falls back to 0x1 to refresh everything tied to the
        // model, and unknown ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.cost) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.hasMultipleInvoices) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets changes that arrive mid-pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitleTextViewModelSubtitleText = null;
        java.lang.String discountTextViewModelDiscountText = null;
        boolean primaryButtonVisible = false;
        java.lang.String noteTextViewModelNoteText = null;
        boolean buttonRowVisible = false;
        boolean viewModelIsCompactLayout = false;
        ActionViewModel viewModel = this.viewModel2;

        // Mask 0x25 is model 0x1 plus date 0x4 plus rebind 0x20, so a date change re-reads getDate
        // while a cost change (0x8) does not; with a null model the text stays null.
        if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitleText
                    subtitleTextViewModelSubtitleText = viewModel.getDate();
                }
        }
        // Mask 0x29 is 0x1 plus cost 0x8 plus 0x20.
        if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.discountText
                    discountTextViewModelDiscountText = viewModel.getCost();
                }
        }
        // Mask 0x31 is 0x1 plus hasMultipleInvoices 0x10 plus 0x20; both visibilities come from
        // one boolean, so when it is true buttonRow shows and primaryButton2 hides, and when it is
        // false or the model is null the reverse.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isCompactLayout
                    viewModelIsCompactLayout = viewModel.getHasMultipleInvoices();
                }
            // read !viewModel.isCompactLayout
            primaryButtonVisible = !viewModelIsCompactLayout;
            // read viewModel.isCompactLayout
            buttonRowVisible = viewModelIsCompactLayout;
        }
        // Mask 0x23 is 0x1 plus description 0x2 plus 0x20; getDescription feeds noteText.
        if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.noteText
                    noteTextViewModelNoteText = viewModel.getDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x25L) != 0) {
            // Each write repeats its read mask, because in a pass that skipped the read the local
            // is still null and would wipe the text.
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextViewModelSubtitleText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.discountText, discountTextViewModelDiscountText);
        }
        // Listeners are attached only on a full rebind; they read the model when tapped, so
        // swapping the model needs no new listeners.
        if ((dirtyFlags & 0x20L) != 0) {
                this.primaryButton2.setOnClickListener(this.primaryClickListener);
                this.confirmButton.setOnClickListener(this.confirmClickListener);
                this.secondaryButton2.setOnClickListener(this.secondaryClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapters.setVisible(this.primaryButton2, primaryButtonVisible);
            ViewBindingAdapters.setVisible(this.buttonRow, buttonRowVisible);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.noteText, noteTextViewModelNoteText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int _internalCallbackId, View callbackArg) {
        // localize variables for thread safety
        ActionViewModel viewModel = this.viewModel2;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);


        // While the model is null every tap is dropped; primaryButton2 (1) and secondaryButton2
        // (3) both call navigateBack, and confirmButton (2) calls closeScreen.
        switch(_internalCallbackId) {
            case 1: {

                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateBack();
                }
                break;
            }
            case 2: {

                if (viewModelJavaLangObjectNull) {


                    viewModel.closeScreen();
                }
                break;
            }
            case 3: {

                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateBack();
                }
                break;
            }
        }
    }
    /* flag mapping
        0x1L: viewModel
        0x2L: viewModel.note
        0x4L: viewModel.subtitle
        0x8L: viewModel.discount
        0x10L: viewModel.compact
        0x20L: rebind all
    flag mapping end*/
}

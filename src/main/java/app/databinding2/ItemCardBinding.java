/*
 * Keeps a rental summary card in step with a RentalSummaryViewModel: a compliance icon with its
 * tint, a compliance message, and rental time, distance and paid amount. setViewModel and each
 * property change set bits in dirtyFlags and ask for a rebind. executeBindings snapshots and
 * clears the bits, calls only the getters whose bits are set, and writes each value to its view.
 * Views are bound one-way only, with no listeners attached.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.octopus.widget.OctopusText;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import bindingadapters.ViewSetterUtils;
import ui.widgets.IconResolver;
import app.rating.RentalSummaryViewModel;

public class ItemCardBinding extends CardBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 9 are the label and title views, found by id; the constructor casts
        // bindings[6] to bindings[9] from these slots.
        sViewsWithIds.put(ViewIds.rentalTimeLabel, 6);
        sViewsWithIds.put(ViewIds.rideDistanceLabel, 7);
        sViewsWithIds.put(ViewIds.rentalPaidLabel, 8);
        sViewsWithIds.put(ViewIds.summaryTitle, 9);
    }
    /**
     * Bits: 0x1 model replaced or all properties changed, 0x2 icon resource, 0x4 icon tint, 0x8
     * message, 0x10 rental time, 0x20 distance, 0x40 paid, 0x80 full invalidate. Starting at -1
     * keeps hasPendingBindings true until invalidateAll sets 0x80.
     */
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, indices 0 to 9, the highest being the summary title at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example the title at
        // bindings[9] comes third.
        super(bindingComponent, root, 1
            // views
            , (ImageView) bindings[1], (OctopusText) bindings[2], (OctopusText) bindings[9], (OctopusText) bindings[5], (OctopusText) bindings[8], (OctopusText) bindings[4], (OctopusText) bindings[6], (OctopusText) bindings[7], (OctopusText) bindings[3]
        );
        this.complianceIcon.setTag(null);
        this.complianceMessage.setTag(null);
        this.rentalPaid.setTag(null);
        this.rideDistance.setTag(null);
        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rentalTime.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // 0x80 is in every update mask below, so this single bit refreshes every view.
                    dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId
                        , @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((RentalSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable RentalSummaryViewModel ViewModel) {
        // Moves observation at local field id 0 to the new model; bit 0x1 then refreshes all
        // views, so a null model clears the texts and passes 0 for the icon and tint.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field id 0, the model, is observed.
                return onDataChanged((RentalSummaryViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onDataChanged(RentalSummaryViewModel data, int fieldId) {
        // BR._all marks bit 0x1 like a model swap, so every field is reread.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.advancedComplianceIconResource2) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.advancedComplianceIconTint2) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.advancedComplianceMessage2) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.rentalTime2) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.rideDistance2) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.rentalPaid2) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        // Properties this card doesn't show return false and cause no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock; changes made during the pass set bits for a later
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field app.rating.RentalSummaryViewModel.rentalTime2
        java.lang.CharSequence dataRentalTime2 = null;
        // field app.rating.RentalSummaryViewModel.advancedComplianceMessage2
        java.lang.String dataAdvancedComplianceMessage2 = null;
        // field app.rating.RentalSummaryViewModel.advancedComplianceIconResource2
        int dataAdvancedComplianceIconResource2 = 0;
        // field app.rating.RentalSummaryViewModel.advancedComplianceIconTint2
        int dataAdvancedComplianceIconTint2 = 0;
        // field app.rating.RentalSummaryViewModel.rentalPaid2
        java.lang.CharSequence dataRentalPaid2 = null;
        // field app.rating.RentalSummaryViewModel.rideDistance2
        java.lang.String dataRideDistance2 = null;
        // viewModel
        RentalSummaryViewModel data = this.viewModel;

        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0x91 = 0x80 | 0x10 | 0x1: a full invalidate, a rentalTime2 change, or a model
            // change.
            if (((dirtyFlags & 0x91L) != 0)) {
                    // read app.rating.RentalSummaryViewModel.rentalTime2
                    dataRentalTime2 = data != null ? data.getRentalTime2() : null;
            }
            if (((dirtyFlags & 0x89L) != 0)) {
                    // read app.rating.RentalSummaryViewModel.advancedComplianceMessage2
                    dataAdvancedComplianceMessage2 = data != null ? data.getAdvancedComplianceMessage2() : null;
            }
            // With no model the icon resource becomes 0; the tint below likewise becomes 0.
            if (((dirtyFlags & 0x83L) != 0)) {
                    // read app.rating.RentalSummaryViewModel.advancedComplianceIconResource2
                    dataAdvancedComplianceIconResource2 = data != null ? data.getAdvancedComplianceIconResource2() : 0;
            }
            if (((dirtyFlags & 0x85L) != 0)) {
                    // read app.rating.RentalSummaryViewModel.advancedComplianceIconTint2
                    dataAdvancedComplianceIconTint2 = data != null ? data.getAdvancedComplianceIconTint2() : 0;
            }
            if (((dirtyFlags & 0xc1L) != 0)) {
                    // read app.rating.RentalSummaryViewModel.rentalPaid2
                    dataRentalPaid2 = data != null ? data.getRentalPaid2() : null;
            }
            if (((dirtyFlags & 0xa1L) != 0)) {
                    // read app.rating.RentalSummaryViewModel.rideDistance2
                    dataRideDistance2 = data != null ? data.getRideDistance2() : null;
            }

        }
        // batch finished
        if ((dirtyFlags & 0x83L) != 0) {

            // The icon image and its tint have separate masks, so a tint change (0x4) leaves the
            // image alone and an image change (0x2) leaves the tint alone.
            ViewSetterUtils.setImageResource(this.complianceIcon, dataAdvancedComplianceIconResource2);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            IconResolver.setTint(this.complianceIcon, dataAdvancedComplianceIconTint2);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.complianceMessage, dataAdvancedComplianceMessage2);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.rentalPaid, dataRentalPaid2);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.rideDistance, dataRideDistance2);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.rentalTime, dataRentalTime2);
        }
    }
}

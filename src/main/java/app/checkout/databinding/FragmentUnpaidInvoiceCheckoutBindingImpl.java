/*
 * Keeps the title and subtitle texts in sync with an UnpaidInvoiceModel. setModel stores the
 * model, registers it as observed local field 0 and sets dirty bit 0x1; invalidateAll sets bit
 * 0x2, and both request a rebind. executeBindings later takes and clears the dirty bits under the
 * lock. If either bit was set, it copies the model's title and subtitle into the text views.
 * Change notifications from the model reach onFieldChange, and only the catch-all BR._all property
 * marks it dirty.
 */
package app.checkout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusSheetGrabber;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import invoice.UnpaidInvoiceModel;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;

public class FragmentUnpaidInvoiceCheckoutBindingImpl extends FragmentUnpaidInvoiceCheckoutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array: slots 3 to 6 receive the grabber, media
        // view and the two buttons. Slots 0 to 2 (root, subtitle, title) are filled by mapBindings
        // without entries here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sheetGrabber, 3);
        sViewsWithIds.put(ViewIds.mediaView, 4);
        sViewsWithIds.put(ViewIds.leftButton, 5);
        sViewsWithIds.put(ViewIds.rightButton, 6);
    }

    public final LinearLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 2.
     */
    public long mDirtyFlags = -1L;

    public FragmentUnpaidInvoiceCheckoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentUnpaidInvoiceCheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only id 0, the model, is handled in
        // onFieldChange.
        super(bindingComponent, root, 1,
                (OctopusSheetGrabber) bindings[3],
                (OctopusText) bindings[2],
                (OctopusButtonSecondary) bindings[5],
                (OctopusButtonSecondary) bindings[6],
                (OctopusMedia) bindings[4],
                (OctopusText) bindings[1]);
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock keeps any bit set by another
        // thread after this point for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String value0 = null;
        String modelSubtitle = null;
        UnpaidInvoiceModel model = mModel;
        // Masks both dirty bits. After invalidateAll the flags are 2, and 2 & 3 = 2; after
        // setModel they include 1, so either case updates the texts. With a null model, both texts
        // are set to null.
        boolean dataNotNull = (dirtyFlags & 3) != 0;
        if (dataNotNull) {
            if (model != null) {
                modelSubtitle = model.getSubtitle();
                value0 = model.getTitle();
            }
        }
        if (dataNotNull) {
            TextViewBindingAdapter.setText(this.titleText, value0);
            TextViewBindingAdapter.setText(this.subtitleText, modelSubtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced, but 2 still passes the
            // mask in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelFieldChanged((UnpaidInvoiceModel) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onModelFieldChanged(UnpaidInvoiceModel modelFieldChanged, int fieldId) {
        // Only a whole-object notification marks the model dirty; a single property id returns
        // false and leaves the texts unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(UnpaidInvoiceModel Model) {
        // Registers the new model as local field 0, so its change notifications route to
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((UnpaidInvoiceModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}

/*
 * Binds the redeem-code panel to a RedeemCodeViewModel and a PanelController. Setters and the
 * model's property callbacks set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes and clears those bits under the lock and updates only the views whose masks match. The
 * model is observed through slot 0, so its property changes arrive in onFieldChange. Clicks on the
 * continue button, the cancel button and the nav bar's navigation icon come back through onClick
 * with ids 1, 2 and 3.
 */
package app.ui4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickCallback;
import app.featureflags2.ViewIds;
import app.redeem.RedeemCodeViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.app.BR;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;
import presentation.DiscountCard;
import redeem.view.PanelController;
import redeem.view.ViewExtensionsKt;

/**
 * Dirty bits: 0x1 model replaced, 0x2 controller, 0x4 voucherDesc, 0x8 voucherWarning, 0x10
 * discount, 0x20 discountCard, 0x40 full rebind.
 */
public class PanelBindingImpl extends PanelBindingBase implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots 7 to 11 in the array mapBindings fills; the three-argument
     * constructor casts exactly these slots to guidelines and animations.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x40 alone.
     */
    public long mDirtyFlags = -1L;
    /**
     * Made once in the constructor and attached only when 0x40 is set, so the views keep the same
     * listener objects across rebinds.
     */
    public final View.OnClickListener continueClickListener;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener navigationClickListener;

    static {
        sViewsWithIds.put(ViewIds.startGuideline, 7);
        sViewsWithIds.put(ViewIds.endGuideline, 8);
        sViewsWithIds.put(com.aldenor.app.R.id.loadingAnimation, 9);
        sViewsWithIds.put(ViewIds.successAnimation, 10);
        sViewsWithIds.put(ViewIds.bottomGuideline, 11);
    }

    public PanelBindingImpl(DataBindingComponent component, View view) {
        // 12 is the size of the bindings array, slots 0 through 11.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    public PanelBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observed objects, matching the single slot 0 that setData
        // registers the model in.
        super(component, view, 1, (Guideline) bindings[7], (Guideline) bindings[8], (LottieAnimationView) bindings[9], (OctopusButtonPrimary) bindings[5], (TextView) bindings[2], (OctopusNavBar) bindings[1], (OctopusButtonSecondary) bindings[6], (LottieAnimationView) bindings[10], (TextView) bindings[3], (TextView) bindings[4], (MotionLayout) bindings[0], (Guideline) bindings[11]);
        // Clears the tags the views were found by; setRootTag then ties the root view to this
        // binding.
        this.continueButton.setTag(null);
        this.titleText.setTag(null);
        this.headerView.setTag(null);
        this.cancelButton.setTag(null);
        this.bodyText.setTag(null);
        this.footerText.setTag(null);
        this.motionLayout.setTag(null);
        this.setRootTag(view);
        // These ids are what onClick receives.
        this.continueClickListener = new ClickCallback(this, 1);
        this.cancelClickListener = new ClickCallback(this, 2);
        this.navigationClickListener = new ClickCallback(this, 3);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: every mask in executeBindings contains 0x40, so this bit
            // alone makes every check pass.
            this.mDirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            this.setData((RedeemCodeViewModel) variable);
            return true;
        }
        if (BR.controller == variableId) {
            this.setController((PanelController) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(RedeemCodeViewModel data) {
        // Moves slot 0's registration to the new model, so the old model's changes stop arriving
        // and the new one's reach onFieldChange.
        this.updateRegistration(0, data);
        this.data = data;
        synchronized (this) {
            // 0x1 alone passes all four text checks, since 0x7D, 0x45, 0x49 and 0x71 all contain
            // it.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setController(PanelController controller) {
        this.controller = controller;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id is not a field of this binding.
        if (localFieldId != 0) return false;
        return this.onChangeData((RedeemCodeViewModel) object, fieldId);
    }

    private boolean onChangeData(RedeemCodeViewModel data, int fieldId) {
        long bit;
        // BR._all means any property may have changed and shares the bit of a replaced model; an
        // unknown field id returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            bit = 0x1L;
        } else if (fieldId == BR.voucherDesc) {
            bit = 0x4L;
        } else if (fieldId == BR.voucherWarning) {
            bit = 0x8L;
        } else if (fieldId == BR.discount) {
            bit = 0x10L;
        } else if (fieldId == BR.discountCard) {
            bit = 0x20L;
        } else {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= bit;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags together, so a change arriving during binding sets fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RedeemCodeViewModel data = this.data;
        String voucherDesc = null;
        String voucherWarning = null;
        boolean discount = false;
        String discountText = null;
        // Reads all four values together whenever any model bit or a full rebind is set; with no
        // model they stay null and false, so the texts get null and setViewVisible gets false.
        if ((dirtyFlags & 0x7DL) != 0L && data != null) {
            voucherDesc = data.getVoucherDesc();
            voucherWarning = data.getVoucherWarning();
            discount = data.isDiscount();
            DiscountCard card = data.getDiscountCard();
            // Puts three card values on separate lines: a discount of 20%, 5 rides and the
            // validity give three lines in one text.
            discountText = card.getDiscount() + "\n" + card.getRideCount() + "\n" + card.getValidUntil();
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            this.continueButton.setOnClickListener(this.continueClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.headerView.setNavigationClickListener(this.navigationClickListener);
        }
        // A voucherDesc change alone sets 0x4, which passes this mask but not 0x49 or 0x71, so
        // only the title is set.
        if ((dirtyFlags & 0x45L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, voucherDesc);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.footerText, voucherWarning);
        }
        // 0x71 covers discount (0x10) and discountCard (0x20), because the body shows the card
        // text and its visibility follows discount.
        if ((dirtyFlags & 0x71L) != 0L) {
            TextViewBindingAdapter.setText(this.bodyText, discountText);
            ViewExtensionsKt.setViewVisible(this.bodyText, discount);
        }
    }

    @Override
    public final void onClick(int callbackId, View view) {
        RedeemCodeViewModel data = this.data;
        // Clicks before a model is set do nothing.
        if (data == null) return;
        // Id 1 is the continue button; the cancel button (2) and the navigation icon (3) both
        // close.
        if (callbackId == 1) {
            data.showDialog();
        } else {
            data.handleClose();
        }
    }
}

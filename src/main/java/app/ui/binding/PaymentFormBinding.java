/*
 * Binds a CardPaymentPresenter to a card payment form that includes a nested card input binding:
 * readiness enables the primary button, the posting state drives its loading display, and the
 * scanning flag sets the visibility of the icon and secondary button. Presenter changes arrive
 * under local field 1 and nested-binding changes under 0, each setting bits in dirtyFlags.
 * executeBindings turns those bits into view updates, then runs the nested binding's own pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusIcon;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonTertiary;

import callback.ClickCallback;
import payment.card.CardPaymentPresenter;
import com.aldenor.app.BR;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;
import visibility.ViewBindingAdapters;

public class PaymentFormBinding extends PaymentFormBaseBinding implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(12);
        // The root, slot 0, includes layout_card_details; its binding lands in slot 4 of the
        // twelve-slot array and becomes cardInputBinding.
        includes.setIncludes(0, new String[]{"layout_card_details"},
                new int[]{4},
                new int[]{LayoutIds.layout_card_details});
        viewsWithIds = new SparseIntArray();
        // Guidelines and texts are found by id into slots 5 to 11; the icon and both buttons,
        // slots 1 to 3, come from binding tags.
        viewsWithIds.put(ViewIds.endGuideline, 5);
        viewsWithIds.put(ViewIds.startGuideline, 6);
        viewsWithIds.put(ViewIds.middleGuideline, 7);
        viewsWithIds.put(ViewIds.topGuideline, 8);
        viewsWithIds.put(ViewIds.errorText, 9);
        viewsWithIds.put(ViewIds.cardLabel, 10);
        viewsWithIds.put(ViewIds.titleText, 11);
    }
    // views
    public final ConstraintLayout container;
    public final View.OnClickListener iconClickListener;
    public final View.OnClickListener tertiaryClickListener;

    /**
     * Bits: 0x1 nested binding changed, 0x2 presenter replaced or all properties, 0x4 scanning
     * flag, 0x8 ready-to-submit, 0x10 posting, 0x80 full rebind.
     */
    public long dirtyFlags = -1L;

    public PaymentFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    public PaymentFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: 0 for the nested binding, 1 for the presenter.
        super(bindingComponent, root, 2
                , (CardInputBaseBinding) bindings[4]
                , (OctopusText) bindings[11]
                , (OctopusButtonTertiary) bindings[2]
                , (OctopusText) bindings[10]
                , (OctopusText) bindings[9]
                , (OctopusButtonPrimary) bindings[3]
                , (Guideline) bindings[6]
                , (Guideline) bindings[8]
                , (Guideline) bindings[7]
                , (OctopusIcon) bindings[1]
                , (Guideline) bindings[5]
        );
        this.setContainedBinding(cardInputBinding);
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        // listeners
        iconClickListener = new ClickCallback(this, 1);
        tertiaryClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBindingChanged((CardInputBaseBinding) object, fieldId);
            case 1 :
                return onPresenterFieldChanged((CardPaymentPresenter) object, fieldId);
        }
        return false;
    }

    public final boolean onPresenterFieldChanged(CardPaymentPresenter presenter, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.cardScanningAllowed2) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.cardReadyToSubmit) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.cardComplete) {
            // cardComplete shares bit 0x8 with cardReadyToSubmit, so either change re-reads
            // readiness and resets the primary button's enabled state.
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.paymentPosting) {
            synchronized (this) {
                // 0x18 sets both the readiness and posting bits, so a posting change refreshes
                // enabled state as well as loading.
                dirtyFlags |= 0x18L;
            }
            return true;
        }
        return false;
    }

    public final boolean onBindingChanged(CardInputBaseBinding cardInputBinding, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The nested binding's pending work counts too, since executeBindings runs it at the end
        // of each pass.
        if (cardInputBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        // The nested binding is invalidated as well so the next pass rebinds both fully.
        cardInputBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean cardReadyToSubmit = false;
        CardPaymentPresenter presenter = this.presenter;
        boolean iconIsScanning = false;
        boolean paymentPostingProgressValue = false;

        // 0xfe excludes 0x1: when only the nested binding changed, no presenter value is read and
        // no own view changes, yet the nested binding still executes below.
        if ((dirtyFlags & 0xfeL) != 0) {

            if ((dirtyFlags & 0xc2L) != 0) {

                    if (presenter != null) {
                        // result is not bound to any view
                        presenter.isPaymentPosting2();
                    }
            }

            // Masks join a property bit with 0x2 and 0x80. Example: a paymentPosting change sets
            // 0x18; 0x18 & 0x8a = 0x8 and 0x18 & 0x92 = 0x10, so enabled and loading are both
            // reset, while 0x18 & 0x86 = 0 leaves visibility alone.
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (presenter != null) {
                        // read presenter.cardReadyToSubmit
                        cardReadyToSubmit = presenter.isCardReadyToSubmit();
                    }
            }

            if ((dirtyFlags & 0xa2L) != 0) {

                    if (presenter != null) {
                        // result is not bound to any view
                        presenter.getErrorState();
                    }
            }

            if ((dirtyFlags & 0x92L) != 0) {

                    if (presenter != null) {
                        paymentPostingProgressValue = presenter.isPaymentPosting2();
                    }
            }

            if ((dirtyFlags & 0x86L) != 0) {

                    if (presenter != null) {
                        iconIsScanning = presenter.isCardScanningAllowed2();
                    }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {

            this.secondaryButton.setOnClickListener(this.tertiaryClickListener);
            this.icon.setOnClickListener(this.iconClickListener);
        }
        // One flag drives both views together; with no presenter both get false.
        if ((dirtyFlags & 0x86L) != 0) {

            ViewBindingAdapters.setVisible(this.secondaryButton, iconIsScanning);
            ViewBindingAdapters.setVisible(this.icon, iconIsScanning);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            this.primaryButton.setEnabled(cardReadyToSubmit);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            this.primaryButton.setLoading(paymentPostingProgressValue);
        }
        // Runs on every pass, after this binding's own views, so the nested layout keeps up even
        // when no own bit was set.
        ViewDataBinding.executeBindingsOn(this.cardInputBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((CardPaymentPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(CardPaymentPresenter Presenter) {
        // Moves observation to the new presenter under local field 1, then marks 0x2, which every
        // presenter mask contains.
        updateRegistration(1, Presenter);
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int _internalCallbackNumber, View callbackArg_0) {
        // Both ids call trackScreenShown when a presenter is set; with none the click does
        // nothing.
        switch(_internalCallbackNumber) {
            case 1: {
                CardPaymentPresenter presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.trackScreenShown();
                }
                break;
            }
            case 2: {
                CardPaymentPresenter presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.trackScreenShown();
                }
                break;
            }
        }
    }
}

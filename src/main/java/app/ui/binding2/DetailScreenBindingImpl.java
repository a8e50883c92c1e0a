/*
 * Keeps the detail-screen views in step with a DocumentVerificationPresenter and forwards three
 * kinds of click to it. Each observable property of the presenter owns one bit in mDirtyFlags, set
 * by onChangeViewModel when the presenter reports a change. Bit 0x1 stands for a new presenter and
 * 0x1000 for a full invalidation. executeBindings takes the accumulated bits, reads just the
 * properties whose masks match, and writes texts, visibilities, the media resource and the nav bar
 * title. Three ClickHandler objects with ids 1 to 3 feed onClick, which calls the presenter
 * current at click time.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.ViewBindingAdapters;

import callback.ClickHandler;

import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import com.aldenor.app.BR;

import app.verification.DocumentVerificationPresenter;

/**
 * Bits: 0x1 presenter replaced, 0x2 toolbarVisible, 0x4 toolbarTitle, 0x8 title, 0x10
 * titleSectionVisible, 0x20 subtitle, 0x40 statusImageSrc, 0x80 statusSectionVisible, 0x100
 * statusText, 0x200 contactSupportVisible, 0x400 ctaVisible, 0x800 ctaLabel, 0x1000 initial bind.
 * Each view's mask is its property bit OR 0x1 OR 0x1000.
 */
public class DetailScreenBindingImpl extends DetailScreenBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so every view is located through binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout constraintLayout;
    // listeners
    public final View.OnClickListener navClickListener;
    public final View.OnClickListener primaryClickListener;
    /**
     * Ids: navClickListener is 1, secondaryClickListener is 2 and primaryClickListener is 3,
     * matching the cases in onClick.
     */
    public final View.OnClickListener secondaryClickListener;

    public DetailScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 root, 1 nav bar, 2 footer, 3 body, 4 media, 5 subtitle, 6 title, 7
        // secondary button, 8 primary button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DetailScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's order, which differs from slot order, so each
        // cast picks its slot by index.
        super(bindingComponent, root, 1
            , (OctopusButtonSecondary) bindings[7]
            , (OctopusButtonPrimary) bindings[8]
            , (OctopusMedia) bindings[4]
            , (OctopusText) bindings[6]
            , (OctopusText) bindings[5]
            , (OctopusText) bindings[3]
            , (OctopusText) bindings[2]
            , (OctopusNavBar) bindings[1]
            );
        // Every mapped view has the binding tag that mapBindings used to find it cleared.
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.media.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bodyText.setTag(null);
        this.footerText.setTag(null);
        this.navBar.setTag(null);
        // Associates root with this binding, so the binding can be looked up later from the view.
        setRootTag(root);
        // listeners
        this.primaryClickListener = new ClickHandler(this, 3);
        this.navClickListener = new ClickHandler(this, 1);
        this.secondaryClickListener = new ClickHandler(this, 2);
        // Replaces the all-ones field initializer with 0x1000, so the first pass installs the
        // listeners and refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is part of every mask, so assigning it alone is enough to refresh the
                // whole screen.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Any other variable id is not part of this layout and yields false.
            setViewModel((DocumentVerificationPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DocumentVerificationPresenter viewModel) {
        // Re-points the property listener from the previous presenter to this one; its events then
        // arrive at onFieldChange with slot 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is in all eleven property masks. With a null presenter, texts become null,
            // booleans false and the image id 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DocumentVerificationPresenter) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(DocumentVerificationPresenter viewModel, int fieldId) {
        // An unnamed change sets the presenter bit, which re-reads every property.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.toolbarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.toolbarTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.titleSectionVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.statusImageSrc) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.statusSectionVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.statusText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.contactSupportVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.ctaVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.ctaLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Properties this layout does not bind return false and schedule no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelIsStatusSectionVisible = false;
        String viewModelDescription = null;
        String viewModelStatusText = null;
        String viewModelCtaLabel = null;
        String viewModelToolbarTitle = null;
        boolean viewModelIsContactSupportVisible = false;
        int viewModelStatusImageSrc = 0;
        boolean viewModelToolbarVisible = false;
        String viewModelSubtitle = null;
        boolean viewModelIsTitleSectionVisible = false;
        boolean viewModelIsCtaVisible = false;
        DocumentVerificationPresenter viewModel = null;

        synchronized(this) {
            // Snapshot and clear under the lock, so events that arrive during the writes below
            // land in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = this.mViewModel;


        // 0x1fff covers all thirteen bits.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Worked example: statusSectionVisible changing alone gives 0x80. Only 0x1081 matches,
            // so just that flag is read, titleText and subtitleText get their visibility updated,
            // and no other view is touched.
            if ((dirtyFlags & 0x1081L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusSectionVisible
                    viewModelIsStatusSectionVisible = viewModel.isStatusSectionVisible();
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelDescription = viewModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.getStatusText();
                }
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ctaLabel
                    viewModelCtaLabel = viewModel.getCtaLabel();
                }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                if (viewModel != null) {
                    // read viewModel.toolbarTitle
                    viewModelToolbarTitle = viewModel.getToolbarTitle();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                if (viewModel != null) {
                    // read viewModel.contactSupportVisible
                    viewModelIsContactSupportVisible = viewModel.isContactSupportVisible();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusImageSrc
                    viewModelStatusImageSrc = viewModel.getStatusImageSrc();
                }
            }
            if ((dirtyFlags & 0x1003L) != 0) {
                if (viewModel != null) {
                    // read viewModel.toolbarVisible
                    viewModelToolbarVisible = viewModel.getToolbarVisible();
                }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleSectionVisible
                    viewModelIsTitleSectionVisible = viewModel.isTitleSectionVisible();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ctaVisible
                    viewModelIsCtaVisible = viewModel.isCtaVisible();
                }
            }

        }
        // Listeners are attached only on a full invalidation; they read mViewModel at click time,
        // so a new presenter needs no new listeners.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.navBar.setNavigationClickListener(this.navClickListener);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            // The secondary button's visibility follows contactSupportVisible, and its click goes
            // to onContactSupportClicked.
            ViewBindingAdapters.setVisible(this.secondaryButton, viewModelIsContactSupportVisible);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            ViewBindingAdapters.setVisible(this.primaryButton, viewModelIsCtaVisible);
        }
        // ctaVisible and ctaLabel have separate bits, so a visibility change does not re-set the
        // text, and a label change does not touch visibility.
        if ((dirtyFlags & 0x1801L) != 0) {

            this.primaryButton.setText(viewModelCtaLabel);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            // This is an int resource id; with no presenter it is 0.
            this.media.setMedia(viewModelStatusImageSrc);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            // titleText shows statusText, and titleText and subtitleText share
            // statusSectionVisible; subtitleText gets no text from this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelStatusText);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            ViewBindingAdapters.setVisible(this.titleText, viewModelIsStatusSectionVisible);
            ViewBindingAdapters.setVisible(this.subtitleText, viewModelIsStatusSectionVisible);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            // bodyText takes subtitle and footerText takes title; both views follow
            // titleSectionVisible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            ViewBindingAdapters.setVisible(this.bodyText, viewModelIsTitleSectionVisible);
            ViewBindingAdapters.setVisible(this.footerText, viewModelIsTitleSectionVisible);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelDescription);
        }
        if ((dirtyFlags & 0x1003L) != 0) {

            // toolbarVisible and toolbarTitle both target navBar through different bits, so each
            // update touches only its own aspect.
            ViewBindingAdapters.setVisible(this.navBar, viewModelToolbarVisible);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            this.navBar.setTitle(viewModelToolbarTitle);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelNotNull = false;
                DocumentVerificationPresenter viewModel = null;
                viewModel = this.mViewModel;
                // A click with no presenter is ignored; with one present, id 1 from the nav bar
                // calls onContinueClicked.
                viewModelNotNull = (viewModel) != (null);

                if (viewModelNotNull) {
                    viewModel.onContinueClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelNotNull = false;
                DocumentVerificationPresenter viewModel = null;
                viewModel = this.mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if (viewModelNotNull) {
                    viewModel.onContactSupportClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelNotNull = false;
                DocumentVerificationPresenter viewModel = null;
                viewModel = this.mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if (viewModelNotNull) {
                    // Id 3 belongs to the primary button's listener.
                    viewModel.onPrimaryActionClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Keeps a prompt layout with a title, a description and two buttons in step with a
 * DocumentVerificationPromptPresenter. Setting the presenter, or a change to one of its observable
 * properties, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits under the lock, calls only the getters whose bits are set, and writes only the
 * matching views. Clicks on the two buttons come back through onClick and are passed on to the
 * presenter. With a null presenter the views get null text and false visibility, and clicks do
 * nothing.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;
import com.aldenor.app.BR;
import syvazo.DocumentVerificationPromptPresenter;
import adapters.ViewBindingAdapters;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

public class ChoiceButtonsBinding extends BaseChoiceButtonsBinding implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits: 1 presenter replaced or all its properties changed, 2 isVisible, 4
     * title, 8 description, 16 isSkipVisible, 32 secondaryCtaText, 64 ctaText, 128 full bind;
     * outside the constructor every access holds the lock on this.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener primaryButtonClickListener;
    public final View.OnClickListener secondaryButtonClickListener;

    public ChoiceButtonsBinding(DataBindingComponent component, View view) {
        // Five binding slots: index 0 is the root layout, and 1 to 4 are the title, description,
        // secondary button and primary button, as the other constructor casts them.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    public ChoiceButtonsBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (OctopusButtonPrimary) bindings[4], (OctopusText) bindings[2], (OctopusButtonSecondary) bindings[3], (OctopusText) bindings[1]);
        // Setting every bit lasts only until invalidateAll below, which replaces them with the
        // single full-bind bit 128.
        mDirtyFlags = -1;
        // The tags that mapBindings used to find these views are cleared now that the views are
        // held in fields.
        primaryButton.setTag(null);
        descriptionLabel.setTag(null);
        secondaryButton.setTag(null);
        titleLabel.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // The ids 2 and 1 given to the callbacks are the sourceId values that onClick tests to
        // tell the primary button from the secondary one.
        primaryButtonClickListener = new ClickCallback(this, 2);
        secondaryButtonClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here because bit 128 is part of every mask in
            // executeBindings, so it alone forces every view write and the listener setup.
            mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has taken the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean handled;
        // Any other variable id is not used by this layout and is reported as unhandled by
        // returning false.
        if (BR.viewModel == variableId) {
            setViewModel((DocumentVerificationPromptPresenter) obj);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(DocumentVerificationPromptPresenter viewModel) {
        // Registering the presenter under local id 0 routes its property notifications to
        // onFieldChange, replacing whatever was observed in that slot before.
        updateRegistration(0, viewModel);
        mPresenter = viewModel;
        synchronized (this) {
            // Bit 1 is in every per-view mask, so a new presenter makes all six bound values be
            // read again and rewritten.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only slot 0, the presenter, is observed, so any other slot id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((DocumentVerificationPromptPresenter) obj, fieldId);
    }

    /**
     * Gives each known presenter property its own dirty bit and returns true; an unknown field id
     * returns false and sets no bit.
     */
    public final boolean onChangeModel(DocumentVerificationPromptPresenter presenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.isVisible) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.description) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.isSkipVisible) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == BR.secondaryCtaText) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId != BR.ctaText) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String primaryButtonText;
        String title;
        boolean visible;
        String description;
        boolean secondaryButtonVisible;
        String secondaryButtonText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked step means a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        DocumentVerificationPromptPresenter presenter = this.mPresenter;
        // A value is read only when its own property bit, bit 1 or bit 128 is set; for example, a
        // title change sets 4, 4 & 133 is non-zero, so getTitle runs while the other five getters
        // are skipped.
        if ((255 & dirtyFlags) != 0) {
            if ((dirtyFlags & 193) == 0 || presenter == null) {
                primaryButtonText = null;
            } else {
                primaryButtonText = presenter.getCtaText();
            }
            if ((dirtyFlags & 133) == 0 || presenter == null) {
                title = null;
            } else {
                title = presenter.getTitle();
            }
            // visible drives the whole root layout through setVisible, so isVisible governs the
            // entire prompt and not a single view.
            if ((dirtyFlags & 131) == 0 || presenter == null) {
                visible = false;
            } else {
                visible = presenter.isVisible();
            }
            if ((dirtyFlags & 137) == 0 || presenter == null) {
                description = null;
            } else {
                description = presenter.getDescription();
            }
            // isSkipVisible drives only the secondary button's visibility; the button's text
            // follows bit 32 separately.
            if ((dirtyFlags & 145) == 0 || presenter == null) {
                secondaryButtonVisible = false;
            } else {
                secondaryButtonVisible = presenter.isSkipVisible();
            }
            if ((dirtyFlags & 161) == 0 || presenter == null) {
                secondaryButtonText = null;
            } else {
                secondaryButtonText = presenter.getSecondaryCtaText();
            }
        } else {
            secondaryButtonVisible = false;
            visible = false;
            primaryButtonText = null;
            description = null;
            secondaryButtonText = null;
            title = null;
        }
        // Click listeners are attached only on the full bind because they are final fields and do
        // not depend on the presenter.
        if ((128 & dirtyFlags) != 0) {
            this.primaryButton.setOnClickListener(this.primaryButtonClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryButtonClickListener);
        }
        if ((193 & dirtyFlags) != 0) {
            this.primaryButton.setText(primaryButtonText);
        }
        if ((137 & dirtyFlags) != 0) {
            this.descriptionLabel.setText(description);
        }
        if ((145 & dirtyFlags) != 0) {
            ViewBindingAdapters.setVisible(this.secondaryButton, secondaryButtonVisible);
        }
        if ((161 & dirtyFlags) != 0) {
            this.secondaryButton.setText(secondaryButtonText);
        }
        if ((dirtyFlags & 133) != 0) {
            this.titleLabel.setText(title);
        }
        if ((dirtyFlags & 131) != 0) {
            ViewBindingAdapters.setVisible(this.rootLayout, visible);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean hasPresenter = false;
        if (sourceId == 1) {
            DocumentVerificationPromptPresenter presenter = this.mPresenter;
            
            if (presenter != null) {
                hasPresenter = true;
            }
            
            if (hasPresenter) {
                presenter.onSkipClick();
            }
        } else if (sourceId == 2) {
            DocumentVerificationPromptPresenter presenter = this.mPresenter;
            
            if (presenter != null) {
                hasPresenter = true;
            }
            
            if (hasPresenter) {
                presenter.onCtaClick();
            }
        }
    }
}

/*
 * Drives a header screen made of a nav bar, a description, an info line, an animation view and a
 * primary button from a DalriTecEntryPointPresenter. Presenter property changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits, calls only the
 * getters whose bits are set, and updates the matching views. The animation view and the header
 * text are located here by id but are never written by these bindings. Nav-bar navigation clicks
 * and primary-button clicks go through onClick to the presenter.
 */
package app.databinding2;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import verification.SpannableBindingAdapter;
import app.callback.ClickCallback;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.mivotro.DalriTecEntryPointPresenter;
import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

/**
 * Binds the group ride entry header to a DalriTecEntryPointPresenter. Bits: 1 presenter, 2
 * description, 4 info text, 8 loading, 16 full rebind.
 */
public class LottieHeaderBinding extends BaseLottieHeaderBinding implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener navigationClickListener;
    public final View.OnClickListener primaryButtonClickListener;
    public long mDirtyFlags;

    static {
        // Slots 5 and 6 are found by view id rather than by a binding tag, since they carry no
        // bound expression.
        sViewsWithIds.put(ViewIds.header_text, 5);
        sViewsWithIds.put(ViewIds.animation_view, 6);
    }

    public LottieHeaderBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    public LottieHeaderBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (OctopusButtonPrimary) bindings[4], (OctopusText) bindings[2], (LottieAnimationView) bindings[6], (OctopusText) bindings[3], (OctopusText) bindings[5], (OctopusNavBar) bindings[1]);
        // Setting every bit lasts only until invalidateAll narrows the flags to bit 16.
        mDirtyFlags = -1;
        primaryButton.setTag(null);
        descriptionLabel.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        infoLabel.setTag(null);
        navBar.setTag(null);
        setRootTag(view);
        // Ids 1 and 2 are the sourceId values that onClick uses to tell navigation clicks from
        // primary-button clicks.
        navigationClickListener = new ClickCallback(this, 1);
        primaryButtonClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 appears in every mask in executeBindings, so this one bit writes all bound
            // views and attaches the listeners.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean handled;
        if (BR.viewModel == variableId) {
            setViewModel((DalriTecEntryPointPresenter) obj);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(DalriTecEntryPointPresenter presenter) {
        // Registering at local id 0 routes the presenter's property notifications to
        // onFieldChange, which accepts only that slot.
        updateRegistration(0, presenter);
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((DalriTecEntryPointPresenter) obj, fieldId);
    }

    /**
     * The termsConditions property is mapped to bit 4, the bit that drives the info label; unknown
     * ids return false and set nothing.
     */
    public final boolean onChangeModel(DalriTecEntryPointPresenter presenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.description) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.termsConditions) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != BR.loading) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the bits together keeps a change made during binding for the
            // next pass.
            this.mDirtyFlags = 0;
        }
        DalriTecEntryPointPresenter presenter = this.mPresenter;
        SpannableString infoText = null;
        CharSequence description = null;
        boolean loading = false;
        // Example: a loading change sets bit 8; 8 & 25 is non-zero while 8 & 19 and 8 & 21 are
        // zero, so only getLoading runs and setLoading is the only write.
        if ((31 & dirtyFlags) != 0) {
            String descriptionValue;
            if ((dirtyFlags & 19) == 0 || presenter == null) {
                descriptionValue = null;
            } else {
                descriptionValue = presenter.getDescription();
            }
            // The info label gets the SpannableString from getTermsConditions, which setSpannable
            // applies to the view.
            if ((dirtyFlags & 21) != 0 && presenter != null) {
                infoText = presenter.getTermsConditions();
                description = infoText;
            }
            if ((dirtyFlags & 25) != 0 && presenter != null) {
                loading = presenter.getLoading();
            }
            // The description label ends up with the getDescription value, or null when bits 1, 2
            // and 16 are all clear or there is no presenter.
            description = descriptionValue;
        } else {
            infoText = null;
        }
        // On the full bind the nav-bar title is set to an empty string and both click listeners
        // are attached; none of this depends on the presenter.
        if ((dirtyFlags & 16) != 0) {
            this.primaryButton.setOnClickListener(this.primaryButtonClickListener);
            this.navBar.setNavigationClickListener(this.navigationClickListener);
            this.navBar.setTitle("");
        }
        if ((dirtyFlags & 25) != 0) {
            this.primaryButton.setLoading(loading);
        }
        if ((dirtyFlags & 19) != 0) {
            TextViewBindingAdapter.setText(this.descriptionLabel, description);
        }
        if ((dirtyFlags & 21) != 0) {
            SpannableBindingAdapter.setSpannable(this.infoLabel, infoText);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 1, navigation, calls onCloseClicked, and id 2, the primary button, calls
        // loadEntryPoint; with no presenter set, or with any other id, the click is ignored.
        boolean hasPresenter = false;
        if (sourceId == 1) {
            DalriTecEntryPointPresenter presenter = this.mPresenter;
            
            if (presenter != null) {
                hasPresenter = true;
            }
            
            if (hasPresenter) {
                presenter.onCloseClicked();
            }
        } else if (sourceId == 2) {
            DalriTecEntryPointPresenter presenter = this.mPresenter;
            
            if (presenter != null) {
                hasPresenter = true;
            }
            
            if (hasPresenter) {
                presenter.loadEntryPoint();
            }
        }
    }
}

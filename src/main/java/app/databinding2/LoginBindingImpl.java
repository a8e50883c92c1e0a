/*
 * Binds an SsoSignupViewModel to the login layout. Three buttons call the view model through
 * ClickCallback ids 1 to 3, the first shows only while isSkipVisible, and the second shows loading
 * while isLoading. setViewModel, invalidateAll and onFieldChange record changes as dirty bits
 * under the object's lock. executeBindings takes and clears those bits in one step, then touches
 * only the views whose bits are set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;
import app.signup.sso.SsoSignupViewModel;
import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

public class LoginBindingImpl extends LoginBinding implements ClickCallback.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps views that have an id but no expression to their slots 4 to 7 in the bindings
        // array. Slots 0 to 3 hold the root and the three buttons, which mapBindings finds by
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.MEDIA, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.termsLink, 6);
        sViewsWithIds.put(R.id.privacyLink, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final OctopusButtonSecondary mboundView1;
    @NonNull
    private final OctopusButtonPrimary mboundView2;
    @NonNull
    private final OctopusButtonSecondary mboundView3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Bit 0x1 means the view model was replaced or reported all fields changed, 0x2 means
     * isSkipVisible changed and 0x4 means isLoading changed. Bit 0x8 is a full rebind that also
     * sets the click listeners. The constructor's invalidateAll replaces this all-ones start value
     * with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the view model with id 0. The id views go in the base
        // constructor's order, so privacyLink takes slot 7, termsLink 6 and title 5, matching
        // sViewsWithIds.
        super(bindingComponent, root, 1,
            (OctopusMedia) bindings[4],
            (OctopusText) bindings[7],
            (OctopusText) bindings[6],
            (OctopusText) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (OctopusButtonSecondary) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (OctopusButtonPrimary) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (OctopusButtonSecondary) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Each callback carries the source id that onClick switches on: 1 for mboundView1, 2 for
        // mboundView2 and 3 for mboundView3.
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x8 alone reaches every branch of executeBindings because
            // both masks 0xb and 0xd include it.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SsoSignupViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SsoSignupViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeViewModel((SsoSignupViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SsoSignupViewModel viewModel, int fieldId) {
        // BR._all marks only 0x1, yet still refreshes visibility and loading because 0xb and 0xd
        // both contain 0x1. A true return makes the base class request a rebind, and unknown ids
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.isSkipVisible) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.isLoading) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SsoSignupViewModel viewModel = mViewModel;
        boolean viewModelIsSkipVisible = false;
        int viewModelIsSkipVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoading = false;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelIsSkipVisible = viewModel.isSkipVisible();
                }
                viewModelIsSkipVisibleViewVISIBLEViewGONE = viewModelIsSkipVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                }
            }
        }
        // Listeners are set only on a full rebind, since the callbacks never change and read
        // mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
        // Example: an isLoading change sets only 0x4. Then 0x4 & 0xb = 0 leaves the skip button
        // alone, while 0x4 & 0xd = 4 calls setLoading. With no view model the button is GONE and
        // loading is false.
        if ((dirtyFlags & 0xbL) != 0) {
            this.mboundView1.setVisibility(viewModelIsSkipVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView2.setLoading(viewModelIsLoading);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        SsoSignupViewModel viewModel = mViewModel;
        // Clicks before a view model is set, or after it is set to null, do nothing.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                viewModel.onSkipClicked();
                break;
            case 2:
                viewModel.onGoogleLoginClicked();
                break;
            case 3:
                viewModel.onEmailSignUpClicked();
                break;
        }
    }
}

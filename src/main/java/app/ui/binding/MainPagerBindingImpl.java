/*
 * Concrete intro-pager binding that turns view model and background changes into container
 * updates. Setters and observable notifications OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes the bits atomically and reads only the model values those bits call for.
 * It then applies the background, the current step and the step list to the container through
 * adapter methods. Nav-bar and primary-button clicks route through two ClickCallback ids into the
 * model.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ViewBackgroundAdapter;
import callback.ClickCallback;
import app.dratezo.intro.DrateZoIntroViewModel;
import app.dratezo.intro.DrateZoStep;
import app.dratezo.intro.IntroViewBinder;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.resources.ResourceIds;

public class MainPagerBindingImpl extends MainPagerBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Progress, pager and label are found by id in slots 3 to 5. The container root (0), nav
        // bar (1) and primary button (2) are found by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.progress, 3);
        sViewsWithIds.put(ViewIds.pager, 4);
        sViewsWithIds.put(ViewIds.label, 5);
    }
    // flag bits: 0x1 viewModel, 0x2 background, 0x4 page, 0x8 items, 0x10 initial bind
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    public MainPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MainPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container is the root view, so slot 0 becomes mContainer rather than a separate root
        // field. The label in slot 5 becomes mTitle.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (com.aldenor.octopus.widget.button.OctopusButtonPrimary) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.aldenor.ui.widget.NonSwipeableViewPager) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (com.aldenor.octopus.widget.OctopusNavBar) bindings[1]
            );
        this.mPrimaryButton.setTag(null);
        this.mContainer.setTag(null);
        this.mNavBar.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the initial-bind bit. Every mask in executeBindings includes it, so a
                // full invalidation reapplies everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((DrateZoIntroViewModel) variable);
            }
            else if (BR.background == variableId) {
                setBackground((Drawable) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(DrateZoIntroViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setBackground(Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.background);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read outside the lock. A null model leaves the page at 0 and the
        // items null, and those values are still passed to the container.
        DrateZoIntroViewModel viewModel = mViewModel;
        java.util.List<DrateZoStep> viewModelItems2JavaUtilListNull = null;
        int viewModelPage2 = 0;
        Drawable background = mBackground;
        // 0x1d matches any bit that touches a model value: model (0x1), page (0x4), items (0x8) or
        // initial (0x10). A background-only change (0x2) skips the model reads.
        if ((dirtyFlags & 0x1dL) != 0) {



            // Items are re-read when the model, the items field or the initial bind is dirty. For
            // example, a page-only change (0x4) does not match 0x19, so getItems is skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getItems()
                        viewModelItems2JavaUtilListNull = viewModel.getItems();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPage()
                        viewModelPage2 = viewModel.getPage();
                    }
            }
        }
        // The listeners and the nav-bar title, taken from a string resource, are set once, on the
        // initial bind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mPrimaryButton.setOnClickListener(mCallback2);
            this.mNavBar.setNavigationClickListener(mCallback1);
            this.mNavBar.setTitle(mNavBar.getResources().getString(ResourceIds.introTitle));
        }
        // 0x12 matches a background change or the initial bind.
        if ((dirtyFlags & 0x12L) != 0) {

            ViewBackgroundAdapter.setBackground(this.mContainer, background);
        }
        // When both are dirty, showStep runs before bindSteps, for example after a new model is
        // set.
        if ((dirtyFlags & 0x15L) != 0) {

            IntroViewBinder.showStep(this.mContainer, viewModelPage2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            IntroViewBinder.bindSteps(this.mContainer, viewModelItems2JavaUtilListNull);
        }
    }
    // callback impls
    @Override
    public final void onCallbackClick(int sourceId  , View callbackArg_0) {
        // Id 1 is the nav bar's navigation click and id 2 the primary button. Each does nothing
        // while the model is null.
        switch(sourceId) {
            case 1: {
                DrateZoIntroViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestFinish();
                }
                break;
            }
            case 2: {
                DrateZoIntroViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCtaClicked();
                }
                break;
            }
        }
    }
    public final boolean onChangeViewModel(DrateZoIntroViewModel ViewModel, int fieldId) {
        // A whole-object change sets the model bit, which the masks treat as refreshing both page
        // and items. Page and items notifications set only their own bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.page) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.items) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DrateZoIntroViewModel) object, fieldId);
        }
        return false;
    }

}

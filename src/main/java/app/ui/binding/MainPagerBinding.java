/*
 * Abstract binding for a paged intro screen. A root LinearLayout container holds a nav bar, a
 * non-swipeable pager, a progress bar, a title text view and a primary button. It carries two
 * variables, the intro view model and a background drawable, whose setters the concrete binding
 * implements. inflate resolves LayoutIds.mainPager through inflateInternal.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.ui.widget.NonSwipeableViewPager;
import app.dratezo.intro.DrateZoIntroViewModel;
import app.featureflags2.LayoutIds;

public abstract class MainPagerBinding extends ViewDataBinding {
    public final TextView mTitle;
    public final OctopusButtonPrimary mPrimaryButton;
    public final LinearLayout mContainer;
    public final NonSwipeableViewPager mPager;
    public final ProgressBar mProgress;
    public final OctopusNavBar mNavBar;
    public DrateZoIntroViewModel mViewModel;
    /**
     * Drawable that the concrete binding applies to the container on rebind. It is not observed,
     * so changing it takes a call to setBackground.
     */
    public Drawable mBackground;

    public MainPagerBinding(Object bindingComponent, View root, int localFieldCount
        , TextView mTitle
        , OctopusButtonPrimary mPrimaryButton
        , LinearLayout mContainer
        , NonSwipeableViewPager mPager
        , ProgressBar mProgress
        , OctopusNavBar mNavBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mTitle = mTitle;
        this.mPrimaryButton = mPrimaryButton;
        this.mContainer = mContainer;
        this.mPager = mPager;
        this.mProgress = mProgress;
        this.mNavBar = mNavBar;
    }

    /**
     * The concrete binding registers this model for change notifications, so updates to its page
     * and items trigger partial rebinds.
     */
    public abstract void setViewModel(DrateZoIntroViewModel viewModel);
    public abstract void setBackground(Drawable background);

    public static MainPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (MainPagerBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.mainPager, root, attachToRoot, bindingComponent);
    }
}

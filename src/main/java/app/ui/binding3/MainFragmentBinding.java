/*
 * Abstract binding for the main fragment layout. It holds fourteen views as final fields plus two
 * mutable variables, viewModel and iconDrawable, which the subclass binds into those views. The
 * constructor stores each view, the static inflate helpers build the layout through T, and the
 * abstract setters are where the subclass records a changed variable.
 */
package app.ui.binding3;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusLoader;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;
import com.aldenor.ui.widget.NonSwipeableViewPager;

import app.store.HowToLayoutIds;
import howto2.HowToViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {
    public final ImageButton backButton;
    /**
     * Starts null; only setIconDrawable in the subclass assigns it.
     */
    public Drawable iconDrawable;
    public final OctopusLoader loader;
    public final Group loadingGroup;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final NonSwipeableViewPager viewPager;
    public final OctopusNavBar navBar;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final Group emptyGroup;
    public final OctopusButtonPrimary primaryButton;
    public final ConstraintLayout contentLayout;
    public final OctopusButtonSecondary secondaryButton;
    public final TextView subtitleView;
    /**
     * Starts null and is assigned through setViewModel.
     */
    public HowToViewModel viewModel;

    /**
     * The parameters arrive in a different order from the field declarations. Each is matched by
     * type and position, so callers must not swap the two ConstraintLayouts, the two Groups or the
     * two TextViews.
     */
    public MainFragmentBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageButton imageButton, OctopusButtonPrimary octopusButtonPrimary, ConstraintLayout constraintLayout2, Group group, OctopusLoader octopusLoader, Group group2, TextView textView, ProgressBar progressBar, NonSwipeableViewPager nonSwipeableViewPager, OctopusButtonSecondary octopusButtonSecondary, TextView textView2, OctopusNavBar octopusNavBar, RecyclerView recyclerView2) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.backButton = imageButton;
        this.primaryButton = octopusButtonPrimary;
        this.contentLayout = constraintLayout2;
        this.emptyGroup = group;
        this.loader = octopusLoader;
        this.loadingGroup = group2;
        this.titleView = textView;
        this.progressBar = progressBar;
        this.viewPager = nonSwipeableViewPager;
        this.secondaryButton = octopusButtonSecondary;
        this.subtitleView = textView2;
        this.navBar = octopusNavBar;
        this.recyclerView = recyclerView2;
    }

    @Deprecated
    public static MainFragmentBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Inflates HowToLayoutIds.mainLayoutId and casts the result to this type.
        return (MainFragmentBinding) ViewDataBinding.T(layoutInflater, HowToLayoutIds.mainLayoutId, viewGroup, z, obj);
    }

    public static MainFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses DataBindingUtil.g() as the default binding component.
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.g());
    }

    /**
     * Implementations store the drawable and mark it for the next rebind.
     */
    public abstract void setIconDrawable(Drawable drawable);

    /**
     * Implementations store the view model and mark it dirty.
     */
    public abstract void setViewModel(HowToViewModel howToViewModel);
}

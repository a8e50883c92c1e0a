/*
 * Declares the base binding type for the list screen. It holds final references to its title,
 * content container, two texts, item RecyclerView, footer text and nav bar, plus the ListViewModel
 * it binds to. inflate passes the library's default binding component to inflateInternal, which
 * inflates LayoutIds.listLayout. The concrete subclass maps the views and implements setViewModel.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.featureflags2.LayoutIds;
import app.binding.ListViewModel;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;

abstract public class ListLayoutBinding extends ViewDataBinding {

    /**
     * Keeps each view reference as given. localFieldCount goes to ViewDataBinding to size its
     * registration slots.
     */
    public ListLayoutBinding(Object bindingComponent, View root, int localFieldCount, OctopusText titleText, ConstraintLayout contentLayout, OctopusText firstText, OctopusText secondText, RecyclerView itemList, OctopusText footerText, OctopusNavBar navBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.itemList = itemList;
        this.footerText = footerText;
        this.navBar = navBar;
    }

    @Deprecated
    public static ListLayoutBinding inflateInternal(LayoutInflater inflater, ViewGroup container, boolean attach, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.listLayout, container, attach, component);
    }

    public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return ListLayoutBinding.inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    abstract public void setViewModel(ListViewModel viewModel);

    public final OctopusText titleText;
    public final ConstraintLayout contentLayout;
    public final OctopusText firstText;
    public final OctopusText secondText;
    public final RecyclerView itemList;
    public final OctopusText footerText;
    public final OctopusNavBar navBar;

    /**
     * Replaced by setViewModel and read by the click handlers when a click happens. It is null
     * until set, and the handlers check for that.
     */
    public ListViewModel viewModel;
}

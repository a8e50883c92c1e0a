/*
 * Holds the list, text and nav bar views of the list-screen layout and inflates that layout
 * through the data binding runtime. No bindable variable is declared, so this binding puts no data
 * into the views itself. inflate supplies the default binding component to inflateInternal, which
 * uses the list-screen layout id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;

import resources.DocumentVerificationLayoutIds;

public abstract class ListScreenBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;
    public final OctopusText text;
    public final OctopusNavBar navBar;

    /**
     * Views arrive by position from the subclass: list, text, nav bar.
     */
    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , OctopusText text
        , OctopusNavBar navBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.text = text;
        this.navBar = navBar;
    }

    @Deprecated
    public static ListScreenBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, DocumentVerificationLayoutIds.listScreen, root, attachToRoot, component);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}

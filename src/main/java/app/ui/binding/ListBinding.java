/*
 * Abstract binding for a list screen. It holds a title, a subtitle, header and footer containers,
 * a RecyclerView and a navigation bar, plus the list view model that the concrete binding stores
 * when setViewModel is called. Both inflate overloads resolve to inflateInternal on
 * LayoutIds.list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import app.featureflags2.LayoutIds;
import list.ListViewModel;

public abstract class ListBinding extends ViewDataBinding {
    public final OctopusText mTitle;
    public final LinearLayout mHeader;
    public final RecyclerView mList;
    public final LinearLayout mFooter;
    public final OctopusText mSubtitle;
    public final OctopusNavBar mNavBar;
    /**
     * Holds whatever setViewModel last received, and may be null before the first call.
     */
    public ListViewModel mViewModel;

    public ListBinding(Object bindingComponent, View root, int localFieldCount
        , OctopusText mTitle
        , LinearLayout mHeader
        , RecyclerView mList
        , LinearLayout mFooter
        , OctopusText mSubtitle
        , OctopusNavBar mNavBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mTitle = mTitle;
        this.mHeader = mHeader;
        this.mList = mList;
        this.mFooter = mFooter;
        this.mSubtitle = mSubtitle;
        this.mNavBar = mNavBar;
    }

    /**
     * ListBindingImpl stores the model here, registers it as observed slot 0 and schedules a
     * rebind.
     */
    public abstract void setViewModel(ListViewModel viewModel);

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ListBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.list, root, attachToRoot, bindingComponent);
    }
}

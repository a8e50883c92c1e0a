/*
 * Declares the view handles and the one bindable model slot for the action-screen layout, and
 * inflates that layout through the data binding runtime. A concrete subclass finds the views and
 * passes them to the constructor. It also implements setViewModel, which stores the model and
 * schedules a rebind; getViewModel only returns what was last stored. inflate supplies the default
 * binding component to inflateInternal, which uses the action-screen layout id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import resources.DocumentVerificationLayoutIds;

import app.verification.DocumentVerificationViewModel;

/**
 * Base binding for an action screen: nav bar, three texts and a primary button, all fed by a
 * DocumentVerificationViewModel.
 */
public abstract class ActionScreenBinding extends ViewDataBinding {

    // views
    public final OctopusButtonPrimary primaryButton;
    public final OctopusText titleText;
    public final OctopusText subtitleText;
    public final OctopusText descriptionText;
    public final OctopusNavBar navBar;
    // variables
    @Bindable
    protected DocumentVerificationViewModel mViewModel;

    public ActionScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OctopusButtonPrimary primaryButton
        , OctopusText titleText
        , OctopusText subtitleText
        , OctopusText descriptionText
        , OctopusNavBar navBar
    ) {
        // _localFieldCount is the number of observable slots the runtime tracks for this binding;
        // the concrete subclass passes 1, for the model.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.navBar = navBar;
    }
    /**
     * The base class never writes mViewModel, so getViewModel returns null until a subclass
     * implementation of this method has run.
     */
    public abstract void setViewModel(DocumentVerificationViewModel viewModel);

    public DocumentVerificationViewModel getViewModel() {
        return mViewModel;
    }

    @Deprecated
    public static ActionScreenBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, DocumentVerificationLayoutIds.actionScreen, root, attachToRoot, component);
    }

    public static ActionScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated root view is added to root right away or only
        // uses root for layout parameters.
        return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}

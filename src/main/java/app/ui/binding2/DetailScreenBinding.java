/*
 * Declares the view handles and the bindable presenter slot for the verification detail layout,
 * and inflates that layout through the data binding runtime. A concrete subclass finds the eight
 * views, hands them to the constructor in a fixed order and implements setViewModel, the only
 * place mViewModel is written. getViewModel just returns that field. inflate supplies the default
 * binding component to inflateInternal, which uses the detail-screen layout id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import resources.DocumentVerificationLayoutIds;

import app.verification.DocumentVerificationPresenter;

/**
 * Base binding for a verification status screen with nav bar, media, four texts and two buttons,
 * all fed by a DocumentVerificationPresenter.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {

    // views
    public final OctopusButtonSecondary secondaryButton;
    public final OctopusButtonPrimary primaryButton;
    public final OctopusMedia media;
    public final OctopusText titleText;
    public final OctopusText subtitleText;
    public final OctopusText bodyText;
    public final OctopusText footerText;
    public final OctopusNavBar navBar;
    // variables
    @Bindable
    protected DocumentVerificationPresenter mViewModel;

    /**
     * Views arrive by position; swapping two arguments of the same type would still compile but
     * would bind the wrong view.
     */
    public DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OctopusButtonSecondary secondaryButton
        , OctopusButtonPrimary primaryButton
        , OctopusMedia media
        , OctopusText titleText
        , OctopusText subtitleText
        , OctopusText bodyText
        , OctopusText footerText
        , OctopusNavBar navBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.media = media;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.navBar = navBar;
    }
    /**
     * Until a subclass implementation stores a presenter, getViewModel returns null.
     */
    public abstract void setViewModel(DocumentVerificationPresenter viewModel);

    public DocumentVerificationPresenter getViewModel() {
        return mViewModel;
    }

    @Deprecated
    public static DetailScreenBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The runtime's generic inflateInternal returns whatever binding the layout produces, so
        // this is only of this type when the layout id names a layout whose binding extends this
        // class.
        return ViewDataBinding.inflateInternal(inflater, DocumentVerificationLayoutIds.detailScreen, root, attachToRoot, component);
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}

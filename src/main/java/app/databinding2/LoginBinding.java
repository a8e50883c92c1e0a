/*
 * Declares the data-binding base for the login layout. It holds the four views that have ids but
 * no expressions: MEDIA, the two links and the title. It also holds the bindable
 * SsoSignupViewModel and leaves setViewModel to LoginBindingImpl. inflate lets ViewDataBinding
 * pick the concrete class that the default component maps to R.layout.login.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.signup.sso.SsoSignupViewModel;
import com.aldenor.app.R;
import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusText;

/** Binding of the login layout (res/layout/login.xml), as the data-binding compiler writes it. */
public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final OctopusMedia MEDIA;

    @NonNull
    public final OctopusText privacyLink;

    @NonNull
    public final OctopusText termsLink;

    @NonNull
    public final OctopusText title;

    /**
     * Null until the subclass's setViewModel stores a view model, so getViewModel and every reader
     * must handle null.
     */
    @Bindable
    protected SsoSignupViewModel mViewModel;

    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, OctopusMedia MEDIA,
            OctopusText privacyLink, OctopusText termsLink, OctopusText title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.MEDIA = MEDIA;
        this.privacyLink = privacyLink;
        this.termsLink = termsLink;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable SsoSignupViewModel viewModel);

    @Nullable
    public SsoSignupViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.login under root and attaches it only when attachToRoot is true. It
        // returns the binding the default component registers for that layout.
        return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

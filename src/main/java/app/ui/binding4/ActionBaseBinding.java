/*
 * Defines what every binding for the ACTION_BASE layout shares: seven view references, which
 * subclasses look up and pass in through the constructor, and a nullable CustomerSupportPresenter
 * that each subclass assigns in its own setViewModel. The static inflate methods inflate that
 * layout through ViewDataBinding and cast the result to this type, so the cast holds only when the
 * binding made for the layout extends this class. The presenter field starts null, and
 * CardActionsBinding's click handlers skip their call while it stays null.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;
import app.featureflags2.LayoutIds;
import support2.CustomerSupportPresenter;

abstract public class ActionBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final OctopusButtonSecondary secondaryButton;
    @NonNull
    public final OctopusButtonPrimary primaryButton;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView subtitleView;

    // variables
    @Nullable
    public CustomerSupportPresenter viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observables the subclass
     * may register with updateRegistration; CardActionsBinding passes 1 for its single presenter
     * slot.
     */
    public ActionBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , ConstraintLayout contentLayout
        , TextView titleView
        , OctopusButtonSecondary secondaryButton
        , OctopusButtonPrimary primaryButton
        , ImageView closeIcon
        , TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.closeIcon = closeIcon;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable CustomerSupportPresenter presenter);

    @Deprecated
    @NonNull
    public static ActionBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflating by layout id yields a plain ViewDataBinding, hence the cast; component becomes
        // the binding's DataBindingComponent.
        return (ActionBaseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.ACTION_BASE, root, attachToRoot, component);
    }
    @NonNull
    public static ActionBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as inflateWithComponent, using the default component registered with
        // DataBindingUtil.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

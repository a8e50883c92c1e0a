/*
 * Holds typed references to the views of the action_buttons layout (two buttons, three text views,
 * an icon and a container) and the view model that a concrete subclass binds through setViewModel.
 * Instances come from inflate, which passes DataBindingUtil's default component to
 * inflateWithBinding. That method inflates the layout through ViewDataBinding.inflateInternal and
 * casts the result to this type, so the layout must produce a binding of this class.
 */
package app.ui.binding;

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

import payment.removal.ButtonScreenModel;

public abstract class ActionButtonsBinding extends ViewDataBinding {
  @NonNull
  public final OctopusButtonSecondary secondaryButton;

  /**
   * Public and mutable, but assigning it directly calls nothing; setViewModel is the method
   * subclasses implement to bind a model.
   */
  public ButtonScreenModel viewModel;

  @NonNull
  public final OctopusButtonPrimary primaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView icon;

  /**
   * Stores the views exactly as the caller located them; _localFieldCount tells the base class how
   * many observable slots the subclass tracks.
   */
  public ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OctopusButtonSecondary secondaryButton, OctopusButtonPrimary primaryButton, TextView titleText,
      ConstraintLayout container, TextView subtitleText, TextView bodyText, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.icon = icon;
  }

  public abstract void setViewModel(@Nullable ButtonScreenModel viewModel);

  @NonNull
  @Deprecated
  public static ActionButtonsBinding inflateWithBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActionButtonsBinding)ViewDataBinding.inflateInternal(inflater, app.featureflags2.LayoutIds.action_buttons, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

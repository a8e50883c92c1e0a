/*
 * Holds typed references to the views of the profile layout and to the screen view model bound to
 * them, and inflates that layout through the data binding library. The static inflate methods pass
 * the layout id to ViewDataBinding.inflateInternal, which constructs the concrete subclass.
 * Callers then supply the model through setViewModel, and the implementation decides how the views
 * react to it.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.featureflags2.LayoutIds;
import screen.ScreenViewModel;

public abstract class ProfileBinding extends ViewDataBinding {

  @NonNull
  public final OctopusButtonPrimary actionButton;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline bottomSpacerGuide;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final Guideline middleGuide;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Guideline topGuide;

  /**
   * Current view model, read by the concrete binding when a click arrives; null until setViewModel
   * is first called or when null is passed.
   */
  public ScreenViewModel mViewModel;

  /**
   * Parameters come in a different order from the field declarations, with the footer text first.
   * A subclass must pass views in exactly this order: the six Guideline and three TextView
   * arguments are interchangeable as types, so a swapped pair still builds but fills the wrong
   * field.
   */
  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView footerView, Guideline bottomGuide, Guideline bottomSpacerGuide, ImageView avatarView,
      OctopusButtonPrimary actionButton, Guideline endGuide, Guideline middleGuide,
      Guideline startGuide, TextView subtitleView, ConstraintLayout rootLayout,
      TextView titleView, Guideline topGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerView = footerView;
    this.bottomGuide = bottomGuide;
    this.bottomSpacerGuide = bottomSpacerGuide;
    this.avatarView = avatarView;
    this.actionButton = actionButton;
    this.endGuide = endGuide;
    this.middleGuide = middleGuide;
    this.startGuide = startGuide;
    this.subtitleView = subtitleView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.topGuide = topGuide;
  }

  /**
   * Deprecated form that takes an explicit binding component. With attachToRoot true the inflated
   * layout is added to root; otherwise root only supplies layout parameters and may be null.
   */
  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, LayoutIds.profile, root, attachToRoot,
        component);
  }

  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which may be null when none has
    // been configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The implementation also registers the model for change notifications, besides storing it.
   */
  public abstract void setViewModel(@Nullable ScreenViewModel viewModel);
}

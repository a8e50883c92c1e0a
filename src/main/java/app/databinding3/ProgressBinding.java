/*
 * Holds typed references to the views of the progress layout, such as the cancel and confirm
 * buttons, progress bar and text views, together with the VehicleTorreTixViewModel bound to them.
 * The static inflate methods hand the layout id to ViewDataBinding.inflateInternal, which
 * constructs the concrete subclass. The model is then supplied through setItem. Only the abstract
 * shape lives here; how each view reacts to the model is decided by the implementation.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import app.selvaria.VehicleTorreTixViewModel;
import app.featureflags2.LayoutIds;

public abstract class ProgressBinding extends ViewDataBinding {

  @NonNull
  public final OctopusButtonSecondary cancelButton;

  @NonNull
  public final OctopusButtonPrimary confirmButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final Guideline detailGuide;

  @NonNull
  public final Guideline footerGuide;

  @NonNull
  public final Guideline headerGuide;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Guideline iconGuide;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Holds the item passed to setItem, despite the field's name. It is null until the first call or
   * when null is passed.
   */
  public VehicleTorreTixViewModel mStatus;

  /**
   * Arguments follow the order the subclass passes them, not the field order, and the parameter
   * names differ from the fields (guideHeader fills headerGuide). The four Guideline and three
   * TextView parameters are interchangeable as types, so a swapped pair still builds but binds the
   * wrong view.
   */
  public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideHeader, ImageView imageIcon, Guideline guideIcon, LinearLayout layoutContent,
      OctopusButtonSecondary buttonCancel, FlexboxLayout layoutTags, TextView textDetail,
      Guideline guideDetail, ProgressBar progressBar, OctopusButtonPrimary buttonConfirm,
      Guideline guideFooter, TextView textTitle, TextView textSubtitle,
      ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerGuide = guideHeader;
    this.iconView = imageIcon;
    this.iconGuide = guideIcon;
    this.contentLayout = layoutContent;
    this.cancelButton = buttonCancel;
    this.tagLayout = layoutTags;
    this.detailView = textDetail;
    this.detailGuide = guideDetail;
    this.progressBar = progressBar;
    this.confirmButton = buttonConfirm;
    this.footerGuide = guideFooter;
    this.titleView = textTitle;
    this.subtitleView = textSubtitle;
    this.rootLayout = rootView;
  }

  /**
   * Deprecated form taking an explicit binding component. Root may be null when attachToRoot is
   * false, since it then only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgressBinding>inflateInternal(inflater, LayoutIds.progress, root, attachToRoot,
        component);
  }

  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The implementation observes the item, so its property notifications refresh the views.
   */
  public abstract void setItem(@Nullable VehicleTorreTixViewModel item);
}

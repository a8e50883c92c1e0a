/*
 * Abstract binding for fragment_group_ride_terms. It holds the nav bar, the header, description
 * and info texts, an animation view and a primary button, plus a DalriTecEntryPointPresenter
 * field. Its inflate skips the library lookup: it inflates the layout itself and builds a
 * LottieHeaderBinding directly, with no binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import app.mivotro.DalriTecEntryPointPresenter;
import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

/**
 * The binding of fragment_group_ride_terms (the group ride terms sheet), as the data-binding compiler writes it;
 * {@link LottieHeaderBinding} is its implementation.
 */
public abstract class BaseLottieHeaderBinding extends ViewDataBinding {
  @NonNull
  public final OctopusButtonPrimary primaryButton;

  @NonNull
  public final OctopusText descriptionLabel;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final OctopusText infoLabel;

  @NonNull
  public final OctopusText headerText;

  @NonNull
  public final OctopusNavBar navBar;

  /**
   * Filled in by the subclass's setViewModel; getViewModel only returns it.
   */
  @Nullable
  protected DalriTecEntryPointPresenter mPresenter;

  protected BaseLottieHeaderBinding(DataBindingComponent component, View root, int localFieldCount,
      OctopusButtonPrimary primaryButton, OctopusText descriptionLabel, LottieAnimationView animationView,
      OctopusText infoLabel, OctopusText headerText, OctopusNavBar navBar) {
    super(component, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.descriptionLabel = descriptionLabel;
    this.animationView = animationView;
    this.infoLabel = infoLabel;
    this.headerText = headerText;
    this.navBar = navBar;
  }

  public abstract void setViewModel(@Nullable DalriTecEntryPointPresenter viewModel);

  @Nullable
  public DalriTecEntryPointPresenter getViewModel() {
    return mPresenter;
  }

  @NonNull
  public static BaseLottieHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflated with the parent but not attached, so the parent's layout params are applied; the
    // view is added by hand below only when attachToRoot is true.
    View view = inflater.inflate(LayoutIds.fragment_group_ride_terms, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    // The caller always gets the LottieHeaderBinding subclass, built with a null binding
    // component.
    return new LottieHeaderBinding(null, view);
  }
}

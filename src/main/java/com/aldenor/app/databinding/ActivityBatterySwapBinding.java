/*
 * Abstract binding that holds the swap screen's root CoordinatorLayout, the included info-bubble
 * binding and the current OnboardingViewModel; subclasses implement setViewModel to pass that
 * model on to the bubble.
 */
package com.aldenor.app.databinding;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.ui.batteryswap.onboarding.OnboardingViewModel;

/**
 * The battery swap activity: the flow's navigation host and the info bubble (an include) bound
 * to the onboarding view model.
 */
public abstract class ActivityBatterySwapBinding extends ViewDataBinding {
  public final LayoutSwapInfoBubbleBinding infoBubbleLayout;

  public final CoordinatorLayout rootLayout;

  public OnboardingViewModel mViewModel;

  protected ActivityBatterySwapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutSwapInfoBubbleBinding infoBubbleLayout,
      CoordinatorLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoBubbleLayout = infoBubbleLayout;
    // Marks the bubble as contained by this binding, so the bubble's rebind requests are routed
    // through this binding.
    setContainedBinding(this.infoBubbleLayout);
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(OnboardingViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }
}

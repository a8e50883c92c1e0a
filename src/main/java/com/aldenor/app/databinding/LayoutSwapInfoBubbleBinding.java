/*
 * Binding type for the swap activity's info bubble. It exposes the bubble LinearLayout and its
 * message TextView, holds the OnboardingViewModel, and leaves setViewModel to the subclass.
 */
package com.aldenor.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.ui.batteryswap.onboarding.OnboardingViewModel;

/** The swap activity's info bubble: shown with the message of the step the swap waits on. */
public abstract class LayoutSwapInfoBubbleBinding extends ViewDataBinding {
  public final LinearLayout swapInfoBubble;

  public final TextView swapInfoText;

  /**
   * Public, so a direct write skips the dirty bit and rebind that setViewModel triggers.
   */
  public OnboardingViewModel mViewModel;

  protected LayoutSwapInfoBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout swapInfoBubble,
      TextView swapInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swapInfoBubble = swapInfoBubble;
    this.swapInfoText = swapInfoText;
  }

  public abstract void setViewModel(OnboardingViewModel viewModel);

  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }
}

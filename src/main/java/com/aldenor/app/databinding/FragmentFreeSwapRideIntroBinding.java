/*
 * Declares the binding for the free swap ride intro layout. It holds the incentive text and the
 * how-it-works, start and close buttons, plus three bound values: the view model, a background
 * drawable and a ResourceProvider. Each value has an abstract setter for the concrete class and a
 * getter that returns the stored field. inflate builds the views and the binding together, and
 * bind wraps a view already inflated from that layout.
 */
package com.aldenor.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceProvider;
import com.aldenor.app.R;
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideIntroViewModel;

/**
 * The free swap ride intro: the incentive, the "how it works", start and close buttons, and the
 * view model their clicks reach.
 */
public abstract class FragmentFreeSwapRideIntroBinding extends ViewDataBinding {
  public final TextView incentiveText;

  public final Button howItWorksButton;

  public final Button startButton;

  public final Button closeButton;

  public FreeSwapRideIntroViewModel mVm;

  /**
   * The concrete class applies this to the root layout's background, and null clears it.
   */
  public Drawable mBackground;

  /**
   * Used with the view model's incentive to format the incentive text. While it is null, the text
   * is left empty.
   */
  public ResourceProvider mResourceProvider;

  protected FragmentFreeSwapRideIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView incentiveText,
      Button howItWorksButton,
      Button startButton,
      Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incentiveText = incentiveText;
    this.howItWorksButton = howItWorksButton;
    this.startButton = startButton;
    this.closeButton = closeButton;
  }

  public abstract void setVm(FreeSwapRideIntroViewModel vm);

  public FreeSwapRideIntroViewModel getVm() {
    return mVm;
  }

  public abstract void setBackground(Drawable background);

  public Drawable getBackground() {
    return mBackground;
  }

  public abstract void setResourceProvider(ResourceProvider resourceProvider);

  public ResourceProvider getResourceProvider() {
    return mResourceProvider;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller attaches the
   * view.
   */
  public static FragmentFreeSwapRideIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentFreeSwapRideIntroBinding>inflateInternal(inflater, R.layout.fragment_free_swap_ride_intro, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFreeSwapRideIntroBinding bind(View view) {
    return (FragmentFreeSwapRideIntroBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_free_swap_ride_intro);
  }
}

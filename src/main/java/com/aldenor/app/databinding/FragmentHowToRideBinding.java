/*
 * Declares the typed handle for the how-to-ride layout. Five views are held as final fields,
 * alongside two variables, a HowToViewModel and a background Drawable, which the concrete subclass
 * stores through its setters and reads when it binds. The static inflate and bind both go through
 * the default binding component with the fixed fragment_how_to_ride layout, so callers never name
 * the layout or the subclass.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldenor.app.R;
import com.aldenor.app.ui.map.howto.HowToViewModel;

/**
 * The how-to guide: its title, the vehicle type selector, the step pages, cancel and the step's button.
 */
public abstract class FragmentHowToRideBinding extends ViewDataBinding {
  public final TextView howToTitle;

  public final RecyclerView howToSelector;

  public final ViewPager howToViewPager;

  public final Button howToCancel;

  public final Button howToCtaButton;

  /**
   * Stored by the subclass's setVm, which also flags the change for a rebind; assigning the field
   * directly skips that step.
   */
  public HowToViewModel mVm;

  /**
   * Stored by the subclass's setBackground, which flags it for the next rebind in the same way.
   */
  public Drawable mBackground;

  protected FragmentHowToRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView howToTitle,
      RecyclerView howToSelector,
      ViewPager howToViewPager,
      Button howToCancel,
      Button howToCtaButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.howToTitle = howToTitle;
    this.howToSelector = howToSelector;
    this.howToViewPager = howToViewPager;
    this.howToCancel = howToCancel;
    this.howToCtaButton = howToCtaButton;
  }

  public abstract void setVm(HowToViewModel vm);

  public HowToViewModel getVm() {
    return mVm;
  }

  public abstract void setBackground(Drawable background);

  public Drawable getBackground() {
    return mBackground;
  }

  /**
   * attachToRoot follows LayoutInflater: when true, the inflated layout is added to root.
   */
  public static FragmentHowToRideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentHowToRideBinding>inflateInternal(inflater, R.layout.fragment_how_to_ride, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHowToRideBinding bind(View view) {
    return (FragmentHowToRideBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_how_to_ride);
  }
}

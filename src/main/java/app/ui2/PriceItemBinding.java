/*
 * Declares the binding for one price row: a root layout, an icon and a name text, plus the
 * ZoneOnboardingItem the row shows, which PriceItemBindingImpl fills in.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.zone.onboarding.ZoneOnboardingViewModel.ZoneOnboardingItem;

public abstract class PriceItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView nameText;

  public final ConstraintLayout rootLayout;

  public ZoneOnboardingItem item;

  public PriceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView icon, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.nameText = nameText;
  }
}

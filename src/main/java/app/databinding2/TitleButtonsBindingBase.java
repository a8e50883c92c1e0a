/*
 * Declares the data-binding base for the survey dialog layout, holding its title and two buttons.
 * It defines no bindable variables. inflate and bind resolve the concrete class through the
 * default component for LayoutIds.dialog_survey.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;

public abstract class TitleButtonsBindingBase extends ViewDataBinding {
  @NonNull
  public final Button endButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView titleText;

  /**
   * endButton comes before startButton, and both are Buttons. A swapped call still compiles but
   * fills the wrong fields, so callers must keep this order.
   */
  protected TitleButtonsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button endButton, Button startButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endButton = endButton;
    this.startButton = startButton;
    this.titleText = titleText;
  }

  @NonNull
  public static TitleButtonsBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TitleButtonsBindingBase>inflateInternal(inflater, LayoutIds.dialog_survey, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TitleButtonsBindingBase bind(@NonNull View view) {
    return (TitleButtonsBindingBase)bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds.dialog_survey);
  }
}

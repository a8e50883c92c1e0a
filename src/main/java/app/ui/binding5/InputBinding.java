/*
 * Holds the input form layout's view references, including an EditText and a primary button, plus
 * a FormViewModel field. inflate passes LayoutIds.INPUT to inflateInternal with no parent and
 * attachToRoot false, so the returned root stays detached until the caller adds it. The concrete
 * subclass supplies setViewModel.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.password.FormViewModel;
import app.featureflags2.LayoutIds;

public abstract class InputBinding extends ViewDataBinding {
   public final Guideline startGuideline;

   public final ImageButton backButton;

   public final Guideline endGuideline;

   public final TextView titleText;

   public final EditText inputField;

   public final Guideline bottomGuideline;

   public final TextView helperText;

   public final TextView errorText;

   /**
    * Unlike the other bindings in this package, this slot is named viewModel rather than
    * mViewModel. This class never writes it, so it stays null until a subclass sets it.
    */
   public FormViewModel viewModel;

   public final OctopusButtonPrimary submitButton;

   public InputBinding(Object _bindingComponent, View _root, int _localFieldCount,
       Guideline startGuideline, ImageButton backButton, Guideline endGuideline,
       TextView titleText, EditText inputField, Guideline bottomGuideline, TextView helperText,
       TextView errorText, OctopusButtonPrimary submitButton) {
      super(_bindingComponent, _root, _localFieldCount);
      this.startGuideline = startGuideline;
      this.backButton = backButton;
      this.endGuideline = endGuideline;
      this.titleText = titleText;
      this.inputField = inputField;
      this.bottomGuideline = bottomGuideline;
      this.helperText = helperText;
      this.errorText = errorText;
      this.submitButton = submitButton;
   }

   public abstract void setViewModel(FormViewModel viewModel);

   @Deprecated
   public static InputBinding inflate(LayoutInflater inflater, Object component) {
      // The deprecated overload lets a caller supply its own binding component.
      return ViewDataBinding.<InputBinding>inflateInternal(inflater, LayoutIds.INPUT, null, false, component);
   }

   public static InputBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
}

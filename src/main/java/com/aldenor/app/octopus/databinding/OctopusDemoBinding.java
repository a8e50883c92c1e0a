/*
 * Base class for the activity_octopus_demo binding. It holds the four InputField views and offers
 * static inflate and bind methods that use the default component. The concrete binding supplies
 * the views to the constructor and provides the rebinding behaviour.
 */
package com.aldenor.app.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.octopus.R;
import com.aldenor.app.octopus.widget.InputField;

public abstract class OctopusDemoBinding extends ViewDataBinding {
  @NonNull
  public final InputField inputField1;

  @NonNull
  public final InputField inputField2;

  @NonNull
  public final InputField inputField3;

  @NonNull
  public final InputField inputField4;

  protected OctopusDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputField inputField1, InputField inputField2, InputField inputField3, InputField inputField4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField1 = inputField1;
    this.inputField2 = inputField2;
    this.inputField3 = inputField3;
    this.inputField4 = inputField4;
  }

  @NonNull
  public static OctopusDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The result is whichever binding class the layout maps to, cast to this base. Callers reach
    // the fields through the public final views.
    return ViewDataBinding.<OctopusDemoBinding>inflateInternal(inflater, R.layout.activity_octopus_demo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OctopusDemoBinding bind(@NonNull View view) {
    return (OctopusDemoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_octopus_demo);
  }
}

/*
 * Base class for bindings of the input field layout. It keeps the four views the layout names,
 * plus the last hint, enabled flag and text handed in. The setters are abstract so that a subclass
 * can mark what changed and schedule a rebind. The getters only return the stored values, which
 * are null until a setter runs. The static inflate and bind methods create or attach a binding for
 * layout_input_field.
 */
package com.aldenor.app.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.octopus.R;

public abstract class LayoutInputFieldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final FrameLayout inputLayout;

  /**
   * Only a subclass's setHint fills this field. getHint reads it back, and the subclass reads it
   * when writing to the views.
   */
  @Bindable
  protected String mHint;

  @Bindable
  protected Boolean mIsEnabled;

  @Bindable
  protected CharSequence mText;

  protected LayoutInputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearIcon, EditText editText, TextView infoText, FrameLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.editText = editText;
    this.infoText = infoText;
    this.inputLayout = inputLayout;
  }

  public abstract void setHint(@Nullable String hint);

  @Nullable
  public String getHint() {
    return mHint;
  }

  public abstract void setIsEnabled(@Nullable Boolean isEnabled);

  @Nullable
  public Boolean getIsEnabled() {
    return mIsEnabled;
  }

  public abstract void setText(@Nullable CharSequence text);

  @Nullable
  public CharSequence getText() {
    return mText;
  }

  @NonNull
  public static LayoutInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_input_field and returns the binding class that the layout
    // maps to, cast to this base.
    return ViewDataBinding.<LayoutInputFieldBinding>inflateInternal(inflater, R.layout.layout_input_field, root, attachToRoot, component);
  }

  public static LayoutInputFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInputFieldBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutInputFieldBinding)bind(component, view, R.layout.layout_input_field);
  }
}

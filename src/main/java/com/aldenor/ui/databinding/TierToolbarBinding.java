/*
 * Declares the toolbar layout's three views and six bindable values, and leaves the setters and
 * the binding pass to a subclass. The inflate and bind methods create the binding for tier_toolbar
 * through DataBindingUtil's default component. The action view has a single click listener, which
 * fans each tap out to a list of listeners. Callers add to and remove from that list, so several
 * parties can hear the action without replacing one another.
 */
package com.aldenor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.ui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TierToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  /**
   * The subclass's setters store their values into these fields and mark them dirty.
   */
  @Bindable
  protected String mAction;

  @Bindable
  protected boolean mActionVisibility;

  @Bindable
  protected boolean mBackVisibility;

  @Bindable
  protected int mBackgroundColorId;

  @Bindable
  protected String mTitle;

  @Bindable
  protected int mTitleId;

  /**
   * Listeners run in the order they were added. Adding the same listener twice makes it run twice
   * per tap, and remove drops only its first entry.
   */
  private final List<View.OnClickListener> mActionListeners = new ArrayList<View.OnClickListener>();

  protected TierToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, ImageView back, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.back = back;
    this.title = title;
    // every listener added to the toolbar hears a tap on its action
    this.action.setOnClickListener(v -> {
      // Iterating over a copy lets a listener add or remove listeners during a tap without a
      // ConcurrentModificationException. Such changes take effect from the next tap.
      for (View.OnClickListener listener : new ArrayList<View.OnClickListener>(mActionListeners)) {
        listener.onClick(v);
      }
    });
  }

  public void addActionListener(@NonNull View.OnClickListener listener) {
    mActionListeners.add(listener);
  }

  public void removeActionListener(@NonNull View.OnClickListener listener) {
    // Removal matches by equals, so it needs the same listener instance that was added. A lambda
    // created anew does not match.
    mActionListeners.remove(listener);
  }

  public abstract void setAction(@Nullable String action);

  public abstract void setActionVisibility(boolean actionVisibility);

  public abstract void setBackVisibility(boolean backVisibility);

  public abstract void setBackgroundColorId(int backgroundColorId);

  public abstract void setTitle(@Nullable String title);

  public abstract void setTitleId(int titleId);

  @NonNull
  public static TierToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TierToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The data binding mapper registered for tier_toolbar picks the concrete binding class that is
    // returned.
    return ViewDataBinding.<TierToolbarBinding>inflateInternal(inflater, R.layout.tier_toolbar, root, attachToRoot, component);
  }

  public static TierToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TierToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from tier_toolbar; the cast narrows the mapper's
    // result.
    return (TierToolbarBinding)bind(component, view, R.layout.tier_toolbar);
  }
}

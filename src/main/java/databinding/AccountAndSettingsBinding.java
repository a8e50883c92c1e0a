/*
 * Abstract binding base for the account and settings layout. It holds the menu RecyclerView and
 * the presenter variable, and leaves setPresenter to the subclass, which applies the values. Both
 * inflate overloads go through ViewDataBinding.inflateInternal with this layout id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import accountsettings.AccountAndSettingsPresenter;
import com.aldenor.app.R;

/**
 * Binding of the account and settings layout: the menu list, filled from its presenter's items.
 */
public abstract class AccountAndSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Only setPresenter writes this field; it stays null until that is called.
   */
  @Bindable
  protected AccountAndSettingsPresenter mPresenter;

  /**
   * The subclass passes in the list view it took from its mapped bindings.
   */
  protected AccountAndSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setPresenter(@Nullable AccountAndSettingsPresenter presenter);

  @Nullable
  public AccountAndSettingsPresenter getPresenter() {
    // Returns the last presenter set, with no copy and no null check.
    return mPresenter;
  }

  @NonNull
  public static AccountAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component, so callers do not need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountAndSettingsBinding>inflateInternal(inflater, R.layout.account_and_settings, root, attachToRoot, component);
  }
}

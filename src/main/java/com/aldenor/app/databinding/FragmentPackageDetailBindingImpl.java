/*
 * Binds a package's title, price and description text to three observable string fields of a
 * PackageDetailViewModel, and routes the buy button's clicks to it. Each field is registered in
 * its own slot, 0 to 2, so a change to one marks only its bit. executeBindings then rewrites only
 * the text views whose bits are set.
 */
package com.aldenor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callbacks.ClickHandlerImpl;
import com.aldenor.app.BR;
import com.aldenor.app.ui.shop.packages.detail.PackageDetailViewModel;

public class FragmentPackageDetailBindingImpl extends FragmentPackageDetailBinding implements ClickHandlerImpl.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Dirty bits: 0x1 title, 0x2 price, 0x4 description, 0x8 view model replaced, and 0x10 full
   * invalidation, which the constructor's invalidateAll sets.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final View.OnClickListener mCallback1;

  public FragmentPackageDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: 0 is the root layout, followed by the title, price, description and buy button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentPackageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (Button) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.packageTitle.setTag(null);
    this.packagePrice.setTag(null);
    this.packageDescription.setTag(null);
    this.packageBuyButton.setTag(null);
    setRootTag(root);
    // Source id 1 is matched by case 1 in onClick.
    mCallback1 = new ClickHandlerImpl(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.vm == variableId) {
      setVm((PackageDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(PackageDetailViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot id maps to its field's bit; for example, slot 1, the price field, sets 0x2.
    switch (localFieldId) {
      case 0:
        return onChangeVmField(fieldId, 0x1L);
      case 1:
        return onChangeVmField(fieldId, 0x2L);
      case 2:
        return onChangeVmField(fieldId, 0x4L);
    }
    return false;
  }

  private boolean onChangeVmField(int fieldId, long flag) {
    // Only whole-value change notifications mark the field dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= flag;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PackageDetailViewModel vm = mVm;
    ObservableField<String> field0 = null;
    String value0 = null;
    // Each mask is the field's bit plus 0x8 and 0x10. For example, a price change alone leaves
    // flags 0x2, which matches only 0x1a, so only the price is reread and rewritten while the
    // title and description keep their text.
    if ((dirtyFlags & 0x19L) != 0) {
      if (vm != null) {
        field0 = vm.getTitle();
      }
      // Registration is renewed whenever the block runs, so a replaced view model's field is
      // observed. A null view model gives a null field and null text.
      updateRegistration(0, field0);
      if (field0 != null) {
        value0 = field0.get();
      }
    }
    ObservableField<String> field1 = null;
    String value1 = null;
    if ((dirtyFlags & 0x1aL) != 0) {
      if (vm != null) {
        field1 = vm.getPrice();
      }
      updateRegistration(1, field1);
      if (field1 != null) {
        value1 = field1.get();
      }
    }
    ObservableField<String> field2 = null;
    String value2 = null;
    if ((dirtyFlags & 0x1cL) != 0) {
      if (vm != null) {
        field2 = vm.getDescription();
      }
      updateRegistration(2, field2);
      if (field2 != null) {
        value2 = field2.get();
      }
    }
    // The listener is attached only on a full invalidation, since the callback is final.
    if ((dirtyFlags & 0x10L) != 0) {
      this.packageBuyButton.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.packageTitle, value0);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      TextViewBindingAdapter.setText(this.packagePrice, value1);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      TextViewBindingAdapter.setText(this.packageDescription, value2);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    PackageDetailViewModel vm = mVm;
    // Clicks without a view model are ignored.
    if ((vm) != (null)) {
      switch (sourceId) {
        case 1:
          vm.onBuyClicked();
          break;
      }
    }
  }
}

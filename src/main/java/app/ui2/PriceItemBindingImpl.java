/*
 * Fills one row of the zone list from a ZoneOnboardingItem, setting an icon from its image
 * resource id, a name from its text resource id and a second text from its subtitle resource id.
 * The item is observed as local field 0, and each of its three properties has its own dirty bit,
 * so executeBindings reads and sets only what changed. The item is set through setItem, which
 * setVariable calls when it is given the BR.viewModel id.
 */
package app.ui2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ViewSetterUtils;
import app.zone.onboarding.ZoneOnboardingViewModel.ZoneOnboardingItem;
import com.aldenor.app.BR;

public class PriceItemBindingImpl extends PriceItemBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }

  /**
   * Bits: 0x1 the whole item, 0x2 imageResourceId, 0x4 textId, 0x8 subTitleId, 0x10 full
   * invalidation.
   */
  public long mDirtyFlags = -1L;

  /**
   * Fourth view of the row, which shows the subtitle text; it has no field in PriceItemBinding.
   */
  public final TextView mboundView3;

  public PriceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: root layout, icon, name text and subtitle text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public PriceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
       ) {
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.rootLayout.setTag(null);
    this.icon.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((ZoneOnboardingItem) object, fieldId);
    }
    return false;
  }
  /**
   * A property change outside the three listed ids returns false and leaves the row unchanged.
   */
  public final boolean onChangeItem(ZoneOnboardingItem Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.imageResourceId) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.textId) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.subTitleId) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int itemSubTitleId = 0;
    int itemImageResourceId = 0;
    int itemTextId = 0;
    ZoneOnboardingItem item = this.item;

    if ((dirtyFlags & 0x1fL) != 0) {


      // Masks pair each property bit with 0x1 and 0x10: 0x13 for the image, 0x15 for the text,
      // 0x19 for the subtitle. A textId change sets 0x4, and both 0x4 & 0x13 and 0x4 & 0x19 are 0,
      // so only nameText is reset.
      if (((dirtyFlags & 0x13L) != 0)) {

        if (item != null) {
          // read item.imageResourceId
          itemImageResourceId = item.getImageResourceId();
        }
      }
      if (((dirtyFlags & 0x15L) != 0)) {

        if (item != null) {
          // read item.textId
          itemTextId = item.getTextId();
        }
      }
      if (((dirtyFlags & 0x19L) != 0)) {

        if (item != null) {
          // read item.subTitleId
          itemSubTitleId = item.getSubTitleId();
        }
      }
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // This setText overload takes a string resource id, not the text itself.
      this.mboundView3.setText(itemSubTitleId);
    }
    if ((dirtyFlags & 0x13L) != 0) {

      // The image id goes through ViewSetterUtils rather than directly to the ImageView.
      ViewSetterUtils.setImageResource(this.icon, itemImageResourceId);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      this.nameText.setText(itemTextId);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // The item arrives under the BR.viewModel id, and setItem announces that same id.
    if (BR.viewModel == variableId) {
      setItem((ZoneOnboardingItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ZoneOnboardingItem Item) {
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
}

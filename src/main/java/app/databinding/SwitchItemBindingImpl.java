/*
 * Keeps a toggle row's title, description, icon and switch state in step with a ToggleMenuEntry.
 * Changes set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits, calls only the getters they select and writes the results to the views. A tap anywhere on
 * the row flips the entry's selected state through onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ViewSetterUtils;
import app.bindingadapters.SwitchBindingAdapter;
import app.callback.ClickCallback;
import app.menu.ToggleMenuEntry;

public class SwitchItemBindingImpl extends SwitchItemBinding implements ClickCallback.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  // views
  public final ConstraintLayout layoutRoot;

  // listeners
  public final View.OnClickListener mCallback;

  /**
   * Bits: 0x1 the entry itself, 0x2 icon, 0x4 description, 0x8 titleId, 0x10 selected, 0x20 full
   * invalidation.
   */
  public long mDirtyFlags = -1L;

  public SwitchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public SwitchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings holds 0 the root ConstraintLayout, 1 icon, 2 subtitle, 3 title and 4 the switch,
    // and they are reordered here to match the base constructor.
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (SwitchCompat) bindings[4]
        , (TextView) bindings[2]
        );
    this.layoutRoot = (ConstraintLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.titleView.setTag(null);
    this.icon.setTag(null);
    this.toggle.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes flagged during the pass survive for the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With no entry, the zero ids and false reach the views, leaving the switch unchecked.
    int viewModelDescription = 0;
    int viewModelIcon = 0;
    int viewModelTitleId = 0;
    boolean viewModelSelected = false;
    app.menu.ToggleMenuEntry viewModel = this.viewModel;

    // Each inner mask pairs one property bit with 0x1 and 0x20. Example: a selected change sets
    // 0x10, so only 0x31 matches; only getSelected is read and only the switch is updated.
    if ((dirtyFlags & 0x3fL) != 0) {


      if ((dirtyFlags & 0x25L) != 0) {

        if (viewModel != null) {
          // read viewModel.description
          viewModelDescription = viewModel.getDescriptionId();
        }
      }
      if ((dirtyFlags & 0x23L) != 0) {

        if (viewModel != null) {
          // read viewModel.icon
          viewModelIcon = viewModel.getIconId();
        }
      }
      if ((dirtyFlags & 0x29L) != 0) {

        if (viewModel != null) {
          // read viewModel.titleId
          viewModelTitleId = viewModel.getTitleId();
        }
      }
      if ((dirtyFlags & 0x31L) != 0) {

        if (viewModel != null) {
          // read viewModel.selected
          viewModelSelected = viewModel.getSelected();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x20L) != 0) {

      // The callback is final and reads the entry at click time, so it is attached only on full
      // invalidation.
      this.layoutRoot.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x29L) != 0) {

      // titleId and description are string resource ids, so setText looks up the strings instead
      // of showing the numbers.
      this.titleView.setText(viewModelTitleId);
    }
    if ((dirtyFlags & 0x23L) != 0) {

      ViewSetterUtils.setImageResource(this.icon, viewModelIcon);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      SwitchBindingAdapter.setChecked(this.toggle, viewModelSelected);
    }
    if ((dirtyFlags & 0x25L) != 0) {

      this.subtitleView.setText(viewModelDescription);
    }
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.aldenor.app.BR.viewModel == variableId) {
      setViewModel((ToggleMenuEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ToggleMenuEntry viewModel) {
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.aldenor.app.BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, leaving only 0x20, which every mask includes, so the next pass
      // rereads all fields.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  /**
   * label sets 0x1, which rereads everything; description sets 0x10, the selected bit, so it
   * refreshes the switch state, while the subtitle is rebound on 0x1, 0x4 or 0x20. Unlisted ids
   * return false.
   */
  public final boolean onChangeViewModel(ToggleMenuEntry viewModel, int fieldId) {
    if (fieldId == com.aldenor.app.BR.label) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == com.aldenor.app.BR.icon) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == com.aldenor.app.BR.selected) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == com.aldenor.app.BR.titleId) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == com.aldenor.app.BR.description) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ToggleMenuEntry) object, fieldId);
    }
    return false;
  }

  /**
   * The only source is mCallback on the row; with no entry set the tap is ignored, otherwise the
   * entry flips its own selected state.
   */
  @Override
  public final void onClick(int userSource, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    app.menu.ToggleMenuEntry viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



      viewModel.toggleSelected();
    }
  }
}

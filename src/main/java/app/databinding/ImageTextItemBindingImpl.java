/*
 * Keeps a menu row's icon, label, enabled state, badge and attention marker in step with a
 * MenuEntry. setViewModel and observed property changes set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits, calls only the getters they select and
 * writes the results to the views. A tap on the row goes through onClick, which refreshes the
 * entry's items only while the entry is enabled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ViewBindingAdapters;
import adapters.ViewSetterUtils;
import app.callback.ClickCallback;
import app.menu.MenuEntry;

public class ImageTextItemBindingImpl extends ImageTextItemBinding implements ClickCallback.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  // views
  public final LinearLayout layoutRoot;

  public final ImageView icon;

  public final TextView titleView;

  public final ImageView attentionView;

  // listeners
  public final View.OnClickListener mCallback;

  /**
   * Bits: 0x1 the entry itself, 0x2 icon, 0x4 label, 0x8 newBadge, 0x10 attention, 0x20 full
   * invalidation; 0x40 and 0x80 record, within one pass, whether the badge was false or true.
   */
  public long mDirtyFlags = -1L;

  public ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six views: 0 the root LinearLayout, 1 icon, 2 textView, 3 titleView, 4 attentionView and 5
    // imageView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[5]
        , (TextView) bindings[2]
        );
    this.imageView.setTag(null);
    this.layoutRoot = (LinearLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.icon = (ImageView) bindings[1];
    this.icon.setTag(null);
    this.titleView = (TextView) bindings[3];
    this.titleView.setTag(null);
    this.attentionView = (ImageView) bindings[4];
    this.attentionView.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With no entry, these zero and false defaults are what reach the views, disabling them and
    // passing false to both visibility setters.
    int viewModelLabel = 0;
    int viewModelIcon = 0;
    boolean viewModelAttention = false;
    boolean viewModelNewBadge = false;
    boolean viewModelEnabled = false;
    app.menu.MenuEntry viewModel = this.viewModel;

    // Each inner mask joins one property bit with 0x1 and 0x20. enabled has no bit of its own, so
    // it is read here only for a new entry or a full invalidation.
    if ((dirtyFlags & 0x3fL) != 0) {


      if ((dirtyFlags & 0x25L) != 0) {

        if (viewModel != null) {
          // read viewModel.label
          viewModelLabel = viewModel.getNameId();
        }
      }
      if ((dirtyFlags & 0x23L) != 0) {

        if (viewModel != null) {
          // read viewModel.icon
          viewModelIcon = viewModel.getIconId();
        }
      }
      if ((dirtyFlags & 0x31L) != 0) {

        if (viewModel != null) {
          // read viewModel.attention
          viewModelAttention = viewModel.isAttentionHighlighted();
        }
      }
      if ((dirtyFlags & 0x29L) != 0) {

        if (viewModel != null) {
          // read viewModel.newBadge
          viewModelNewBadge = viewModel.getNewBadgeVisible();
        }
        // These bits live only in the local copy and decide whether the enabled state must be
        // fetched below.
        if((dirtyFlags & 0x29L) != 0) {
          if(viewModelNewBadge) {
              dirtyFlags |= 0x80L;
          }
          else {
              dirtyFlags |= 0x40L;
          }
        }
      }
      if ((dirtyFlags & 0x21L) != 0) {

        if (viewModel != null) {
          // read viewModel.enabled
          viewModelEnabled = viewModel.isEnabled();
        }
      }
    }
    // the badge needs the enabled state, so it is read again while the badge is shown
    if ((dirtyFlags & 0x80L) != 0) {

      if (viewModel != null) {
        viewModelEnabled = viewModel.isEnabled();
      }
    }
    // && binds tighter than ?:, so the badge shows only when its bits are dirty and newBadge is
    // true, and it then follows enabled. Example: newBadge alone turns true and sets 0x8;
    // isEnabled is read and titleView's visibility follows it, but 0x21 does not match, so
    // setEnabled is not called.
    boolean viewModelNewBadgeVisible = ((dirtyFlags & 0x29L) != 0) && viewModelNewBadge ? viewModelEnabled : false;
    // batch finished
    if ((dirtyFlags & 0x21L) != 0) {

      this.imageView.setEnabled(viewModelEnabled);
      this.layoutRoot.setEnabled(viewModelEnabled);
      this.icon.setEnabled(viewModelEnabled);
      this.textView.setEnabled(viewModelEnabled);
    }
    if ((dirtyFlags & 0x20L) != 0) {

      // The callback is final and reads the entry at click time, so it is attached only on full
      // invalidation.
      this.layoutRoot.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x25L) != 0) {

      // The label is a resource id, so setText looks up the string instead of showing the number.
      this.textView.setText(viewModelLabel);
    }
    if ((dirtyFlags & 0x23L) != 0) {

      ViewSetterUtils.setImageResource(this.icon, viewModelIcon);
    }
    if ((dirtyFlags & 0x29L) != 0) {

      ViewBindingAdapters.setVisible(this.titleView, viewModelNewBadgeVisible);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      ViewBindingAdapters.setVisible(this.attentionView, viewModelAttention);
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
      setViewModel((MenuEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(MenuEntry viewModel) {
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
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  public final boolean onChangeViewModel(MenuEntry viewModel, int fieldId) {
    // label sets 0x1, the same bit as a new entry, so every value is reread; attention and arrow
    // both set 0x10, which refreshes the attention marker. Unlisted ids return false.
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
    else if (fieldId == com.aldenor.app.BR.attention) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == com.aldenor.app.BR.newBadge) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == com.aldenor.app.BR.arrow) {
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
        return onChangeViewModel((MenuEntry) object, fieldId);
    }
    return false;
  }

  /**
   * Every click comes from mCallback on the root, so userSource is not checked; a tap is ignored
   * when there is no entry or the entry is disabled.
   */
  @Override
  public final void onClick(int userSource, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    app.menu.MenuEntry viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.isEnabled()
    boolean viewModelIsEnabled = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {





      viewModelIsEnabled = viewModel.isEnabled();
      if (viewModelIsEnabled) {








        viewModel.refreshItems();
      }
    }
  }
}

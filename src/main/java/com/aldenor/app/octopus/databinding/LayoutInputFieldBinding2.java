/*
 * Binds the input field's hint, enabled flag and text to its EditText. Each setter stores its
 * value and sets its own dirty bit (hint 0x1, enabled 0x2, text 0x4). It then notifies observers
 * and requests a rebind; invalidateAll sets 0x8, which stands for everything. executeBindings
 * takes and clears the bits, then writes only the properties whose bit or 0x8 is set.
 */
package com.aldenor.app.octopus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.app.BR;
import com.aldenor.app.octopus.R;

public class LayoutInputFieldBinding2 extends LayoutInputFieldBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The views with ids fill slots 2 to 4. The EditText in slot 1 is filled by mapBindings from
    // the binding tag that the constructor clears below.
    sViewsWithIds.put(R.id.inputLayout, 2);
    sViewsWithIds.put(R.id.clearIcon, 3);
    sViewsWithIds.put(R.id.infoText, 4);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutInputFieldBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutInputFieldBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (EditText) bindings[1]
        , (TextView) bindings[4]
        , (FrameLayout) bindings[2]
        );
    this.editText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Unknown ids return false. A value of the wrong type for its id fails the cast with a
    // ClassCastException.
    if (BR.hint == variableId) {
      setHint((String) variable);
    }
    else if (BR.isEnabled == variableId) {
      setIsEnabled((Boolean) variable);
    }
    else if (BR.text == variableId) {
      setText((CharSequence) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHint(@Nullable String Hint) {
    this.mHint = Hint;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.hint);
    super.requestRebind();
  }

  public void setIsEnabled(@Nullable Boolean IsEnabled) {
    this.mIsEnabled = IsEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isEnabled);
    super.requestRebind();
  }

  public void setText(@Nullable CharSequence Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags under one lock means a setter that races this pass sets its
      // bit again for the next pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String hint = mHint;
    Boolean isEnabled = mIsEnabled;
    CharSequence text = mText;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsEnabled = false;

    // Mask 0xa is the enabled bit plus full invalidation. For example, after only setText the
    // flags are 0x4: 0x4 & 0xa and 0x4 & 0x9 are both 0, while 0x4 & 0xc is 4, so only the text is
    // written.
    if ((dirtyFlags & 0xaL) != 0) {
      // safeUnbox turns a null Boolean into false, so an enabled flag that was never set disables
      // the EditText on the first pass.
      androidxDatabindingViewDataBindingSafeUnboxIsEnabled = safeUnbox(isEnabled);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.editText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsEnabled);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.editText.setHint(hint);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.editText, text);
    }
  }
}

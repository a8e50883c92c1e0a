/*
 * Implements the toolbar binding. Each setter stores its value, sets its own dirty bit, notifies
 * observers of the property and requests a rebind. The binding pass then applies only the parts
 * whose bits are set. Bits 0x1 to 0x20 stand for action, actionVisibility, backVisibility,
 * backgroundColorId, title and titleId in that order. invalidateAll sets 0x40, which makes every
 * step run. The title shows title if it is set, otherwise the string resource titleId, otherwise
 * nothing.
 */
package com.aldenor.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.aldenor.app.BR;
import com.aldenor.ui.R;

public class TierToolbarBinding2 extends TierToolbarBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public TierToolbarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four bound views: index 0 is the root LinearLayout, 1 is back, 2 is title and 3 is action,
    // in the order the super call below takes them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TierToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    // Each view's tag is cleared once mapBindings has found the view by it.
    this.action.setTag(null);
    this.back.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every mask in executeBindings includes 0x40, so a full invalidation redraws every part.
      mDirtyFlags = 0x40L;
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
    // Booleans and Integers are cast and then unboxed, so null for one of those variables throws
    // NullPointerException. An unknown id returns false.
    if (BR.action == variableId) {
      setAction((String) variable);
    }
    else if (BR.actionVisibility == variableId) {
      setActionVisibility((Boolean) variable);
    }
    else if (BR.backVisibility == variableId) {
      setBackVisibility((Boolean) variable);
    }
    else if (BR.backgroundColorId == variableId) {
      setBackgroundColorId((Integer) variable);
    }
    else if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.titleId == variableId) {
      setTitleId((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAction(@Nullable String Action) {
    this.mAction = Action;
    synchronized(this) {
      // OR-ing keeps bits that are already pending, so several setters called before one pass are
      // all applied in that pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.action);
    // requestRebind schedules a later binding pass rather than running one now.
    super.requestRebind();
  }

  public void setActionVisibility(boolean ActionVisibility) {
    this.mActionVisibility = ActionVisibility;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.actionVisibility);
    super.requestRebind();
  }

  public void setBackVisibility(boolean BackVisibility) {
    this.mBackVisibility = BackVisibility;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.backVisibility);
    super.requestRebind();
  }

  public void setBackgroundColorId(int BackgroundColorId) {
    this.mBackgroundColorId = BackgroundColorId;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.backgroundColorId);
    super.requestRebind();
  }

  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  public void setTitleId(int TitleId) {
    this.mTitleId = TitleId;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.titleId);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The values are read after the lock is released. A setter that runs meanwhile sets its bit
    // again, so the next pass picks up its value.
    String action = mAction;
    boolean actionVisibility = mActionVisibility;
    boolean backVisibility = mBackVisibility;
    int backgroundColorId = mBackgroundColorId;
    String title = mTitle;
    int titleId = mTitleId;
    String titleText = null;

    // 0x70 is title (0x10), titleId (0x20) or full invalidation (0x40), so a change to either
    // source recomputes the text. With title null and titleId set to a resource, the text is that
    // resource's string; a title of "Shop" wins over any titleId.
    if ((dirtyFlags & 0x70L) != 0) {
      // title ?? (titleId != 0 ? context.getString(titleId) : null)
      titleText = title != null ? title : (titleId != 0 ? getRoot().getContext().getString(titleId) : null);
    }
    if ((dirtyFlags & 0x41L) != 0) {
      TextViewBindingAdapter.setText(this.action, action);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      // GONE takes the view out of layout, so a hidden action leaves no space behind.
      this.action.setVisibility(actionVisibility ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      this.back.setVisibility(backVisibility ? View.VISIBLE : View.GONE);
    }
    // A zero id skips this step, so setting backgroundColorId back to 0 keeps the last color
    // shown.
    if ((dirtyFlags & 0x48L) != 0 && backgroundColorId != 0) {
      // The color is resolved against the root view's context and wrapped in a new ColorDrawable
      // each time this step runs.
      ViewBindingAdapter.setBackground(this.mboundView0, new android.graphics.drawable.ColorDrawable(getColorFromResource(this.mboundView0, backgroundColorId)));
    }
    if ((dirtyFlags & 0x70L) != 0) {
      TextViewBindingAdapter.setText(this.title, titleText);
    }
  }
}

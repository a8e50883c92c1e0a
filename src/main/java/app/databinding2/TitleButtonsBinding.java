/*
 * Binds a fixed, underlined title into a layout that holds a title and two buttons. It has no
 * variables and no observable slots, so the invalidateAll() call in the constructor is what sets
 * the only dirty bit, and executeBindings() then writes the title from the ResourceIds.title
 * string.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.ViewIds;
import app.resources.ResourceIds;
import widgets.TextStyleAdapters;

public class TitleButtonsBinding extends TitleButtonsBindingBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The two buttons are found by id at indexes 2 and 3; the constructor passes bindings[3]
    // first, then bindings[2], to the base.
    sViewsWithIds.put(ViewIds.startButton, 2);
    sViewsWithIds.put(ViewIds.endButton, 3);
  }
  // views
  public final LinearLayout rootLayout;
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
          // 0x1 is the only bit, so it both marks the initial bind and gates the title write in
          // executeBindings().
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No slots were declared (0 is passed to the base), so no id matches and every change
      // returns false.
      switch (localFieldId) {
      }
      return false;
  }

  public long mDirtyFlags = -1L;

  public TitleButtonsBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 4 slots: the root layout at 0, the title at 1, and the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public TitleButtonsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (Button) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs only after invalidateAll(), since no other path sets a dirty bit.
    if ((dirtyFlags & 0x1L) != 0) {
      TextView view = this.titleText;
      // The string is looked up through the view's own resources on each pass, so it follows the
      // configuration in effect at bind time.
      TextStyleAdapters.setUnderlinedTitle(view, view.getResources().getString(ResourceIds.title));
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

}

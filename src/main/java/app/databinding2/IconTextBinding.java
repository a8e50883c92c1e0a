/*
 * Binds one LabelViewModel to an icon image inside a constraint layout: setting the model, or any
 * change the model reports, marks a dirty bit, and executeBindings() later passes the model's icon
 * URL to IconResolver.loadImage on the icon view. Dirty state lives in mDirtyFlags, which is read
 * and written only while synchronized on the binding. The setter and the change callback only set
 * bits and request a rebind, and executeBindings() takes and clears the bits in one locked step.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusIcon;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import label.LabelViewModel;
import ui.widgets.IconResolver;

public class IconTextBinding extends IconTextBindingBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Gives the view with id ViewIds.icon binding slot 2, so mapBindings places it at bindings[2],
    // which the constructor casts to OctopusIcon.
    sViewsWithIds.put(ViewIds.icon, 2);
  }
  // views
  public final ConstraintLayout rootLayout;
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
          // 0x4 is the initial-bind bit; it falls within the 0x7 mask checked in executeBindings(), so the image
          // is loaded on the first pass.
          mDirtyFlags = 0x4L;
      }
      requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onChangeErrorError((LabelViewModel) object, fieldId);
      }
      return false;
  }
  /**
   * Runs for observable slot 0, the bound model: BR._all sets 0x1 and BR.iconUrl sets 0x2, and
   * both bits fall inside the 0x7 mask that executeBindings() tests. Any other property returns
   * false and leaves the flags alone.
   */
  public final boolean onChangeErrorError(LabelViewModel Error, int fieldId) {
      if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      else if (fieldId == BR.iconUrl) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }

  /**
   * All ones until invalidateAll() runs, so the binding reports pending work from construction.
   */
  public long mDirtyFlags = -1L;

  public IconTextBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 3 is the size of the bindings array: index 0 is the root layout, 1 the image and 2 the icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public IconTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (OctopusIcon) bindings[2]
        );
    this.iconImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // localize variables for thread safety
    LabelViewModel error = mError;
    // Any of the three bits triggers a reload: model replaced (0x1), icon URL changed (0x2) or
    // initial bind (0x4). With no model the URL is null, and loadImage still receives that null.
    long dirtyFlagsError = dirtyFlags & 0x7L;
    java.lang.String errorIconUrl = dirtyFlagsError != 0 && error != null ? error.getIconUrl() : null;
    if (dirtyFlagsError != 0) {
      IconResolver.loadImage(this.iconImage, errorIconUrl);
    }
  }

  @Override
  public void setError(@androidx.annotation.Nullable LabelViewModel Error) {
    // Registers the new model on slot 0, so its property changes reach onFieldChange.
    updateRegistration(0, Error);
    this.mError = Error;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setError((LabelViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

}

/*
 * Drives the visibility of the progress bar and message text from whether the bound SyncService
 * reports it is updating. setViewModel and property notifications set dirty bits and request a
 * rebind. executeBindings reads isUpdating once and applies the result to both views. This binding
 * has no click handlers.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import dashboard.SyncService;
import adapters.ViewBindingAdapters;

public class ProgressBindingImpl extends ProgressBinding {

   public static final ViewDataBinding.IncludedLayouts sIncludes;

   public static final SparseIntArray sViewsWithIds;

   public final ConstraintLayout rootLayout;

   /**
    * 0x1 means the view model was replaced or all properties changed, 0x2 means updating changed,
    * and 0x4 is a full invalidation. Any of them triggers the same visibility update.
    */
   public long dirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // The guideline is the only id-only view and takes slot 3. Slot 1 is the message text and
      // slot 2 is the progress bar.
      sViewsWithIds.put(ViewIds.guideline_top, 3);
   }

   public ProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   public ProgressBindingImpl(DataBindingComponent bindingComponent, View root,
       Object[] bindings) {
      super(bindingComponent, root, 1, (Guideline) bindings[3], (ProgressBar) bindings[2], (TextView) bindings[1]);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.progressBar.setTag(null);
      this.messageText.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      SyncService viewModel = mViewModel;
      boolean boolean1 = false;
      // With no view model, boolean1 stays false and both views receive setVisible(false).
      if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.syncing
                boolean1 = viewModel.isUpdating();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views receive the same value in every pass, so their visibility always matches.
            ViewBindingAdapters.setVisible(this.progressBar, boolean1);
            ViewBindingAdapters.setVisible(this.messageText, boolean1);
        }
    }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (dirtyFlags != 0) {
            return true;
         }
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         dirtyFlags = 0x4L;
      }
      requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (BR.viewModel == variableId) {
         setViewModel((SyncService) variable);
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setViewModel(SyncService viewModel) {
      // Registers for the new SyncService's property changes in slot 0 before storing it.
      updateRegistration(0, viewModel);
      this.mViewModel = viewModel;
      synchronized(this) {
         dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0 :
            return onFieldChangeInternal((SyncService) object, fieldId);
      }
      return false;
   }

   /**
    * BR.updating sets only 0x2, yet executeBindings rereads isUpdating for any of the three bits.
    * Returning true makes the base class schedule that rebind.
    */
   public final boolean onFieldChangeInternal(SyncService viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.updating) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}

/*
 * Binds a VehiclePasswordViewModel to the device-info layout. Its label fills valueText, its
 * password fills detailText, and its expanded flag is passed to setVisible for detailText. Each
 * observed property has its own dirty bit, so a notification for one property makes
 * executeBindings read and set only that property's views. Three taps are routed through
 * ClickCallback instances back to onCallbackClick, which calls navigate, toggleExpanded or
 * clearSubject on the current view model.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickCallback;
import app.vehicle2.VehiclePasswordViewModel;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;

public class DeviceInfoBindingImpl extends DeviceInfoBinding implements ClickCallback.Listener {

   public static final ViewDataBinding.IncludedLayouts sIncludes;

   public static final SparseIntArray sViewsWithIds;

   public final ConstraintLayout rootLayout;

   public final View.OnClickListener retryClickListener;

   public final View.OnClickListener connectClickListener;

   public final View.OnClickListener cancelClickListener;

   /**
    * Bit 0x1 means the view model was replaced or all properties changed, 0x2 is password, 0x4 is
    * expanded, 0x8 is label, and 0x10 is a full invalidation. The constructor sets 0x10 in place
    * of the initial all-ones value.
    */
   public long dirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // The id-only views fill slots 5 to 10 of the 11-slot array. Slots 0 to 4 are the root and
      // the four views the bindings touch.
      sViewsWithIds.put(ViewIds.guideline_start, 5);
      sViewsWithIds.put(ViewIds.guideline_end, 6);
      sViewsWithIds.put(ViewIds.guideline_center, 7);
      sViewsWithIds.put(ViewIds.caption, 8);
      sViewsWithIds.put(ViewIds.separator, 9);
      sViewsWithIds.put(ViewIds.description, 10);
   }

   public DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
   }

   public DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root,
       Object[] bindings) {
      super(bindingComponent, root, 1, (Guideline) bindings[5], (ImageButton) bindings[1], (TextView) bindings[4], (TextView) bindings[10], (Guideline) bindings[7], (TextView) bindings[3], (TextView) bindings[2], (View) bindings[9], (TextView) bindings[8], (Guideline) bindings[6]);
      this.backButton.setTag(null);
      this.titleText.setTag(null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.valueText.setTag(null);
      this.detailText.setTag(null);
      setRootTag(root);
      // listeners
      this.retryClickListener = new ClickCallback(this, 2);
      this.connectClickListener = new ClickCallback(this, 3);
      this.cancelClickListener = new ClickCallback(this, 1);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      VehiclePasswordViewModel viewModel = mViewModel;
      boolean viewModelExpanded = false;
      String viewModelLabel = null;
      String viewModelPassword = null;
      // 0x1f is the union of every bit, so any pending change enters the read block. Each inner
      // mask combines one property bit with 0x1 and 0x10.
      if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is 0x10, 0x4 and 0x1. For example, a password change alone (0x2) skips this
            // read, which leaves viewModelExpanded false but also skips the visibility update that
            // would use it.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                            // read viewModel.expanded
                            viewModelExpanded = viewModel.getExpanded();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                            // read viewModel.label
                            viewModelLabel = viewModel.getLabel();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.getPassword();
                    }
            }
        }
        // Listener attachment waits for a full invalidation, so replacing the view model does not
        // reattach them.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(this.cancelClickListener);
            this.titleText.setOnClickListener(this.connectClickListener);
            this.valueText.setOnClickListener(this.retryClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelLabel);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, viewModelPassword);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // With a null view model the flag stays false, and setVisible receives false for
            // detailText.
            ViewBindingAdapters.setVisible(this.detailText, viewModelExpanded);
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
         dirtyFlags = 0x10L;
      }
      requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (BR.viewModel == variableId) {
         setViewModel((VehiclePasswordViewModel) variable);
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setViewModel(VehiclePasswordViewModel viewModel) {
      // Swaps the listener in slot 0 to the new view model. Passing null leaves nothing observed,
      // and later reads fall back to null text and false.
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
            return onFieldChangeInternal((VehiclePasswordViewModel) object, fieldId);
      }
      return false;
   }

   @Override
   public final void onCallbackClick(int sourceId , View callbackArg_0) {
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      VehiclePasswordViewModel viewModel = mViewModel;


      // Clicks with no view model set do nothing.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {



         switch(sourceId) {
            case 2: {
               // viewModel.toggleExpanded()
               viewModel.toggleExpanded();
               break;
            }
            case 1: {
               // viewModel.navigate()
               viewModel.navigate();
               break;
            }
            case 3: {
               // viewModel.clearSubject()
               viewModel.clearSubject();
               break;
            }
         }
      }
   }

   /**
    * Maps each observed property id to its own bit. An id not listed returns false and triggers no
    * rebind.
    */
   public final boolean onFieldChangeInternal(VehiclePasswordViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.expanded) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}

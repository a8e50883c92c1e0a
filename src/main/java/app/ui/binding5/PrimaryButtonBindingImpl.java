/*
 * Forwards three clicks from the primary-button layout to a CounterStore, and derives no view
 * content from it. executeBindings attaches the ClickCallback listeners only when the
 * full-invalidation bit is set. At click time, each callback's id selects onCloseClicked,
 * onPrimaryClicked or onTitleClicked on whatever CounterStore is current. Setting the view model
 * or receiving a change notification marks a bit that executeBindings does not test, so such a
 * rebind changes no view.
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

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import callback.ClickCallback;
import counter.CounterStore;
import resources.BindingVariables;
import app.featureflags2.ViewIds;

public class PrimaryButtonBindingImpl extends PrimaryButtonBinding implements ClickCallback.Listener {

   public static final ViewDataBinding.IncludedLayouts sIncludes;

   public static final SparseIntArray sViewsWithIds;

   public final ConstraintLayout rootLayout;

   public final View.OnClickListener actionClickListener;

   public final View.OnClickListener closeClickListener;

   public final View.OnClickListener primaryClickListener;

   /**
    * 0x1 records a replaced view model or an all-properties notification, and 0x2 records a full
    * invalidation.
    */
   public long dirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Slots 4 to 7 of the 8-slot array hold the id-only views. Slots 1 to 3 hold the action
      // button, the primary button and the title.
      sViewsWithIds.put(ViewIds.guideline_start, 4);
      sViewsWithIds.put(ViewIds.guideline_end, 5);
      sViewsWithIds.put(ViewIds.guideline_center, 6);
      sViewsWithIds.put(ViewIds.subtitle, 7);
   }

   public PrimaryButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   public PrimaryButtonBindingImpl(DataBindingComponent bindingComponent, View root,
       Object[] bindings) {
      super(bindingComponent, root, 1, (Guideline) bindings[4], (ImageButton) bindings[1], (Guideline) bindings[5], (TextView) bindings[3], (Guideline) bindings[6], (TextView) bindings[7], (OctopusButtonPrimary) bindings[2]);
      this.actionButton.setTag(null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.titleText.setTag(null);
      this.primaryButton.setTag(null);
      setRootTag(root);
      // listeners
      this.actionClickListener = new ClickCallback(this, 3);
      this.closeClickListener = new ClickCallback(this, 1);
      this.primaryClickListener = new ClickCallback(this, 2);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      // The click handlers read mViewModel at click time, so attaching them once is enough even
      // when the view model changes later.
      if ((dirtyFlags & 0x2L) != 0) {
         this.actionButton.setOnClickListener(this.closeClickListener);
         this.titleText.setOnClickListener(this.actionClickListener);
         this.primaryButton.setOnClickListener(this.primaryClickListener);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      // Reports true even when only bit 0x1 is set, though the pass that follows updates nothing.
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
         // This is an assignment, not an OR, so a pending bit 0x1 is discarded. That has no effect
         // because executeBindings never tests 0x1.
         dirtyFlags = 0x2L;
      }
      requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (BindingVariables.VIEW_MODEL == variableId) {
         setViewModel((CounterStore) variable);
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setViewModel(CounterStore viewModel) {
      // Observes the new CounterStore in slot 0, so its notifications reach onFieldChangeInternal.
      updateRegistration(0, viewModel);
      this.mViewModel = viewModel;
      synchronized(this) {
         dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BindingVariables.VIEW_MODEL);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0 :
            return onFieldChangeInternal((CounterStore) object, fieldId);
      }
      return false;
   }

   @Override
   public final void onCallbackClick(int sourceId , View callbackArg_0) {
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      CounterStore viewModel = mViewModel;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      // Clicks are dropped while no CounterStore is set.
      if (viewModelJavaLangObjectNull) {



         switch(sourceId) {
            case 2: {
               // viewModel.onPrimaryClicked()
               viewModel.onPrimaryClicked();
               break;
            }
            case 1: {
               // viewModel.onCloseClicked()
               viewModel.onCloseClicked();
               break;
            }
            case 3: {
               // viewModel.onTitleClicked()
               viewModel.onTitleClicked();
               break;
            }
         }
      }
   }

   public final boolean onFieldChangeInternal(CounterStore viewModel, int fieldId) {
        // Only an all-properties notification is recognized. Every other property id returns false
        // and requests no rebind.
        if (fieldId == BindingVariables.ALL) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}

/*
 * Keeps the connection layout in step with a ReportService. The connection state drives the status
 * text and whether retry and connect are enabled, and three button clicks are forwarded to the
 * view model. Changes arrive through setViewModel or through property notifications routed to
 * onFieldChange, and each one sets a bit in dirtyFlags and requests a rebind. executeBindings then
 * swaps the bits out under the lock and updates only the views whose bits are set. The
 * constructor's invalidateAll makes the first pass both read the view model and attach the click
 * listeners.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.StatusBindingAdapter;
import ble.BleConnection;
import callback.ClickCallback;
import report.ReportService;
import resources.BindingVariables;
import app.featureflags2.ViewIds;
import scooter.ble.StateSnapshot;

public class ConnectionBindingImpl extends ConnectionBinding implements ClickCallback.Listener {

   public static final ViewDataBinding.IncludedLayouts sIncludes;

   public static final SparseIntArray sViewsWithIds;

   public final ConstraintLayout rootLayout;

   public final View.OnClickListener connectClickListener;

   public final View.OnClickListener retryClickListener;

   public final View.OnClickListener cancelClickListener;

   /**
    * Bit 0x1 means the view model was replaced or reported that all properties changed, 0x2 means
    * its state property changed, and 0x4 means a full invalidation. The constructor's
    * invalidateAll replaces the initial all-ones value with 0x4.
    */
   public long dirtyFlags = -1L;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Views that have an id but no binding expression get slots 5 to 9 in the array that
      // mapBindings fills. Slots 0 to 4 hold the root and the views the bindings touch.
      sViewsWithIds.put(ViewIds.guideline_end, 5);
      sViewsWithIds.put(ViewIds.guideline_center, 6);
      sViewsWithIds.put(ViewIds.guideline_bottom, 7);
      sViewsWithIds.put(ViewIds.divider, 8);
      sViewsWithIds.put(ViewIds.icon, 9);
   }

   public ConnectionBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   public ConnectionBindingImpl(DataBindingComponent bindingComponent, View root,
       Object[] bindings) {
      // Casts each mapped slot to its view type, so a layout change that puts a different kind of
      // view in a slot makes this cast throw ClassCastException.
      super(bindingComponent, root, 1, (TextView) bindings[2], (Guideline) bindings[6], (View) bindings[8], (ImageButton) bindings[4], (ImageButton) bindings[1], (ImageView) bindings[9], (Guideline) bindings[5], (Guideline) bindings[7], (ImageButton) bindings[3]);
      // Clearing the tags removes the markers mapBindings used to locate the bound views.
      this.statusText.setTag(null);
      this.retryButton.setTag(null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.cancelButton.setTag(null);
      this.connectButton.setTag(null);
      setRootTag(root);
      // listeners
      this.connectClickListener = new ClickCallback(this, 2);
      // The integer passed to each ClickCallback is the sourceId that onCallbackClick switches on:
      // 1 is cancel, 2 is connect and 3 is retry.
      this.retryClickListener = new ClickCallback(this, 3);
      this.cancelClickListener = new ClickCallback(this, 1);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
         // Taking and clearing the bits in one locked step means a change flagged while the views
         // are updating lands in the next pass instead of being lost.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      ReportService viewModel = mViewModel;
      StateSnapshot state = null;
      boolean boolean1 = false;
      BleConnection.ConnectionState connectionStateGetConnectionState = null;
      if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.state
                state = viewModel.getState();
            }
            if (state != null) {
                // read viewModel.state.connectionState
                connectionStateGetConnectionState = state.getConnectionState();
            }
            // read viewModel.state.connectionState == BleConnection.ConnectionState.CONNECTED
            boolean1 = (connectionStateGetConnectionState) == (BleConnection.ConnectionState.CONNECTED);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // bindStatus can receive a null state when the view model or its state is absent.
            StatusBindingAdapter.bindStatus(this.statusText, state);
            this.retryButton.setEnabled(boolean1);
            this.connectButton.setEnabled(boolean1);
        }
        // Only a full invalidation carries bit 0x4, so the listeners are attached on the first
        // pass and after invalidateAll, not on every state change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.retryButton.setOnClickListener(this.retryClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.connectButton.setOnClickListener(this.connectClickListener);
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
      if (BindingVariables.VIEW_MODEL == variableId) {
         setViewModel((ReportService) variable);
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setViewModel(ReportService viewModel) {
      // Moves the property-change listener in observable slot 0 from the previous view model to
      // this one, so later notifications reach onFieldChange.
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
            // Returning true tells the base class the change needs a rebind. Any other property id
            // is ignored and returns false.
            return onFieldChangeInternal((ReportService) object, fieldId);
      }
      return false;
   }

   @Override
   public final void onCallbackClick(int sourceId , View callbackArg_0) {
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      ReportService viewModel = mViewModel;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      // A click before a view model is set, or after it is cleared, is dropped.
      if (viewModelJavaLangObjectNull) {



         switch(sourceId) {
            case 1: {
               // viewModel.cancel()
               viewModel.cancel();
               break;
            }
            case 3: {
               // viewModel.retry()
               viewModel.retry();
               break;
            }
            case 2: {
               // viewModel.connect()
               viewModel.connect();
               break;
            }
         }
      }
   }

   public final boolean onFieldChangeInternal(ReportService viewModel, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.STATE) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}

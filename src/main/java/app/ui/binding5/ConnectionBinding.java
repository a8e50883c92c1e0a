/*
 * Declares the view handles and the view-model slot for the connection layout, and inflates that
 * layout through the data binding library. The static inflate overloads pass LayoutIds.CONNECTION
 * to inflateInternal, which builds the concrete binding subclass and returns it with these fields
 * already set. The subclass supplies setViewModel, stores the ReportService in mViewModel and
 * schedules a rebind.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import report.ReportService;
import app.featureflags2.LayoutIds;

public abstract class ConnectionBinding extends ViewDataBinding {
   public final TextView statusText;

   public final Guideline topGuideline;

   public final View divider;

   /**
    * Assigning this field directly, rather than through setViewModel, registers no change listener
    * and marks nothing dirty, so the views are not refreshed.
    */
   public ReportService mViewModel;

   public final ImageButton retryButton;

   public final ImageButton cancelButton;

   public final ImageView iconImage;

   public final Guideline startGuideline;

   public final Guideline endGuideline;

   public final ImageButton connectButton;

   /**
    * Each view argument is stored as given. _localFieldCount sizes the set of observable slots the
    * base class tracks, and the subclass passes 1 for its single view model.
    */
   public ConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
       TextView statusText, Guideline topGuideline, View divider, ImageButton retryButton,
       ImageButton cancelButton, ImageView iconImage, Guideline startGuideline,
       Guideline endGuideline, ImageButton connectButton) {
      super(_bindingComponent, _root, _localFieldCount);
      this.statusText = statusText;
      this.topGuideline = topGuideline;
      this.divider = divider;
      this.retryButton = retryButton;
      this.cancelButton = cancelButton;
      this.iconImage = iconImage;
      this.startGuideline = startGuideline;
      this.endGuideline = endGuideline;
      this.connectButton = connectButton;
   }

   public abstract void setViewModel(ReportService viewModel);

   @Deprecated
   public static ConnectionBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot, Object component) {
      return ViewDataBinding.<ConnectionBinding>inflateInternal(inflater, LayoutIds.CONNECTION, root, attachToRoot, component);
   }

   public static ConnectionBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot) {
      // Falls back to the app-wide default DataBindingComponent, so callers without a custom
      // component can use this overload.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
}

/*
 * Holds the progress layout's guideline, progress bar and message text, plus a SyncService slot.
 * Its inflate overloads pass LayoutIds.PROGRESS to inflateInternal along with the caller's parent
 * and attachToRoot flag, so the view can be attached on inflation. The concrete subclass supplies
 * setViewModel.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import dashboard.SyncService;

public abstract class ProgressBinding extends ViewDataBinding {
   public final Guideline startGuideline;

   public final ProgressBar progressBar;

   public final TextView messageText;

   /**
    * Read by the subclass during each rebind, where a null value counts as not updating.
    */
   public SyncService mViewModel;

   public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
       Guideline startGuideline, ProgressBar progressBar, TextView messageText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.startGuideline = startGuideline;
      this.progressBar = progressBar;
      this.messageText = messageText;
   }

   public abstract void setViewModel(SyncService viewModel);

   @Deprecated
   public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot, Object component) {
      return ViewDataBinding.<ProgressBinding>inflateInternal(inflater, LayoutIds.PROGRESS, root, attachToRoot, component);
   }

   public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot) {
      // Delegates using the default DataBindingComponent.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
}

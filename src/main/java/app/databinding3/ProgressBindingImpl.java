/*
 * Binds the progress layout to a VehicleTorreTixViewModel. Setting the item, or a change
 * notification from it, ORs one bit into mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears the flags, computes only the values whose bits are set, and pushes them
 * into the views. The loading state switches between the progress bar and the content views, the
 * vehicle code fills the subtitle, and report availability and text drive the confirm button.
 * Three click callbacks route the icon, cancel and confirm buttons back through onClick to the
 * item.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import adapters.ViewBindingAdapters;
import callback.ClickHandler;
import app.selvaria.VehicleTorreTixViewModel;
import com.aldenor.app.BR;
import app.dravavel.StringRes;
import app.featureflags2.ViewIds;
import textbinding.TextBindingAdapter;

public class ProgressBindingImpl extends ProgressBinding implements ClickHandler.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Kept only in this class because the abstract binding has no field for it. It sits in slot 5
   * and is shown or hidden together with the content.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Ids: mCallback1 carries 3 and serves the confirm button, mCallback2 carries 1 for the icon,
   * and mCallback3 carries 2 for the cancel button. onClick switches on these ids.
   */
  @Nullable
  public final View.OnClickListener mCallback1;

  @Nullable
  public final View.OnClickListener mCallback2;

  @Nullable
  public final View.OnClickListener mCallback3;

  /**
   * Bits: 0x1 item replaced or whole-object change, 0x2 loading, 0x4 vehicleCode, 0x8
   * sendReportAvailable, 0x10 submitReport, 0x20 full rebind from invalidateAll.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the views located by id are mapped here, to slots 10 to 14; slots 0 to 9 hold the root
    // and the tagged views.
    sViewsWithIds.put(ViewIds.guideHeader, 10);
    sViewsWithIds.put(ViewIds.guideFooter, 11);
    sViewsWithIds.put(ViewIds.guideDetail, 12);
    sViewsWithIds.put(ViewIds.guideIcon, 13);
    sViewsWithIds.put(ViewIds.layoutTags, 14);
  }

  public ProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses fifteen slots, 0 to 14; slot 5 is the scroll view that only this class keeps.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public ProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Guideline) bindings[10]
        , (ImageView) bindings[1]
        , (Guideline) bindings[13]
        , (LinearLayout) bindings[6]
        , (OctopusButtonSecondary) bindings[7]
        , (FlexboxLayout) bindings[14]
        , (TextView) bindings[4]
        , (Guideline) bindings[12]
        , (ProgressBar) bindings[9]
        , (OctopusButtonPrimary) bindings[8]
        , (Guideline) bindings[11]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[0]
        );
    this.iconView.setTag(null);
    this.contentLayout.setTag(null);
    this.cancelButton.setTag(null);
    this.detailView.setTag(null);
    this.scrollView = (ScrollView) bindings[5];
    this.scrollView.setTag(null);
    this.progressBar.setTag(null);
    this.confirmButton.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 3);
    mCallback2 = new ClickHandler(this, 1);
    mCallback3 = new ClickHandler(this, 2);
    // Schedules the first pass with bit 0x20, which attaches the three click listeners and
    // computes every value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x20 alone is enough, because every mask tested in executeBindings includes it.
        mDirtyFlags = 0x20L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The item is bound under the viewModel variable id, so it is set through that id and
    // announced with BR.viewModel.
    if (BR.viewModel == variableId) {
      setItem((VehicleTorreTixViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable VehicleTorreTixViewModel Item) {
    // Observes the new item as local field 0 and stops observing the previous one, so onChangeItem
    // receives only the current item's notifications.
    updateRegistration(0, Item);
    this.mStatus = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((VehicleTorreTixViewModel) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeItem(VehicleTorreTixViewModel Item, int fieldId) {
    // Each known property marks only its own bit, so a loading change updates visibility without
    // reformatting the subtitle. Unknown properties return false and leave the views alone.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.loading) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.vehicleCode) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.sendReportAvailable) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.submitReport) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the snapshot, so values come from whichever item is current when the pass runs.
    VehicleTorreTixViewModel item = mStatus;
    boolean itemIsLoading;
    boolean notLoading;
    boolean itemIsSendReportAvailable;
    String vehicleCodeText;
    String submitReportText;

    // 0x3f covers all six bits; when none is set, nothing is computed.
    if ((dirtyFlags & 0x3fL) != 0) {
        // 0x23 means full rebind, item change or loading. A null item counts as not loading, so
        // the content shows and the progress bar hides.
        if ((dirtyFlags & 0x23L) != 0) {
          if (item != null) {
            itemIsLoading = item.isLoading();
          } else {
            itemIsLoading = false;
          }
          notLoading = !itemIsLoading;
        } else {
          itemIsLoading = false;
          notLoading = false;
        }
        if ((dirtyFlags & 0x25L) != 0) {
          // A null item formats as 0. For example, a code of 42 is passed as the single argument
          // to the vehicleCodeFormat string taken from the subtitle's resources.
          int vehicleCode = item != null ? item.getVehicleCode() : 0;
          vehicleCodeText = String.format(subtitleView.getResources().getString(StringRes.vehicleCodeFormat), vehicleCode);
        } else {
          vehicleCodeText = null;
        }
        // Each value is read only when its own bit, the item bit or the full-rebind bit is set. A
        // null item yields null text and a disabled confirm button.
        submitReportText = (dirtyFlags & 0x31L) != 0 && item != null ? item.getSubmitReport() : null;
        itemIsSendReportAvailable = (dirtyFlags & 0x29L) != 0 && item != null ? item.isSendReportAvailable() : false;
    } else {
        notLoading = false;
        itemIsLoading = false;
        itemIsSendReportAvailable = false;
        vehicleCodeText = null;
        submitReportText = null;
    }
    // Listeners are attached only on a full rebind and stay on the views across later passes.
    if ((dirtyFlags & 0x20L) != 0) {
        this.iconView.setOnClickListener(mCallback2);
        this.cancelButton.setOnClickListener(mCallback3);
        this.confirmButton.setOnClickListener(mCallback1);
    }
    // Example: a loading notification sets 0x2, which matches 0x23 here but not 0x25, 0x29 or
    // 0x31, so only visibility changes in that pass.
    if ((dirtyFlags & 0x23L) != 0) {
        ViewBindingAdapters.setVisible(this.contentLayout, (notLoading));
        ViewBindingAdapters.setVisible(this.detailView, (notLoading));
        ViewBindingAdapters.setVisible(this.scrollView, (notLoading));
        ViewBindingAdapters.setVisible(this.progressBar, (itemIsLoading));
        ViewBindingAdapters.setVisible(this.titleView, (notLoading));
        ViewBindingAdapters.setVisible(this.subtitleView, (notLoading));
    }
    if ((dirtyFlags & 0x29L) != 0) {
        this.confirmButton.setEnabled(itemIsSendReportAvailable);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        this.confirmButton.setText(submitReportText);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        TextBindingAdapter.setText(this.subtitleView, vehicleCodeText);
    }
  }


  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    VehicleTorreTixViewModel item = mStatus;
    boolean itemJavaLangObjectNull = false;

    // Cases 1 and 2, the icon and the cancel button, both go back; case 3, the confirm button,
    // sends the report. With a null item any click is ignored.
    switch(sourceId) {
      case 1: {
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

          item.onBackClick();
          }
        break;
      }
      case 2: {
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

          item.onBackClick();
          }
        break;
      }
      case 3: {
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

          item.onSendReportClick();
          }
        break;
      }
    }
  }
}

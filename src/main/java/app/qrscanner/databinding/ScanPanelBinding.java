/*
 * Binds the scan panel to a QrScannerPresenter and passes that presenter on to the included
 * scanner binding. Setting the model, or a change notice from it, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, reads only the properties
 * whose bits are set, writes them to the text views and finally runs the child binding's pending
 * work. The bits are 0x1 for the model, 0x2 for the scanner layout, 0x4 for the title, 0x8 for the
 * subtitle and 0x10 for a full refresh.
 */
package app.qrscanner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aldenor.app.BR;
import app.featureflags2.LayoutIds;
import app.qrscanner.callback.ClickHandler;
import app.qrscanner2.QrScannerPresenter;

public class ScanPanelBinding extends AbstractScanBinding implements ClickHandler.ClickCallback {

  /**
   * Five binding slots; only the root, slot 0, has an include, which the static block sets up.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

  public static final SparseIntArray sViewsWithIds;

  public final View.OnClickListener mCallback2;

  public final ConstraintLayout mboundView0;

  public long mDirtyFlags;

  static {
    // Slot 4 of the root view (index 0) is filled from the included base_qr_scanner rather
    // than a plain view.
    sIncludes.setIncludes(
        0,
        new String[] {
          "base_qr_scanner"
        },
        new int[] {
          4
        },
        new int[] {
          LayoutIds.baseQrScanner
        });
    // No views are looked up by plain id, so mapBindings finds all five slots from their binding
    // tags.
    sViewsWithIds = null;
  }

  public ScanPanelBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ScanPanelBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // The 2 is the number of observed slots: 0 for the presenter and 1 for the scanner layout,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (ImageView) bindings[1]
        , (AbstractScannerViewBinding) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.mDirtyFlags = -1L;
    this.imageView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.scannerLayout);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback2 = new ClickHandler(this, 1);
    // Replaces the -1 set above with the full refresh bit, so the first pass also installs the
    // click listener.
    invalidateAll();
  }

  /**
   * {@inheritDoc}
   *
   * <p>This resets the {@link ViewDataBinding} instance and causes it to be rebound with new
   * values.</p>
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
            // This is a plain assignment, not an OR, because 0x10 is in every mask that
            // executeBindings tests. The child is invalidated as well so that both layouts refresh
            // together.
            this.mDirtyFlags = 0x10L;
    }
    this.scannerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child also counts as pending work here.
    if (this.scannerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((app.qrscanner2.QrScannerPresenter) variable);
      }
      else {
        // Any id other than viewModel returns false, telling the caller that the value was not
        // applied.
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(final app.qrscanner2.QrScannerPresenter ViewModel) {
    // Moves the slot 0 observer to the new presenter, so its change notices arrive in
    // onFieldChange with localFieldId 0.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(
      final int localFieldId,
      final Object object,
      final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((app.qrscanner2.QrScannerPresenter) object, fieldId);
      case 1 :
        return onChangeScannerLayout((AbstractScannerViewBinding) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeViewModel(final app.qrscanner2.QrScannerPresenter Model, final int fieldId) {
    // Returning true makes the framework schedule a rebind; a field id not listed here returns
    // false, and nothing is redrawn.
    if (fieldId == BR._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.qrScannerTitle) {
      synchronized(this) {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.qrScannerSubtitle) {
      synchronized(this) {
        this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeScannerLayout(final AbstractScannerViewBinding ScannerLayout,
                                        final int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Only whole-object changes of the child are tracked. Bit 0x2 is in none of the masks that
        // executeBindings tests, so it triggers no reads there.
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Bits are read and cleared under the lock, so a change that arrives while bindings run sets
      // fresh bits for the next pass and is not wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        java.lang.String viewModelQrScannerSubtitle2 = null;
        java.lang.String viewModelQrScannerTitle2 = null;
        app.qrscanner2.QrScannerPresenter viewModel = this.viewModel;

        // 0x1d is 0x10|0x8|0x4|0x1, every bit that needs a property read. For example, a title
        // change alone gives 0x4, which passes 0x15 but not 0x19, so only getQrScannerTitle is
        // called.
        if ((dirtyFlags & 0x1dL) != 0) {


                if (((dirtyFlags & 0x15L) != 0) && (viewModel != null)) {
                        // read viewModel.qrScannerTitle2
                        viewModelQrScannerTitle2 = viewModel.getQrScannerTitle();
                }
                if (((dirtyFlags & 0x19L) != 0) && (viewModel != null)) {
                        // read viewModel.qrScannerSubtitle2
                        viewModelQrScannerSubtitle2 = viewModel.getQrScannerSubtitle();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageView.setOnClickListener(mCallback2);
        }
        // 0x11 means the child gets the presenter only when the model is replaced or on a full
        // refresh, not on title or subtitle changes.
        if ((dirtyFlags & 0x11L) != 0) {

            this.scannerLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelQrScannerSubtitle2);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelQrScannerTitle2);
        }
        // Runs the child's pending bindings now, so the presenter just passed to it is applied in
        // this same pass.
        ViewDataBinding.executeBindingsOn(this.scannerLayout);
  }

  // Listener Stub Implementations
  @Override
  public final void onClick(final int sourceId, final View callbackArg0) {
    // sourceId is not checked, because the only listener created here uses id 1. A click with no
    // presenter set does nothing.
    app.qrscanner2.QrScannerPresenter viewModel = this.viewModel;

    // viewModel != null
    boolean viewModelJavaUtilObjectsisNull = false;

    viewModelJavaUtilObjectsisNull = (viewModel) != (null);
    if (viewModelJavaUtilObjectsisNull) {



      viewModel.resetInputData();
    }
  }
}

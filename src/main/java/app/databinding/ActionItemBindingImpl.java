/*
 * Keeps an action item's title, label, primary button and secondary button in step with an
 * ActionItemViewModel. setViewModel and observed property changes set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits, calls only the getters they
 * select and pushes the values to the views. Clicks on the two buttons reach the model through
 * onClick, where a source number tells the buttons apart.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.ViewBindingAdapters;
import app.bindingadapters.TextBindingAdapter;
import app.callback.ClickCallback;
import app.viewmodel.ActionItemViewModel;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

public class ActionItemBindingImpl extends ActionItemBinding implements ClickCallback.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  // views
  public final LinearLayout layoutRoot;

  public final TextView titleView;

  public final OctopusButtonSecondary actionButton;

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback2;

  /**
   * Bits: 0x1 the view model itself, 0x2 title, 0x4 label, 0x8 buttonText, 0x10 secondaryText,
   * 0x20 enabled, 0x40 full invalidation; the constructor's invalidateAll replaces the starting -1
   * with just 0x40.
   */
  public long mDirtyFlags = -1L;

  public ActionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five views are located in the inflated tree: index 0 is the root LinearLayout, 1 the title,
    // 2 the label, 3 the primary button and 4 the secondary button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ActionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (OctopusButtonPrimary) bindings[3]
        , (TextView) bindings[2]
        );
    this.button.setTag(null);
    this.layoutRoot = (LinearLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.actionButton = (OctopusButtonSecondary) bindings[4];
    this.actionButton.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickCallback(this, 1);
    mCallback2 = new ClickCallback(this, 2);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change flagged while this pass runs keeps its bit
    // for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null view model these defaults are what get written below: texts are set to null and
    // false goes to setVisible.
    boolean enabled = false;
    java.lang.String buttonText = null;
    java.lang.String title = null;
    java.lang.String label = null;
    java.lang.String secondaryText = null;
    app.viewmodel.ActionItemViewModel viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText = viewModel;

    // 0x7f covers every bit, and each inner mask pairs one property bit with 0x1 and 0x40, so a
    // new model or a full invalidation rereads everything. Example: an enabled change sets only
    // 0x20, so 0x61 matches and isEnabled is read, while 0x43 does not match and the title is left
    // alone.
    if ((dirtyFlags & 0x7fL) != 0) {


      if ((dirtyFlags & 0x43L) != 0) {

        if (viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText != null) {
          // read viewModel.title
          title = viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText.getTitle();
        }
      }
      if ((dirtyFlags & 0x61L) != 0) {

        if (viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText != null) {
          // read viewModel.enabled
          enabled = viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText.isEnabled();
        }
      }
      if ((dirtyFlags & 0x49L) != 0) {

        if (viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText != null) {
          // read viewModel.buttonText
          buttonText = viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText.getButtonText();
        }
      }
      if ((dirtyFlags & 0x45L) != 0) {

        if (viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText != null) {
          // read viewModel.label
          label = viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText.getLabel();
        }
      }
      if ((dirtyFlags & 0x51L) != 0) {

        if (viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText != null) {
          // read viewModel.secondaryText
          secondaryText = viewModelButtonTextViewModelEnabledViewModelLabelViewModelTitleViewModelSecondaryText.getSecondaryText();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x40L) != 0) {

      // The callbacks are final and read the current model at click time, so they are attached
      // only on full invalidation.
      this.button.setOnClickListener(mCallback1);
      this.actionButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      this.button.setText(buttonText);
    }
    if ((dirtyFlags & 0x43L) != 0) {

      TextBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x51L) != 0) {

      this.actionButton.setText(secondaryText);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      ViewBindingAdapters.setVisible(this.actionButton, enabled);
    }
    if ((dirtyFlags & 0x45L) != 0) {

      TextBindingAdapter.setText(this.label, label);
    }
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel variable id is accepted; any other id returns false and leaves the
    // binding unchanged.
    if (app.resources.Bindings.viewModel == variableId) {
      setViewModel((ActionItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ActionItemViewModel viewModel) {
    // Registering the model in observable slot 0 before storing it makes its later property
    // notifications arrive in onFieldChange.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(app.resources.Bindings.viewModel);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, replacing any pending bits with 0x40, which every mask in
      // executeBindings includes.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  /**
   * Maps a changed property id to a dirty bit and returns true only for ids this layout tracks.
   * label sets 0x1, the same bit as a new model, so all fields are reread; subtitle sets 0x8, the
   * buttonText bit, so it rebinds the primary button's text.
   */
  public final boolean onChangeViewModel(ActionItemViewModel viewModel, int fieldId) {
    if (fieldId == app.resources.Bindings.label) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == app.resources.Bindings.buttonText) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == app.resources.Bindings.title) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == app.resources.Bindings.subtitle) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == app.resources.Bindings.enabled) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == app.resources.Bindings.secondaryText) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ActionItemViewModel) object, fieldId);
    }
    return false;
  }

  @Override
  public final void onClick(int userSource, android.view.View callbackArg_0) {
    // Source 1 is mCallback1 on the primary button and source 2 is mCallback2 on the secondary
    // one; while no model is set, a click does nothing.
    switch(userSource) {
      case 1: {
        // localize variables for thread safety
        // viewModel
        app.viewmodel.ActionItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {







          viewModel.onPrimaryClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel
        app.viewmodel.ActionItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {







          viewModel.onSecondaryClick();
        }
        break;
      }
    }
  }
}

/*
 * Binds the main screen's views to a PaymentScreenModel and a CardPaymentPresenter using a bitmask
 * of dirty flags. Setters and change callbacks only set bits and request a rebind. executeBindings
 * later snapshots and clears the mask under the lock, reads only the model getters whose bits are
 * set, writes the matching views and then runs the nested card input binding. Three click
 * listeners, numbered 1 to 3, are created once and routed through onCallbackClick to whatever
 * screen model is current, so replacing the model needs no new listeners.
 */
package app.ui.binding;

import com.aldenor.app.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;

import adapters.ListBindingAdapters;
import adapters.ViewBindingAdapters;
import callback.ClickCallback;
import checkout.item.PaymentScreenModel;
import checkout.item.SelectableItem;
import payment.card.CardPaymentPresenter;

public class MainScreenBindingImpl extends MainScreenBinding implements ClickCallback.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // There are ten slots in total. Slot 1, the root constraint layout, includes the card input
    // layout, and that layout's binding is placed in slot 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(1, new String[]{"layout_card_input"},
    new int[]{7}, new int[]{resources.LayoutIds.layout_card_input});
    sViewsWithIds = new SparseIntArray();
    // The two labels have ids but no expressions, so they take the last slots, 8 and 9, after
    // slots 0 to 7.
    sViewsWithIds.put(resources.ViewIds.secondLabel, 8);
    sViewsWithIds.put(resources.ViewIds.firstLabel, 9);
  }

  // views
  @NonNull
  public final ScrollView scrollView;

  // listeners
  @NonNull
  public final android.view.View.OnClickListener onActionClick;

  @NonNull
  public final android.view.View.OnClickListener onNavigationClick;

  @NonNull
  public final android.view.View.OnClickListener onContainerClick;

  // Dispatches the click callbacks created with the numbers 1 to 3.
  @Override
  public final void onCallbackClick(int _internalCallbackNumber, android.view.View _callbackArg_0) {
    // Each case reads the field once into a local, so the null check and the call see the same
    // model; a click with no model does nothing.
    switch(_internalCallbackNumber) {
      case 1: {
        PaymentScreenModel screenModel = this.screenModel;
        if ((screenModel != null)) {
          screenModel.onActionClick();
        }
        break;
      }
      case 2: {
        PaymentScreenModel screenModel = this.screenModel;
        if ((screenModel != null)) {
          screenModel.onNavigationClick();
        }
        break;
      }
      case 3: {
        PaymentScreenModel screenModel = this.screenModel;
        if ((screenModel != null)) {
          screenModel.onContainerClick();
        }
        break;
      }
    }
  }
  /**
   * Nine bits, listed at the end of the class. The field starts at -1 (all bits set), and
   * invalidateAll in the constructor overwrites it.
   */
  public long dirtyFlags = -1L;

  public MainScreenBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public MainScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 4 matches the observed slots in onFieldChange: card input 0, screen
    // model 1, item list 2, presenter 3. firstLabel is taken from slot 9 and secondLabel from slot
    // 8, matching the id table.
    super(bindingComponent, root, 4
        , (ConstraintLayout) bindings[1]
        , (OctopusText) bindings[3]
        , (PaymentFormBaseBinding) bindings[7]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (RecyclerView) bindings[4]
        , (LinearLayout) bindings[6]
        , (OctopusNavBar) bindings[2]
        );
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    // Links the included binding to this one; its pending work is run from executeBindings through
    // executeBindingsOn.
    setContainedBinding(cardInput);
    this.actionContainer.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.recyclerView.setTag(null);
    this.bottomLayout.setTag(null);
    this.navBar.setTag(null);
    setRootTag(root);
    // listeners
    this.onActionClick = new ClickCallback(this, 1);
    this.onNavigationClick = new ClickCallback(this, 2);
    this.onContainerClick = new ClickCallback(this, 3);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the invalidate-all bit 0x100 rather than ORing it in. Every mask tested in
        // executeBindings contains 0x100, so the next pass refreshes every view, and the included
        // binding is invalidated as well.
        dirtyFlags = 0x100L;
    }
    cardInput.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding also counts, so a pass is still reported as needed when
    // only the card input is dirty.
    if (cardInput.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by observed slot; an unknown slot returns false, meaning no rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onCardChanged((PaymentFormBaseBinding) object, fieldId);
      case 1 :
        return onScreenChanged((PaymentScreenModel) object, fieldId);
      case 2 :
        return onListChanged((ObservableList<SelectableItem>) object, fieldId);
      case 3 :
        return onStateChanged((CardPaymentPresenter) object, fieldId);
    }
    return false;
  }
  public final boolean onCardChanged(PaymentFormBaseBinding cardInput, int fieldId) {
    if (fieldId == resources.BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * BR._all marks the whole model dirty (0x2), while a single property change sets only its own
   * bit. For example, an actionVisible change sets 0x10, which reruns just the nav bar block whose
   * mask 0x112 contains it. Any other property id returns false.
   */
  public final boolean onScreenChanged(PaymentScreenModel screenModel, int fieldId) {
    if (fieldId == resources.BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == resources.BR.actionVisible) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == resources.BR.titleVisible) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == resources.BR.actionButtonVisible) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == resources.BR.bottomInfoVisible) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  public final boolean onListChanged(ObservableList<SelectableItem> items, int fieldId) {
    if (fieldId == resources.BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onStateChanged(CardPaymentPresenter presenter, int fieldId) {
    if (fieldId == resources.BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copies and clears the mask under the lock, so changes that arrive during this pass set fresh
    // bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PaymentScreenModel screenModel = this.screenModel;
    boolean screenModelNavIconVisible = false;
    boolean screenModelBottomInfoVisible = false;
    ObservableList<SelectableItem> screenModelItems = null;
    boolean screenModelIsActionVisible = false;
    boolean screenModelActionButtonVisible = false;
    boolean screenModelTitleVisible = false;
    boolean screenModelIsNavIconVisible = false;
    CardPaymentPresenter stateModel = this.stateModel;

    // 0x1f6 is the union of every mask that needs a screen model read (0x2, 0x4, 0x10 to 0x80, and
    // 0x100), so the whole block is skipped when only the card input (0x1) or the presenter (0x8)
    // changed.
    if ((dirtyFlags & 0x1f6L) != 0) {


      		if ((dirtyFlags & 0x112L) != 0) {
      			if (screenModel != null) {
      				// read screenModel.isActionVisible()
      				screenModelIsActionVisible = screenModel.isActionVisible();
      			}


      		}
      		// This is computed even when the model is null; in that case the action flag stays
      		// false, so the nav icon is shown.
      		if ((dirtyFlags & 0x112L) != 0) {

      				// read !screenModel.isActionVisible()
      				screenModelIsNavIconVisible = !screenModelIsActionVisible;
      		}
      		if ((dirtyFlags & 0x142L) != 0) {
      			if (screenModel != null) {
      				// read screenModel.isActionButtonVisible()
      				screenModelActionButtonVisible = screenModel.isActionButtonVisible();
      			}
      		}
      		// Mask 0x106 includes 0x4, so the list is fetched again when either the model or the
      		// observed list changes.
      		if ((dirtyFlags & 0x106L) != 0) {
      			if (screenModel != null) {
      				// read screenModel.getItems()
      				screenModelItems = screenModel.getItems();
      			}
      			// Moves slot 2's observation to the current list, or drops it when the list or the
      			// model is null, so later list changes set bit 0x4.
      			updateRegistration(2, screenModelItems);


      		}
      		if ((dirtyFlags & 0x122L) != 0) {
      			if (screenModel != null) {
      				// read screenModel.isTitleVisible()
      				screenModelTitleVisible = screenModel.isTitleVisible();
      			}
      		}
      		if ((dirtyFlags & 0x182L) != 0) {
      			if (screenModel != null) {
      				// read screenModel.isBottomInfoVisible()
      				screenModelBottomInfoVisible = screenModel.isBottomInfoVisible();
      			}
      		}
    }
    if ((dirtyFlags & 0x122L) != 0) {

      ViewBindingAdapters.setVisible(this.titleText, screenModelTitleVisible);
    }
    // The presenter is passed to the card input whenever bit 0x8 or 0x100 is set.
    if ((dirtyFlags & 0x108L) != 0) {

      this.cardInput.setPresenter(stateModel);
    }
    // This runs only on a full invalidation, because the listeners and the layout mode never
    // change and later passes can skip them.
    if ((dirtyFlags & 0x100L) != 0) {

      this.actionContainer.setOnClickListener(onContainerClick);
      ListBindingAdapters.setLayoutMode(this.recyclerView, 1);
      this.navBar.setActionClickListener(onActionClick);
      this.navBar.setNavigationClickListener(onNavigationClick);
    }
    if ((dirtyFlags & 0x142L) != 0) {

      ViewBindingAdapters.setVisible(this.actionContainer, screenModelActionButtonVisible);
    }
    if ((dirtyFlags & 0x106L) != 0) {

      ListBindingAdapters.setItems(this.recyclerView, screenModelItems, resources.LayoutIds.list_item);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      ViewBindingAdapters.setVisible(this.bottomLayout, screenModelBottomInfoVisible);
    }
    if ((dirtyFlags & 0x112L) != 0) {

      this.navBar.setIsActionVisible(screenModelIsActionVisible);
      this.navBar.setIsNavIconVisible(screenModelIsNavIconVisible);
    }
    // Runs the included binding's pending work after this binding's views are updated, including
    // the presenter just passed to it.
    executeBindingsOn(this.cardInput);
  }
  @Override
  public void setStateModel(@Nullable CardPaymentPresenter StateModel) {
    // Moves slot 3's observation to the new presenter before storing it, then sets bit 0x8,
    // notifies listeners about BR.presenter and schedules a pass.
    updateRegistration(3, StateModel);
    this.stateModel = StateModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(resources.BR.presenter);
    super.requestRebind();
  }
  @Override
  public void setScreenModel(@Nullable PaymentScreenModel screenModel) {
    // Follows the same pattern for slot 1 and bit 0x2; 0x2 is in every screen-model mask, so all
    // model-driven views refresh on the next pass.
    updateRegistration(1, screenModel);
    this.screenModel = screenModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(resources.BR.viewModel);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Unknown variable ids return false, telling the caller the variable does not belong to this
    // layout.
    if (resources.BR.viewModel == variableId) {
      setScreenModel((PaymentScreenModel) variable);
    }
    else if (resources.BR.presenter == variableId) {
      setStateModel((CardPaymentPresenter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }
  /* flag mapping
      flag 0 (0x1L): cardInput
      flag 1 (0x2L): screenModel
      flag 2 (0x4L): screenModel.getItems()
      flag 3 (0x8L): stateModel
      flag 4 (0x10L): screenModel.actionVisible
      flag 5 (0x20L): screenModel.titleVisible
      flag 6 (0x40L): screenModel.actionButtonVisible
      flag 7 (0x80L): screenModel.bottomInfoVisible
      flag 8 (0x100L): invalidate all
  flag mapping end*/
}

/*
 * Binds the internal settings screen to an InternalSettingsViewModel: it maps 17 views from the
 * layout, observes the view model and its two ToggleItem lists, and pushes list contents and
 * divider visibility into the views. Changes arrive through onFieldChange or setSettings, which
 * set bits in mDirtyFlags. executeBindings takes and clears those bits under the object lock and
 * refreshes only the views whose mask matches. Twelve ClickListenerAdapter instances carry fixed
 * ids back into handleClick, which forwards each to a view-model method and ignores clicks while
 * no view model is set. Click listeners and list layouts are installed only on the full rebind
 * that invalidateAll requests.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.internalsettings.presentation.InternalSettingsViewModel;
import com.aldenor.octopus.widget.OctopusInputField;
import com.aldenor.octopus.widget.OctopusNavBar;

import adapters.ListBindingAdapters;
import adapters.ViewBindingAdapters;
import app.ids.BindingKeys;
import app.ids.InternalSettingsLayoutIds;
import app.featureflags2.ViewIds;
import callback.ClickListenerAdapter;
import toggle.ToggleItem;

public class InternalSettingsBinding extends AbstractSettingsBinding implements ClickListenerAdapter.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id; the input field lands in slot 16 of the bindings array, the slot the
     * constructor casts to OctopusInputField.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.inputField, 16);
    }

    // views
    public final LinearLayout root;
    public final OctopusNavBar navBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RecyclerView itemsList;
    public final TextView emailText;
    public final TextView phoneText;
    public final RecyclerView secondList;
    public final TextView footerText;
    public final View divider;
    public final TextView actionOneText;
    public final TextView actionTwoText;
    public final TextView actionThreeText;
    public final TextView actionFourText;
    public final TextView actionFiveText;
    public final TextView actionSixText;
    // listeners
    public final View.OnClickListener onBackClick;
    public final View.OnClickListener onSubtitleClick;
    public final View.OnClickListener onPhoneClick;
    public final View.OnClickListener onTitleClick;
    public final View.OnClickListener onActionFiveClick;
    public final View.OnClickListener onActionSixClick;
    public final View.OnClickListener onActionThreeClick;
    public final View.OnClickListener onActionFourClick;
    public final View.OnClickListener onActionOneClick;
    public final View.OnClickListener onActionTwoClick;
    public final View.OnClickListener onNavigationClick;
    public final View.OnClickListener onFooterClick;
    /**
     * Pending work as bits: 0x1 first list changed, 0x2 view model set or its value changed, 0x4
     * second list changed, 0x8 view model title changed, 0x10 full rebind. The -1 start value is
     * replaced by 0x10 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    public InternalSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's 17 views, indices 0 to 16, into the array that the
        // other constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public InternalSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves observation slots 0, 1 and 2, the slots used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (OctopusInputField) bindings[16]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.navBar = (OctopusNavBar) bindings[1];
        this.navBar.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[11];
        this.subtitleText.setTag(null);
        this.itemsList = (RecyclerView) bindings[12];
        this.itemsList.setTag(null);
        this.emailText = (TextView) bindings[13];
        this.emailText.setTag(null);
        this.phoneText = (TextView) bindings[14];
        this.phoneText.setTag(null);
        this.secondList = (RecyclerView) bindings[15];
        this.secondList.setTag(null);
        this.footerText = (TextView) bindings[2];
        this.footerText.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.actionOneText = (TextView) bindings[4];
        this.actionOneText.setTag(null);
        this.actionTwoText = (TextView) bindings[5];
        this.actionTwoText.setTag(null);
        this.actionThreeText = (TextView) bindings[6];
        this.actionThreeText.setTag(null);
        this.actionFourText = (TextView) bindings[7];
        this.actionFourText.setTag(null);
        this.actionFiveText = (TextView) bindings[8];
        this.actionFiveText.setTag(null);
        this.actionSixText = (TextView) bindings[9];
        this.actionSixText.setTag(null);
        setRootTag(root);
        // Each adapter carries a fixed source id that handleClick switches on, so these ids must
        // stay in step with its cases.
        this.onBackClick = new ClickListenerAdapter(this, 12);
        this.onSubtitleClick = new ClickListenerAdapter(this, 10);
        this.onPhoneClick = new ClickListenerAdapter(this, 11);
        this.onTitleClick = new ClickListenerAdapter(this, 9);
        this.onActionFiveClick = new ClickListenerAdapter(this, 7);
        this.onActionSixClick = new ClickListenerAdapter(this, 8);
        this.onActionThreeClick = new ClickListenerAdapter(this, 5);
        this.onActionFourClick = new ClickListenerAdapter(this, 6);
        this.onActionOneClick = new ClickListenerAdapter(this, 3);
        this.onActionTwoClick = new ClickListenerAdapter(this, 4);
        this.onNavigationClick = new ClickListenerAdapter(this, 1);
        this.onFooterClick = new ClickListenerAdapter(this, 2);
        // Schedules the first full rebind, which installs the listeners and list layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x10 is inside every mask in executeBindings, so one full
            // pass refreshes everything and narrower bits add nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the initial 0x10, means executeBindings still has work to
            // do.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id says which registration fired: 0 is the first list, 1 the view model,
        // 2 the second list, matching the updateRegistration calls, so each cast holds only while
        // those slots keep those owners. Unknown ids return false and leave the flags unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeFirstList((ObservableList<ToggleItem>) object, fieldId);
            case 1:
                return onChangeViewModel((InternalSettingsViewModel) object, fieldId);
            case 2:
                return onChangeSecondList((ObservableList<ToggleItem>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeFirstList(ObservableList<ToggleItem> FirstList, int fieldId) {
        // Only notifications carrying BindingKeys.value mark the list dirty; returning true
        // reports the change as handled so a rebind can follow, while any other field id returns
        // false.
        if (fieldId == BindingKeys.value) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModel(InternalSettingsViewModel viewModel, int fieldId) {
        if (fieldId == BindingKeys.value) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BindingKeys.title) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSecondList(ObservableList<ToggleItem> SecondList, int fieldId) {
        if (fieldId == BindingKeys.value) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the binding variable id is accepted; any other id returns false, telling the caller
        // this layout has no such variable.
        if (BindingKeys.bindingVariable == variableId) {
            setSettings((InternalSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(InternalSettingsViewModel settings) {
        // Registering the view model in slot 1 is what routes its later notifications into
        // onChangeViewModel.
        updateRegistration(1, settings);
        this.viewModel = settings;
        synchronized (this) {
            // Bit 0x2 sits in all three masks 0x13, 0x16 and 0x1a, so a new view model refreshes
            // both lists and the divider.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingKeys.bindingVariable);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InternalSettingsViewModel viewModel = this.viewModel;
        ObservableList<ToggleItem> secondList = null;
        boolean ViewModelDetailVisibleDivider = false;
        ObservableList<ToggleItem> FirstList = null;

        // Worked example: after only a title change dirtyFlags is 0x8; 0x1a & 0x8 is nonzero so
        // the divider is recomputed, while 0x13 & 0x8 and 0x16 & 0x8 are zero, so neither list is
        // touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                ObservableList<ToggleItem> observableList;
                if (viewModel != null) {
                    observableList = viewModel.getFirstList();
                } else {
                    observableList = null;
                }
                // Re-registering slot 0 on each read keeps the observed list the same as the one
                // the view model returns now, and registers null when there is no view model.
                updateRegistration(0, observableList);
                FirstList = observableList;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    ViewModelDetailVisibleDivider = viewModel.isDividerVisible();
                }
            }
            // secondList stays null when no view model is set, and that null is both registered in
            // slot 2 and passed to setItems below.
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    secondList = viewModel.getSecondList();
                }
                updateRegistration(2, secondList);
            }
        }
        // Listeners and layout setup depend on nothing observed, so they run only on the full
        // rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.navBar.setNavigationClickListener(this.onNavigationClick);
            this.titleText.setOnClickListener(this.onTitleClick);
            this.subtitleText.setOnClickListener(this.onSubtitleClick);
            ListBindingAdapters.setLinearLayout(this.itemsList, (int) 1);
            // emailText gets the adapter with id 11 and phoneText the one with id 12; handleClick
            // sends both ids to onListActionClicked.
            this.emailText.setOnClickListener(this.onPhoneClick);
            this.phoneText.setOnClickListener(this.onBackClick);
            ListBindingAdapters.setLinearLayout(this.secondList, (int) 1);
            this.footerText.setOnClickListener(this.onFooterClick);
            this.actionOneText.setOnClickListener(this.onActionOneClick);
            this.actionTwoText.setOnClickListener(this.onActionTwoClick);
            this.actionThreeText.setOnClickListener(this.onActionThreeClick);
            this.actionFourText.setOnClickListener(this.onActionFourClick);
            this.actionFiveText.setOnClickListener(this.onActionFiveClick);
            this.actionSixText.setOnClickListener(this.onActionSixClick);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // FirstList is assigned only inside the matching 0x13 block above, so under this same
            // mask it holds whatever the view model returned, or null without one.
            ListBindingAdapters.setItems(this.itemsList, FirstList, InternalSettingsLayoutIds.itemLayout);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ListBindingAdapters.setItems(this.secondList, secondList, InternalSettingsLayoutIds.itemLayout);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // ViewModelDetailVisibleDivider starts as false, so with no view model the divider is
            // given false.
            ViewBindingAdapters.setVisible(this.divider, ViewModelDetailVisibleDivider);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View view) {
        // Each case copies the viewModel field into a local before the null check, so a click that
        // comes while no view model is set does nothing.
        switch (sourceId) {
            case 1: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onNavigationClicked();
                }
                break;
            }
            case 2: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onFooterClicked();
                }
                break;
            }
            case 3: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onActionOneClicked();
                }
                break;
            }
            case 4: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onActionTwoClicked();
                }
                break;
            }
            case 5: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onActionThreeClicked();
                }
                break;
            }
            case 6: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onActionFourClicked();
                }
                break;
            }
            case 7: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onActionFiveClicked();
                }
                break;
            }
            case 8: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onActionSixClicked();
                }
                break;
            }
            case 9: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onTitleClicked();
                }
                break;
            }
            case 10: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSubtitleClicked();
                }
                break;
            }
            case 11: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onListActionClicked();
                }
                break;
            }
            case 12: {
                InternalSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onListActionClicked();
                }
                break;
            }
        }
    }

}

/*
 * Binds the dashboard layout to a DashboardViewModel. The constructor captures 24 views and
 * creates eight click callbacks. setViewModel and onViewModelFieldChanged record changed model
 * properties as bits in dirtyFlags. executeBindings then reads the model and updates text, the
 * settings icon drawable, lock selection and button states only where a relevant bit is set.
 * Connection status comes from the model's StateSnapshot and vehicle data from its VehicleStatus;
 * either may be null, in which case texts are cleared and derived flags read as false. Clicks
 * reach model actions through onCallbackClick by callback id.
 */
package app.ui.binding5;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.polidea.rxandroidble2.RxBleConnection;

import com.aldenor.mytier.model.VehicleStatus;
import com.aldenor.mytier.ui.dashboard.DashboardViewModel;

import scooter.ble.StateSnapshot;

import callback.ClickCallback;
import com.aldenor.app.BR;
import res.Drawables;
import app.featureflags2.ViewIds;
import stateadapters.StateBindingAdapter;

public class DashboardContentBinding extends DashboardBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 12 to 23 are views located by id. Slots 0 to 11 are the tagged views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.leftGuideline, 12);
        sparseIntArray.put(ViewIds.topGuideline, 13);
        sparseIntArray.put(ViewIds.rightGuideline, 14);
        sparseIntArray.put(ViewIds.middleGuideline, 15);
        sparseIntArray.put(ViewIds.centerGuideline, 16);
        sparseIntArray.put(ViewIds.divider, 17);
        sparseIntArray.put(ViewIds.stopIcon, 18);
        sparseIntArray.put(ViewIds.speedText, 19);
        sparseIntArray.put(ViewIds.titleText, 20);
        sparseIntArray.put(ViewIds.statusText, 21);
        sparseIntArray.put(ViewIds.rangeText, 22);
        sparseIntArray.put(ViewIds.contentFrame, 23);
    }

    public final View.OnClickListener infoClickListener;
    public final View.OnClickListener lockClickListener;
    public final View.OnClickListener stopClickListener;
    public final View.OnClickListener settingsClickListener;
    public final View.OnClickListener startClickListener;
    public final View.OnClickListener hornClickListener;
    public final View.OnClickListener addressClickListener;
    public final View.OnClickListener statusClickListener;
    /**
     * Bits: 0x1 model replaced, _all or enabled; 0x2 vehicleStatus; 0x4 connectionState; 0x8
     * refreshing; 0x10 ready; 0x20 full invalidation. The all-ones start value is replaced by 0x20
     * in the constructor.
     */
    public long dirtyFlags = -1L;

    public DashboardContentBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // 24 is the view count, and so the length of the bindings array that the next constructor
        // indexes.
        this(component, view, ViewDataBinding.mapBindings(component, view, 24, includes, viewsWithIds));
    }

    public DashboardContentBinding(
            DataBindingComponent component, View view, Object[] bindings
    ) {
        // The cast order must match DashboardBinding's parameter list: bindings[20] becomes
        // titleText, bindings[0] (the MotionLayout root) becomes motionRoot, and so on.
        super(component, view, 1, (TextView) bindings[20],
                (TextView) bindings[3], (TextView) bindings[19],
                (TextView) bindings[22], (FrameLayout) bindings[23],
                (TextView) bindings[4], (MotionLayout) bindings[0],
                (Guideline) bindings[13], (ImageButton) bindings[11],
                (ImageView) bindings[5], (ImageButton) bindings[9],
                (ImageButton) bindings[8], (ImageView) bindings[18],
                (Guideline) bindings[15], (ImageButton) bindings[1],
                (ImageView) bindings[2], (View) bindings[17],
                (Guideline) bindings[12], (Guideline) bindings[16],
                (Guideline) bindings[14], (ImageButton) bindings[10],
                (TextView) bindings[21], (TextView) bindings[6], (TextView) bindings[7]);

        this.subtitleText.setTag(null);
        this.batteryText.setTag(null);
        this.motionRoot.setTag(null);
        this.lockButton.setTag(null);
        this.lockIcon.setTag(null);
        this.startButton.setTag(null);
        this.stopButton.setTag(null);
        this.settingsButton.setTag(null);
        this.settingsIcon.setTag(null);
        this.hornButton.setTag(null);
        this.lastSeenText.setTag(null);
        this.addressText.setTag(null);

        setRootTag(view);
        // Each id needs a matching case in onCallbackClick, otherwise its click is ignored.
        this.infoClickListener = new ClickCallback(this, 4);
        this.lockClickListener = new ClickCallback(this, 8);
        this.stopClickListener = new ClickCallback(this, 5);
        this.settingsClickListener = new ClickCallback(this, 1);
        this.startClickListener = new ClickCallback(this, 6);
        this.hornClickListener = new ClickCallback(this, 2);
        this.addressClickListener = new ClickCallback(this, 3);
        this.statusClickListener = new ClickCallback(this, 7);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsSnapshot;
        // The flags are snapshotted and cleared under the lock, so changes notified during this
        // pass set new bits for the next one.
        synchronized (this) {
            dirtyFlagsSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String vehicleStatusRangeValue = null;
        String vehicleStatusBatteryPercentageValue = null;
        // Holds the settings icon drawable, which is filled only when the 0x23 group runs and
        // applied only then.
        Drawable vehicleStatusIsHeadLampTurnedOnSettingsIconGetContextDrawableSettingsIconGetContextHeadLampOnHeadLampOffValue = null;
        DashboardViewModel viewModelValue = this.viewModel;
        StateSnapshot snapshot = null;
        VehicleStatus vehicleStatus = null;

        boolean connectedConnectedValue = false;
        boolean enabledValue = false;
        boolean vehicleStatusUnlockedValue = false;
        boolean readyValue = false;

        // individual dirty-bit checks
        final boolean vehicleStatusChanged = (dirtyFlagsSnapshot & 0x3fL) != 0L;
        // 0x23 is vehicleStatus plus the model and invalidation bits. 0x35 adds connectionState
        // and ready to those two, so a ready change also rereads isEnabled.
        final boolean vehicleStatusTextChanged = (dirtyFlagsSnapshot & 0x23L) != 0L;
        final boolean enabledChanged = (dirtyFlagsSnapshot & 0x35L) != 0L;
        // Any of the six bits counts. Example: a snapshot of 0x8 (refreshing) passes here but
        // fails 0x23, 0x25 and 0x35, so only the stop button state is reapplied.
        final boolean isAnyPayloadChanged = ((dirtyFlagsSnapshot & 0x3fL) != 0L);

        if (isAnyPayloadChanged) {

            // The snapshot is read on every non-empty pass because the battery text and the start,
            // horn and stop buttons all depend on it.
            if (viewModelValue != null) {
                snapshot = viewModelValue.getConnectionState();
            }
            StateSnapshot connectionState = snapshot;
            // A null snapshot compares null with CONNECTED, so a missing snapshot counts as not
            // connected.
            boolean connected = (connectionState != null ? connectionState.getConnectionState() : null
            ) == RxBleConnection.RxBleConnectionState.CONNECTED;
            connectedConnectedValue = connected;

            if (enabledChanged) {
                if (viewModelValue != null) {
                    enabledValue = viewModelValue.isEnabled();
                }
            }

            // This mask equals the outer one, so readiness, vehicle status and the unlocked flag
            // below are reread on every non-empty pass.
            if (vehicleStatusChanged) {
                if (viewModelValue != null) {
                    readyValue = viewModelValue.isReady();
                    vehicleStatus = viewModelValue.getVehicleStatus();
                }

                // 0x23 is a subset of 0x3f, so vehicleStatus has already been fetched here when
                // this block runs.
                if (vehicleStatusTextChanged) {
                    boolean vehicleStatusIsHeadLampTurnedOn = false;

                    // Without a vehicle status, the range and battery texts stay null, which
                    // empties those views, and the head lamp is taken as off.
                    if (vehicleStatus != null) {
                        vehicleStatusIsHeadLampTurnedOn = vehicleStatus.isHeadLampTurnedOn();
                        vehicleStatusRangeValue = vehicleStatus.getRange();
                        vehicleStatusBatteryPercentageValue = vehicleStatus.getBatteryPercentage();
                    }

                    if (vehicleStatusTextChanged) {
                        if (vehicleStatusIsHeadLampTurnedOn) {
                            dirtyFlagsSnapshot |= 0x80L;
                        } else {
                            dirtyFlagsSnapshot |= 0x40L;
                        }
                    }
                    // The drawable is loaded with settingsIcon's own context so it resolves
                    // against that view's theme. It is headLampOn when the lamp is on and
                    // headLampOff otherwise.
                    vehicleStatusIsHeadLampTurnedOnSettingsIconGetContextDrawableSettingsIconGetContextHeadLampOnHeadLampOffValue = AppCompatResources.getDrawable(this.settingsIcon.getContext(), vehicleStatusIsHeadLampTurnedOn ? Drawables.headLampOn : Drawables.headLampOff
                    );
                }

                if (vehicleStatus != null) {
                    vehicleStatusUnlockedValue = vehicleStatus.getUnlocked();
                }
            }
        }

        // subtitleText shows the battery percentage and lastSeenText shows the range. lockButton's
        // selected state follows the unlocked flag.
        if ((dirtyFlagsSnapshot & 0x23L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, vehicleStatusBatteryPercentageValue);
            StateBindingAdapter.setSelected(this.lockButton, vehicleStatusUnlockedValue);
            ImageViewBindingAdapter.setImageDrawable(this.settingsIcon, vehicleStatusIsHeadLampTurnedOnSettingsIconGetContextDrawableSettingsIconGetContextHeadLampOnHeadLampOffValue);
            TextViewBindingAdapter.setText(this.lastSeenText, vehicleStatusRangeValue);
        }

        // batteryText receives the whole snapshot, refreshed on model, connection-state or
        // invalidation bits.
        if ((dirtyFlagsSnapshot & 0x25L) != 0L) {
            StateBindingAdapter.setSnapshot(this.batteryText, snapshot);
        }

        // Listeners are attached only on the invalidateAll pass, and the callback ids fix the
        // actions: lockButton 8 toggleHeadLamp, lockIcon 2 emitAlert, startButton 6 startLocking,
        // stopButton 5 toggleVehicle, settingsButton 1 emitRefresh, hornButton 7 startUnlocking,
        // lastSeenText 3 and addressText 4 emitAlert.
        if ((dirtyFlagsSnapshot & 0x20L) != 0L) {
            this.lockButton.setOnClickListener(this.lockClickListener);
            this.lockIcon.setOnClickListener(this.hornClickListener);
            this.startButton.setOnClickListener(this.startClickListener);
            this.stopButton.setOnClickListener(this.stopClickListener);
            this.settingsButton.setOnClickListener(this.settingsClickListener);
            this.hornButton.setOnClickListener(this.statusClickListener);
            this.lastSeenText.setOnClickListener(this.addressClickListener);
            this.addressText.setOnClickListener(this.infoClickListener);
        }

        // Both buttons take the same connected and enabled values and differ only in the second
        // argument.
        if ((dirtyFlagsSnapshot & 0x35L) != 0L) {
            StateBindingAdapter.setButtonState(this.startButton, true, connectedConnectedValue, enabledValue
            );
            StateBindingAdapter.setButtonState(this.hornButton, false, connectedConnectedValue, enabledValue
            );
        }

        // The stop button depends on unlocked, connected and ready together, so this is the one
        // group refreshed for every bit, including refreshing.
        if ((dirtyFlagsSnapshot & 0x3fL) != 0L) {
            StateBindingAdapter.setStopButtonState(this.stopButton, vehicleStatusUnlockedValue, connectedConnectedValue, readyValue
            );
        }
    }

    @Override
    public void setViewModel(@Nullable DashboardViewModel viewModel) {
        // Moves slot 0's property observation to the new model and drops the old one. Passing null
        // just stops observing.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 is in every mask, so the next pass rereads the whole model without reattaching
            // listeners.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Maps a property id of the observed model to its dirty bit and returns true so a rebind is
     * scheduled. Ids not listed return false.
     */
    public final boolean onViewModelFieldChanged(DashboardViewModel vm, int variableId) {
        // The model's connection state and enabled flag notify _all, which rebinds everything.
        if (variableId == BR._all || variableId == BR.enabled) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (variableId == BR.vehicleStatus) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (variableId == BR.connectionState) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        if (variableId == BR.refreshing) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (variableId == BR.ready) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed: 0x20 is in every mask, so on its own it forces a
            // full pass with listener setup.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        boolean viewModelNotNull;
        // Ids 2, 3 and 4 all call emitAlert. An id outside 1 to 8, or any click while no model is
        // set, does nothing.
        switch (sourceId) {
            case 1: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.emitRefresh();
                }
                break;
            }
            case 2: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.emitAlert();
                }
                break;
            }
            case 3: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.emitAlert();
                }
                break;
            }
            case 4: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.emitAlert();
                }
                break;
            }
            case 5: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.toggleVehicle();
                }
                break;
            }
            case 6: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.startLocking();
                }
                break;
            }
            case 7: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.startUnlocking();
                }
                break;
            }
            case 8: {
                DashboardViewModel vm = this.viewModel;
                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.toggleHeadLamp();
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed.
        if (localFieldId != 0) return false;
        return onViewModelFieldChanged((DashboardViewModel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only BR.viewModel is handled. A value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DashboardViewModel) value);
        } else {
            handled = false;
        }
        return handled;
    }
}

/*
 * Binds the ride map overlay's views to seven variables: a header presenter, a map view model, a
 * ride summary, a map presenter, camera controls, a timer presenter and map control callbacks. It
 * tracks what needs refreshing in one long of dirty bits. Each setter or observed field change ORs
 * a bit into pendingDirtyFlags under the object lock. executeBindings then takes and clears those
 * bits, reads only the values whose masks are hit, and pushes them into views, three included
 * bindings and click listeners. onFieldChange routes observable callbacks by the local id given to
 * updateRegistration, and onBindingClick routes clicks by the number each listener was built with.
 * The constructor needs invalidateAll as its last step so that the first pass sets every view and
 * attaches the listeners.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.DrawableViewAdapter;
import adapters.TextBindingAdapter;
import adapters.TextDrawableAdapter;
import com.aldenor.app.BR;
import app.featureflags2.DrawableRes;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;
import app.ride6.GallaRoPresenter;
import app.ride6.PreAuthNotificationPresenter;
import app.ride6.RideSummary;
import app.ride6.RideTimerPresenter;
import bindingadapters.NumericBindingAdapters;
import bindingadapters.ViewBindingAdapters;
import clicks.BindingClickListener;
import colors.ColorRes;
import com.aldenor.legacy.ui.map.MapControlsViewModel;
import com.aldenor.legacy.ui.map.MapPresenter;
import com.aldenor.legacy.ui.map.QuaraVanViewModel;
import com.aldenor.octopus.widget.OctopusMedia;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.shell.model.DalriTecEntryPoint;
import com.aldenor.shell.model.Vehicle;
import app.resources3.DrawableIds;
import resources.DrawableLoader;
import ridebinding.RideViewBindingAdapters;
import quaravan.MapCameraPresenter;

/**
 * Implements BindingClickHandler so the nine BindingClickListener fields can forward clicks here
 * by number. View fields used below but not declared here, such as toggleButton and timerButton,
 * are inherited from BaseBinding and filled by the super constructor call.
 */
public class RideOverlayBinding extends BaseBinding implements BindingClickListener.BindingClickHandler {
  /**
   * Tells mapBindings which layouts are included under the root, slot 0, and which slots of the
   * binding array receive their bindings.
   */
  public static final ViewDataBinding.IncludedLayouts INCLUDES;

  /**
   * Maps view ids to slots 22 to 31 of the binding array, so mapBindings can place those views by
   * id.
   */
  public static final SparseIntArray VIEWS_WITH_IDS;

  /**
   * Bit layout: 1, 2, 4, 8, 16, 32, 64, 128 and 256 each mark a whole source, in this order:
   * header presenter, view model, ride summary, pre-auth notification presenter, map presenter,
   * local id 5, camera controls, timer presenter and map control callbacks. 512 up to 0x8000000
   * each mark one observable field, and 0x10000000 means invalidate all. The value starts at -1,
   * with every bit set, until the constructor's invalidateAll replaces it.
   */
  public long pendingDirtyFlags = -1L;

  public final ConstraintLayout rideRoot;

  public final GallaRoPreauthNotificationBinding preauthNotification;

  public final GalvaRenBannerBinding galvaRenBanner;

  public final View secondaryCameraIndicator;

  public final OctopusMedia mapInfoMedia;

  public final OctopusText mapInfoText;

  public final View timerHighlightIndicator;

  /**
   * Each click listener forwards to onBindingClick with a fixed callback number. The listeners are
   * attached to their views only on a pass where the invalidate-all bit is set.
   */
  public final View.OnClickListener alternateActionClickListener;

  public final View.OnClickListener toggleClickListener;

  public final View.OnClickListener timerButtonClickListener;

  public final View.OnClickListener secondaryCameraClickListener;

  public final View.OnClickListener dalriTecClickListener;

  public final View.OnClickListener cameraClickListener;

  public final View.OnClickListener vehicleImageClickListener;

  public final View.OnClickListener actionClickListener;

  public final View.OnClickListener topActionClickListener;

  static {
    // 32 is the total number of slots in the binding array: 0 to 18 for bound views, 19 to 21 for
    // the included layouts, and 22 to 31 for views found by id.
    INCLUDES = new ViewDataBinding.IncludedLayouts(32);
    // The three included layouts sit under slot 0 and their bindings land in slots 19, 20 and 21.
    // The constructor passes slot 19 to the super constructor and keeps slots 20 and 21 as
    // preauthNotification and galvaRenBanner.
    INCLUDES.setIncludes(0, new String[] {"layout_gallaro_header", "layout_gallaro_preauth_notification", "layout_beginner_mode_banner"}, new int[] {19, 20, 21}, new int[] {LayoutIds.layout_gallaro_header,LayoutIds.layout_gallaro_preauth_notification,LayoutIds.layout_beginner_mode_banner});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(ViewIds.pin, 22);
    VIEWS_WITH_IDS.put(ViewIds.cross, 23);
    VIEWS_WITH_IDS.put(ViewIds.barrierTopActionButtons, 24);
    VIEWS_WITH_IDS.put(ViewIds.toasterEnableLocation, 25);
    VIEWS_WITH_IDS.put(ViewIds.toasterEnableInternet, 26);
    VIEWS_WITH_IDS.put(ViewIds.buttonPauseRide, 27);
    VIEWS_WITH_IDS.put(ViewIds.rideVehicleInformation, 28);
    VIEWS_WITH_IDS.put(ViewIds.barrierVerticalCenter, 29);
    VIEWS_WITH_IDS.put(ViewIds.locationBottomSheet, 30);
    VIEWS_WITH_IDS.put(ViewIds.barrierLocationTopSheet, 31);
  }

  public RideOverlayBinding(DataBindingComponent bindingComponent, View view) {
    // Locates all 32 views and included bindings in one mapBindings walk of the view tree, then
    // hands the array to the main constructor.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 32, INCLUDES, VIEWS_WITH_IDS));
  }

  @Override
  public void setRideSummary(RideSummary RideSummary) {
    updateRegistration(2, RideSummary);
    this.rideSummary = RideSummary;
    synchronized(this) {
      pendingDirtyFlags |= 4L;
    }
    this.notifyPropertyChanged(BR.rideSummary);
    super.requestRebind();
  }

  /**
   * Builds its result in two phases. The first phase computes locals for every dirty source, and
   * the second writes each view whose mask is hit. A view is written only when one of its own
   * bits, or the invalidate-all bit, is set, so untouched views keep their state.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags;
    // The snapshot and the clear happen together under the lock. A change that arrives while this
    // pass runs therefore sets a fresh bit for the next pass instead of being wiped out.
    synchronized(this) {
      dirtyFlags = pendingDirtyFlags;
      pendingDirtyFlags = 0L;
    }
    // Works on local copies of the variable fields, so a setter running at the same time cannot
    // swap an object between its null check and its use.
    GallaRoPresenter gallaRoPresenter = this.gallaRoPresenter;
    QuaraVanViewModel viewModel = this.viewModel;
    RideSummary rideSummary = this.rideSummary;
    MapPresenter mapPresenter = this.mapPresenter;
    MapCameraPresenter rideControls = this.rideControls;
    RideTimerPresenter rideTimerPresenter = this.rideTimerPresenter;
    Drawable timerButtonDrawable = null;
    double currentRangeKilometers = 0.0;
    int batteryLevel;
    Drawable vehicleImageBackground;
    boolean dalriTecActive;
    boolean batteryLow;
    boolean vehicleImageEnabled;
    Drawable toggleBackground;
    boolean toggleActive;
    boolean alternateActionButtonVisible;
    boolean vehicleImageVisible;
    boolean actionButtonVisible;
    String statusString;
    String vehicleCodeString;
    PreAuthNotificationPresenter preAuthNotificationPresenter;
    // 0x1007fe0a combines the invalidate-all bit, view model bit 2, pre-auth presenter bit 8 and
    // every view-model field bit from 512 to 262144. Every apply mask for these views is a subset
    // of it, so the empty defaults in the else branch are never written to a view.
    if ((0x1007fe0aL & dirtyFlags) != 0L) {
      // Example: 0x10040002 is invalidate-all plus alternateActionButtonVisible (0x40000) plus the
      // view model (0x2). A lone batteryLow change (0x400) misses this mask, so the value stays
      // false, but the button is left untouched because its apply step uses the same mask.
      alternateActionButtonVisible = (dirtyFlags & 0x10040002L) != 0L && viewModel != null ? viewModel.isAlternateActionButtonVisible() : false;
      actionButtonVisible = (dirtyFlags & 0x10020002L) != 0L && viewModel != null ? viewModel.isActionButtonVisible() : false;
      // Vehicle data is read as a group: the vehicle field bit 512, a whole view-model change or
      // invalidate-all refreshes code, battery level and range together.
      if ((dirtyFlags & 0x10000202L) != 0L) {
        Vehicle vehicle;
        if (viewModel != null) {
          vehicle = viewModel.getVehicle();
        } else {
          vehicle = null;
        }
        int code;
        // With no view model or no vehicle, code and battery level become 0 and range keeps its
        // 0.0 start. In that case vehicleCodeText shows "0" rather than blank.
        if (vehicle != null) {
          currentRangeKilometers = vehicle.getCurrentRangeKilometers();
          code = vehicle.getCode();
          batteryLevel = vehicle.getBatteryLevel();
        } else {
          batteryLevel = 0;
          code = 0;
        }
        vehicleCodeString = String.valueOf(code);
      } else {
        vehicleCodeString = null;
        batteryLevel = 0;
      }
      vehicleImageVisible = (dirtyFlags & 0x10001002L) != 0L && viewModel != null ? viewModel.isVehicleImageVisible() : false;
      // The nested presenter is fetched again on a view-model change as well as on bit 8.
      // updateRegistration then points local id 3 at whichever presenter is now current, so that
      // presenter's later changes reach onBatteryChanged.
      if ((dirtyFlags & 0x1000000aL) != 0L) {
        if (viewModel != null) {
          preAuthNotificationPresenter = viewModel.getPreAuthNotificationPresenter();
        } else {
          preAuthNotificationPresenter = null;
        }
        updateRegistration(3, preAuthNotificationPresenter);
      } else {
        preAuthNotificationPresenter = null;
      }
      long toggleFlags = dirtyFlags & 0x10008002L;
      // A toggleOn change (0x8000) selects the background: true loads toggle_on, while false or a
      // missing view model loads toggle_off. Both drawables are loaded with the toggle button's
      // own context.
      if (toggleFlags != 0L) {
        boolean toggleOn;
        if (viewModel != null) {
          toggleOn = viewModel.isToggleOn();
        } else {
          toggleOn = false;
        }
        if (toggleFlags != 0L) {
          dirtyFlags |= toggleOn ? 4294967296L : 2147483648L;
        }
        toggleBackground = toggleOn ? DrawableLoader.getDrawable(this.toggleButton.getContext(), DrawableRes.toggle_on) : DrawableLoader.getDrawable(this.toggleButton.getContext(), DrawableRes.toggle_off);
      } else {
        toggleBackground = null;
      }
      toggleActive = (dirtyFlags & 0x10010002L) != 0L && viewModel != null ? viewModel.isToggleActive() : false;
      statusString = (dirtyFlags & 0x10002002L) != 0L && viewModel != null ? viewModel.getStatusText() : null;
      batteryLow = (dirtyFlags & 0x10000402L) != 0L && viewModel != null ? viewModel.isBatteryLow() : false;
      long vehicleImageFlags = dirtyFlags & 0x10000802L;
      // One value both enables the vehicle image and picks its background drawable. The two
      // outputs therefore share mask 0x10000802 and are always applied together.
      if (vehicleImageFlags != 0L) {
        if (viewModel != null) {
          vehicleImageEnabled = viewModel.isVehicleImageEnabled();
        } else {
          vehicleImageEnabled = false;
        }
        if (vehicleImageFlags != 0L) {
          dirtyFlags |= vehicleImageEnabled ? 1073741824L : 536870912L;
        }
        vehicleImageBackground = DrawableLoader.getDrawable(this.vehicleImage.getContext(), vehicleImageEnabled ? DrawableRes.vehicle_image_enabled : DrawableRes.vehicle_image_disabled);
      } else {
        vehicleImageBackground = null;
        vehicleImageEnabled = false;
      }
      dalriTecActive = (dirtyFlags & 0x10004002L) != 0L && viewModel != null ? viewModel.isDalriTecActive() : false;
    } else {
      preAuthNotificationPresenter = null;
      vehicleCodeString = null;
      vehicleImageBackground = null;
      statusString = null;
      dalriTecActive = false;
      vehicleImageEnabled = false;
      vehicleImageVisible = false;
      batteryLow = false;
      batteryLevel = 0;
      alternateActionButtonVisible = false;
      actionButtonVisible = false;
      currentRangeKilometers = 0.0;
      toggleBackground = null;
      toggleActive = false;
    }
    boolean mapInfoVisible;
    String mapInfoString;
    int mapInfoMediaId;
    // 0x10380010 combines map presenter bit 16 with the three map field bits, and each field bit
    // refreshes only its own value. A null presenter yields null text, media id 0 and a hidden
    // layout.
    if ((dirtyFlags & 0x10380010L) != 0L) {
      if ((dirtyFlags & 0x10200010L) != 0L && mapPresenter != null) {
        mapInfoString = mapPresenter.getMapInfoText();
      } else {
        mapInfoString = null;
      }
      if ((dirtyFlags & 0x10100010L) != 0L && mapPresenter != null) {
        mapInfoMediaId = mapPresenter.getMapInfoMedia();
      } else {
        mapInfoMediaId = 0;
      }
      if ((dirtyFlags & 0x10080010L) != 0L && mapPresenter != null) {
        mapInfoVisible = mapPresenter.isMapInfoVisible();
      } else {
        mapInfoVisible = false;
      }
    } else {
      mapInfoString = null;
      mapInfoMediaId = 0;
      mapInfoVisible = false;
    }
    boolean secondaryCameraButtonActive;
    boolean cameraButtonActive;
    boolean secondaryCameraButtonVisible;
    // 0x11c00040 combines camera controls bit 64 with its three field bits, and each field bit
    // re-reads only its own value. A null presenter leaves all three false.
    if ((dirtyFlags & 0x11c00040L) != 0L) {
      if ((dirtyFlags & 0x10400040L) != 0L && rideControls != null) {
        cameraButtonActive = rideControls.isCameraButtonActive();
      } else {
        cameraButtonActive = false;
      }
      if ((dirtyFlags & 0x10800040L) != 0L && rideControls != null) {
        secondaryCameraButtonVisible = rideControls.isSecondaryCameraButtonVisible();
      } else {
        secondaryCameraButtonVisible = false;
      }
      if ((dirtyFlags & 0x11000040L) != 0L && rideControls != null) {
        secondaryCameraButtonActive = rideControls.isSecondaryCameraButtonActive();
      } else {
        secondaryCameraButtonActive = false;
      }
    } else {
      secondaryCameraButtonVisible = false;
      cameraButtonActive = false;
      secondaryCameraButtonActive = false;
    }
    int timerButtonTextColor;
    String timerString;
    boolean timerVisible;
    boolean timerHighlighted;
    // 0x1e000080 combines timer presenter bit 128 with its text, visibility and highlight field
    // bits. A null presenter gives null text and false flags.
    if ((dirtyFlags & 0x1e000080L) != 0L) {
      if ((dirtyFlags & 0x18000080L) != 0L && rideTimerPresenter != null) {
        timerString = rideTimerPresenter.getTimerText();
      } else {
        timerString = null;
      }
      // Visibility and highlight are read together because setRideState takes both. Mask
      // 0x16000080 fires on either field bit.
      if ((dirtyFlags & 0x16000080L) != 0L) {
        if (rideTimerPresenter != null) {
          timerVisible = rideTimerPresenter.isTimerVisible();
          timerHighlighted = rideTimerPresenter.isTimerHighlighted();
        } else {
          timerHighlighted = false;
          timerVisible = false;
        }
        if ((dirtyFlags & 0x14000080L) != 0L) {
          long updatedFlags;
          long extraFlags;
          if (timerHighlighted) {
            updatedFlags = dirtyFlags | 0x400000000L;
            extraFlags = 68719476736L;
          } else {
            updatedFlags = dirtyFlags | 0x200000000L;
            extraFlags = 34359738368L;
          }
          dirtyFlags = updatedFlags | extraFlags;
        }
        // Example: timerHighlighted true gives ColorRes.highlighted text and
        // DrawableIds.timer_highlighted, and false or a missing presenter gives the normal pair.
        // When this mask misses, the drawable stays null and the color 0, but neither is applied.
        if ((dirtyFlags & 0x14000080L) != 0L) {
          timerButtonTextColor = ViewDataBinding.getColorFromResource(this.timerButton, timerHighlighted ? ColorRes.highlighted : ColorRes.normal);
          timerButtonDrawable = DrawableLoader.getDrawable(this.timerButton.getContext(), timerHighlighted ? DrawableIds.timer_highlighted : DrawableIds.timer_normal);
        } else {
          timerButtonTextColor = 0;
        }
      } else {
        timerVisible = false;
        timerButtonTextColor = 0;
        timerHighlighted = false;
      }
    } else {
      timerString = null;
      timerVisible = false;
      timerButtonTextColor = 0;
      timerHighlighted = false;
    }

    // Only the invalidate-all bit attaches the click listeners. They are set after construction
    // and after each invalidateAll, not on every pass.
    if ((dirtyFlags & 0x10000000L) != 0L) {
      this.topActionButton.setOnClickListener(topActionClickListener);
      this.dalriTecButton.setOnClickListener(dalriTecClickListener);
      this.vehicleImage.setOnClickListener(vehicleImageClickListener);
      this.cameraButton.setOnClickListener(cameraClickListener);
      this.toggleButton.setOnClickListener(toggleClickListener);
      this.actionButton.setOnClickListener(actionClickListener);
      this.secondaryCameraButton.setOnClickListener(secondaryCameraClickListener);
      this.alternateActionButton.setOnClickListener(alternateActionClickListener);
      this.timerButton.setOnClickListener(timerButtonClickListener);
    }
    if ((dirtyFlags & 0x10004002L) != 0L) {
      RideViewBindingAdapters.setActive(this.dalriTecButton, dalriTecActive);
    }
    if ((dirtyFlags & 0x10000802L) != 0L) {
      this.vehicleImage.setEnabled(vehicleImageEnabled);
      DrawableViewAdapter.setBackground(this.vehicleImage, vehicleImageBackground);
    }
    if ((dirtyFlags & 0x10001002L) != 0L) {
      ViewBindingAdapters.setVisible(this.vehicleImage, vehicleImageVisible);
    }
    // Bit 1 is set only by setGallaRoPresenter and by an all-fields change from that presenter.
    if ((dirtyFlags & 0x10000001L) != 0L) {
      this.gallaRoHeader.setHeaderPresenter(gallaRoPresenter);
    }
    // Battery level and range both go to batteryText through separate adapters. They arrive as 0
    // and 0.0 when no vehicle is available.
    if ((dirtyFlags & 0x10000202L) != 0L) {
      TextBindingAdapter.setText(this.vehicleCodeText, vehicleCodeString);
      NumericBindingAdapters.setBatteryLevel(this.batteryText, batteryLevel);
      NumericBindingAdapters.setRange(this.batteryText, currentRangeKilometers);
    }
    if ((dirtyFlags & 0x10000402L) != 0L) {
      RideViewBindingAdapters.setWarning(this.batteryText, batteryLow);
    }
    if ((dirtyFlags & 0x10400040L) != 0L) {
      RideViewBindingAdapters.setChecked(this.cameraButton, cameraButtonActive);
    }
    // The root receives both timer flags in one call, so a change to either flag re-sends both
    // values.
    if ((dirtyFlags & 0x16000080L) != 0L) {
      RideViewBindingAdapters.setRideState(this.rideRoot, timerVisible, timerHighlighted);
    }
    // Hands the possibly null presenter to the included notification binding, which applies it in
    // its own pass below.
    if ((dirtyFlags & 0x1000000aL) != 0L) {
      this.preauthNotification.setNotificationPresenter(preAuthNotificationPresenter);
    }
    // The banner receives the summary only on bit 4 or invalidate-all. A change to a single field
    // inside the summary sets no bit here (see onRideSummaryChanged).
    if ((dirtyFlags & 0x10000004L) != 0L) {
      this.galvaRenBanner.setBannerSummary(rideSummary);
    }
    if ((dirtyFlags & 0x10800040L) != 0L) {
      // The indicator and the button share one visibility value, so they always show or hide
      // together.
      ViewBindingAdapters.setVisible(this.secondaryCameraIndicator, secondaryCameraButtonVisible);
      ViewBindingAdapters.setVisible(this.secondaryCameraButton, secondaryCameraButtonVisible);
    }
    if ((dirtyFlags & 0x10100010L) != 0L) {
      this.mapInfoMedia.setMedia(mapInfoMediaId);
    }
    if ((dirtyFlags & 0x10200010L) != 0L) {
      TextBindingAdapter.setText(this.mapInfoText, mapInfoString);
    }
    if ((dirtyFlags & 0x14000080L) != 0L) {
      // timerHighlighted drives four outputs at once: the indicator's visibility, the status text
      // emphasis, and the timer button's drawable and text color.
      ViewBindingAdapters.setVisible(this.timerHighlightIndicator, timerHighlighted);
      RideViewBindingAdapters.setEmphasized(this.statusText, timerHighlighted);
      TextDrawableAdapter.setDrawable(this.timerButton, timerButtonDrawable);
      this.timerButton.setTextColor(timerButtonTextColor);
    }
    if ((dirtyFlags & 0x10008002L) != 0L) {
      DrawableViewAdapter.setBackground(this.toggleButton, toggleBackground);
    }
    if ((dirtyFlags & 0x10010002L) != 0L) {
      RideViewBindingAdapters.setActive(this.toggleButton, toggleActive);
    }
    if ((dirtyFlags & 0x10080010L) != 0L) {
      ViewBindingAdapters.setVisible(this.mapInfoLayout, mapInfoVisible);
    }
    if ((dirtyFlags & 0x10020002L) != 0L) {
      ViewBindingAdapters.setVisible(this.actionButton, actionButtonVisible);
    }
    if ((dirtyFlags & 0x11000040L) != 0L) {
      RideViewBindingAdapters.setSelectedState(this.secondaryCameraButton, secondaryCameraButtonActive);
    }
    if ((dirtyFlags & 0x10040002L) != 0L) {
      ViewBindingAdapters.setVisible(this.alternateActionButton, alternateActionButtonVisible);
    }
    if ((dirtyFlags & 0x10002002L) != 0L) {
      TextBindingAdapter.setText(this.statusText, statusString);
    }
    if ((dirtyFlags & 0x18000080L) != 0L) {
      TextBindingAdapter.setText(this.timerText, timerString);
    }
    // Runs the three included bindings after this binding's own writes. Values just handed to
    // them, such as the presenter and the summary, therefore take effect in this same pass.
    ViewDataBinding.executeBindingsOn(this.gallaRoHeader);
    ViewDataBinding.executeBindingsOn(this.preauthNotification);
    ViewDataBinding.executeBindingsOn(this.galvaRenBanner);
  }

  @Override
  public void setRideTimerPresenter(RideTimerPresenter RideTimerPresenter) {
    updateRegistration(7, RideTimerPresenter);
    this.rideTimerPresenter = RideTimerPresenter;
    synchronized(this) {
      pendingDirtyFlags |= 128L;
    }
    this.notifyPropertyChanged(BR.rideTimerPresenter);
    super.requestRebind();
  }

  @Override
  public void setGallaRoPresenter(GallaRoPresenter gallaRoPresenter) {
    updateRegistration(0, gallaRoPresenter);
    this.gallaRoPresenter = gallaRoPresenter;
    synchronized(this) {
      pendingDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(BR.gallaRoPresenter);
    super.requestRebind();
  }

  @Override
  public void setMapControlsViewModel(MapControlsViewModel MapControlsViewModel) {
    updateRegistration(8, MapControlsViewModel);
    this.mapControlsViewModel = MapControlsViewModel;
    synchronized(this) {
      pendingDirtyFlags |= 256L;
    }
    this.notifyPropertyChanged(BR.mapControlsViewModel);
    super.requestRebind();
  }

  @Override
  public void setMapPresenter(MapPresenter MapPresenter) {
    updateRegistration(4, MapPresenter);
    this.mapPresenter = MapPresenter;
    synchronized(this) {
      pendingDirtyFlags |= 16L;
    }
    this.notifyPropertyChanged(BR.mapPresenter);
    super.requestRebind();
  }

  @Override
  public void setViewModel(QuaraVanViewModel QuaraVanViewModel) {
    updateRegistration(1, QuaraVanViewModel);
    this.viewModel = QuaraVanViewModel;
    synchronized(this) {
      pendingDirtyFlags |= 2L;
    }
    this.notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * A field-level change sets only its own bit. For example, cameraButtonActive sets 0x400000,
   * which hits only mask 0x10400040 and refreshes just the camera button's checked state. _all
   * sets 64, which all three camera masks contain. Unknown field ids return false, so the change
   * is not treated as handled.
   */
  public final boolean onRideControlsChanged(MapCameraPresenter MapCameraPresenter, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 64L;
      }
      return true;
    }
    else if (fieldId == BR.cameraButtonActive) {
      synchronized(this) {
        pendingDirtyFlags |= 4194304L;
      }
      return true;
    }
    else if (fieldId == BR.secondaryCameraButtonVisible) {
      synchronized(this) {
        pendingDirtyFlags |= 8388608L;
      }
      return true;
    }
    else if (fieldId == BR.secondaryCameraButtonActive) {
      synchronized(this) {
        pendingDirtyFlags |= 16777216L;
      }
      return true;
    }
    return false;
  }

  /**
   * Only whole-object changes count. A change event for any single field of the summary returns
   * false and leaves the banner as it is.
   */
  public final boolean onRideSummaryChanged(RideSummary RideSummary, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Example: timerVisible sets 0x2000000. That bit is in 0x1e000080 and 0x16000080 but not in
   * 0x14000080, so setRideState runs again while the button's color and drawable stay as they are.
   */
  public final boolean onTripStatusChanged(RideTimerPresenter RideTimerPresenter, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 128L;
      }
      return true;
    }
    else if (fieldId == BR.timerVisible) {
      synchronized(this) {
        pendingDirtyFlags |= 33554432L;
      }
      return true;
    }
    else if (fieldId == BR.timerHighlighted) {
      synchronized(this) {
        pendingDirtyFlags |= 67108864L;
      }
      return true;
    }
    else if (fieldId == BR.timerText) {
      synchronized(this) {
        pendingDirtyFlags |= 134217728L;
      }
      return true;
    }
    return false;
  }

  /**
   * Uses the same bit 1 as setGallaRoPresenter, so the header binding receives the presenter again
   * on the next pass.
   */
  public final boolean onRideSessionChanged(GallaRoPresenter GallaRoPresenter, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Handles changes dispatched for local id 5. Only _all is recognized, and it marks bit 32.
   */
  public final boolean onPreAuthChanged(PreAuthViewModel PreAuthViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  /**
   * Uses the same bit 256 as setMapControlsViewModel. Only _all is recognized here.
   */
  public final boolean onMapCallbacksChanged(MapControlsViewModel MapControlsViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 256L;
      }
      return true;
    }
    return false;
  }

  /**
   * Example: mapInfoVisible sets 0x80000, which matches only mask 0x10080010, so only the
   * visibility of mapInfoLayout is written.
   */
  public final boolean onMapSettingsChanged(MapPresenter MapPresenter, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 16L;
      }
      return true;
    }
    else if (fieldId == BR.mapInfoVisible) {
      synchronized(this) {
        pendingDirtyFlags |= 524288L;
      }
      return true;
    }
    else if (fieldId == BR.mapInfoMedia) {
      synchronized(this) {
        pendingDirtyFlags |= 1048576L;
      }
      return true;
    }
    else if (fieldId == BR.mapInfoText) {
      synchronized(this) {
        pendingDirtyFlags |= 2097152L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingDirtyFlags != 0)
        return true;
    }
    if (this.gallaRoHeader.hasPendingBindings())
      return true;
    if (this.preauthNotification.hasPendingBindings())
      return true;
    if (this.galvaRenBanner.hasPendingBindings())
      return true;
    return false;
  }

  /**
   * Each known view-model field sets one bit between 512 and 262144. For example, batteryLow sets
   * 1024: it passes the outer mask 0x1007fe0a, but of the apply masks it matches only 0x10000402,
   * so only the battery warning is written again. _all sets bit 2, which every view-model mask
   * contains.
   */
  public final boolean onMapViewModelChanged(QuaraVanViewModel QuaraVanViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 2L;
      }
      return true;
    }
    else if (fieldId == BR.vehicle) {
      synchronized(this) {
        pendingDirtyFlags |= 512L;
      }
      return true;
    }
    else if (fieldId == BR.batteryLow) {
      synchronized(this) {
        pendingDirtyFlags |= 1024L;
      }
      return true;
    }
    else if (fieldId == BR.vehicleImageEnabled) {
      synchronized(this) {
        pendingDirtyFlags |= 2048L;
      }
      return true;
    }
    else if (fieldId == BR.vehicleImageVisible) {
      synchronized(this) {
        pendingDirtyFlags |= 4096L;
      }
      return true;
    }
    else if (fieldId == BR.statusText) {
      synchronized(this) {
        pendingDirtyFlags |= 8192L;
      }
      return true;
    }
    else if (fieldId == BR.dalriTecActive) {
      synchronized(this) {
        pendingDirtyFlags |= 16384L;
      }
      return true;
    }
    else if (fieldId == BR.toggleOn) {
      synchronized(this) {
        pendingDirtyFlags |= 32768L;
      }
      return true;
    }
    else if (fieldId == BR.toggleActive) {
      synchronized(this) {
        pendingDirtyFlags |= 65536L;
      }
      return true;
    }
    else if (fieldId == BR.actionButtonVisible) {
      synchronized(this) {
        pendingDirtyFlags |= 131072L;
      }
      return true;
    }
    else if (fieldId == BR.alternateActionButtonVisible) {
      synchronized(this) {
        pendingDirtyFlags |= 262144L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 3 is the pre-auth notification presenter that executeBindings registers. _all sets
   * bit 8, so the next pass re-fetches the presenter and hands it to preauthNotification.
   */
  public final boolean onBatteryChanged(PreAuthNotificationPresenter PreAuthNotificationPresenter, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        pendingDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      pendingDirtyFlags = 268435456L;
    }
    this.gallaRoHeader.invalidateAll();
    this.preauthNotification.invalidateAll();
    this.galvaRenBanner.invalidateAll();
    requestRebind();
  }

  @Override
  public final void onBindingClick(int _internalCallbackNumReid2, android.view.View _internalCallbackView) {
    switch(_internalCallbackNumReid2) {
      case 1: {
        // localize variables for thread safety
        QuaraVanViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.onVehicleImageClicked();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        MapControlsViewModel mapControlsViewModel = this.mapControlsViewModel;
        boolean mapControlsViewModelNotNull = (mapControlsViewModel) != (null);
        if (mapControlsViewModelNotNull) {
          // The entry point argument is fixed to DalriTecEntryPoint.GallaRo for every click on
          // this button.
          mapControlsViewModel.onDalriTecClicked(DalriTecEntryPoint.GallaRo);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        QuaraVanViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.onToggleClicked();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        QuaraVanViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.onTopActionClicked();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        MapCameraPresenter rideControls = this.rideControls;
        boolean rideControlsNotNull = (rideControls) != (null);
        if (rideControlsNotNull) {
          rideControls.onCameraButtonClicked();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        MapCameraPresenter rideControls = this.rideControls;
        boolean rideControlsNotNull = (rideControls) != (null);
        if (rideControlsNotNull) {
          rideControls.onSecondaryCameraButtonClicked();
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        QuaraVanViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.onActionClicked();
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        QuaraVanViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.onActionClicked();
        }
        break;
      }
      case 9: {
        // localize variables for thread safety
        QuaraVanViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.onTimerButtonClicked();
        }
        break;
      }
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onRideSessionChanged((GallaRoPresenter) object, fieldId);
      case 1 :
        return onMapViewModelChanged((QuaraVanViewModel) object, fieldId);
      case 2 :
        return onRideSummaryChanged((RideSummary) object, fieldId);
      case 3 :
        return onBatteryChanged((PreAuthNotificationPresenter) object, fieldId);
      case 4 :
        return onMapSettingsChanged((MapPresenter) object, fieldId);
      case 5 :
        return onPreAuthChanged((PreAuthViewModel) object, fieldId);
      case 6 :
        return onRideControlsChanged((MapCameraPresenter) object, fieldId);
      case 7 :
        return onTripStatusChanged((RideTimerPresenter) object, fieldId);
      case 8 :
        return onMapCallbacksChanged((MapControlsViewModel) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    if (BR.gallaRoPresenter == variableId) {
      setGallaRoPresenter((GallaRoPresenter) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((QuaraVanViewModel) variable);
    }
    else if (BR.rideSummary == variableId) {
      setRideSummary((RideSummary) variable);
    }
    else if (BR.mapPresenter == variableId) {
      setMapPresenter((MapPresenter) variable);
    }
    else if (BR.rideControls == variableId) {
      setRideControls((MapCameraPresenter) variable);
    }
    else if (BR.rideTimerPresenter == variableId) {
      setRideTimerPresenter((RideTimerPresenter) variable);
    }
    else if (BR.mapControlsViewModel == variableId) {
      setMapControlsViewModel((MapControlsViewModel) variable);
    }
    else {
      return false;
    }
    return true;
  }

  @Override
  public void setRideControls(MapCameraPresenter MapCameraPresenter) {
    updateRegistration(6, MapCameraPresenter);
    this.rideControls = MapCameraPresenter;
    synchronized(this) {
      pendingDirtyFlags |= 64L;
    }
    this.notifyPropertyChanged(BR.rideControls);
    super.requestRebind();
  }

  public RideOverlayBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // 9 is the count of observed local ids, 0 to 8, matching the switch in onFieldChange. The
    // slots cast here fill the view fields declared in BaseBinding.
    super(bindingComponent, view, 9, (Barrier) bindings[29], (LinearLayout) bindings[28], (Guideline) bindings[31], (Barrier) bindings[24],
        (ImageButton) bindings[26], (ImageButton) bindings[12], (ComposeView) bindings[25], (ComposeView) bindings[27], (Button) bindings[10],
        (ImageView) bindings[4], (ConstraintLayout) bindings[30], (PreAuthViewModel) bindings[19], (OctopusText) bindings[2], (OctopusText) bindings[3],
        (ImageButton) bindings[13], (ImageButton) bindings[11], (LinearLayout) bindings[5], (Button) bindings[16], (ImageButton) bindings[15],
        (Button) bindings[17], (TextView) bindings[8], (OctopusText) bindings[1], (Button) bindings[18], (ConstraintLayout) bindings[22],
        (ImageView) bindings[23]);
    // Clears each bound view's tag once mapBindings has used the tag to place that view in the
    // array.
    this.topActionButton.setTag(null);
    this.dalriTecButton.setTag(null);
    this.vehicleImage.setTag(null);
    // Registers the header binding as contained by this one. The preauth and banner bindings are
    // registered the same way once their fields are assigned.
    setContainedBinding(this.gallaRoHeader);
    this.vehicleCodeText.setTag(null);
    this.batteryText.setTag(null);
    this.cameraButton.setTag(null);
    this.rideRoot = (ConstraintLayout) bindings[0];
    this.rideRoot.setTag(null);
    this.preauthNotification = (GallaRoPreauthNotificationBinding) bindings[20];
    setContainedBinding(this.preauthNotification);
    this.galvaRenBanner = (GalvaRenBannerBinding) bindings[21];
    setContainedBinding(this.galvaRenBanner);
    this.secondaryCameraIndicator = (View) bindings[14];
    this.secondaryCameraIndicator.setTag(null);
    this.mapInfoMedia = (OctopusMedia) bindings[6];
    this.mapInfoMedia.setTag(null);
    this.mapInfoText = (OctopusText) bindings[7];
    this.mapInfoText.setTag(null);
    this.timerHighlightIndicator = (View) bindings[9];
    this.timerHighlightIndicator.setTag(null);
    this.toggleButton.setTag(null);
    this.mapInfoLayout.setTag(null);
    this.actionButton.setTag(null);
    this.secondaryCameraButton.setTag(null);
    this.alternateActionButton.setTag(null);
    this.statusText.setTag(null);
    this.timerText.setTag(null);
    this.timerButton.setTag(null);
    // Associates the root view with this binding.
    setRootTag(view);
    // the numbers are the callback ids handled in onBindingClick
    this.alternateActionClickListener = new BindingClickListener(this, 8);
    this.toggleClickListener = new BindingClickListener(this, 3);
    this.timerButtonClickListener = new BindingClickListener(this, 9);
    this.secondaryCameraClickListener = new BindingClickListener(this, 6);
    this.dalriTecClickListener = new BindingClickListener(this, 2);
    this.cameraClickListener = new BindingClickListener(this, 5);
    this.vehicleImageClickListener = new BindingClickListener(this, 1);
    this.actionClickListener = new BindingClickListener(this, 7);
    this.topActionClickListener = new BindingClickListener(this, 4);
    // Has to run after the listeners are built: it sets the invalidate-all bit and requests the
    // first pass, and that pass attaches the listeners.
    invalidateAll();
  }
}

/*
 * Binds a MapControlsViewModel to the map overlay's buttons and indicators, and routes six button
 * clicks through BindingClickListener to that model or to a LocateMeViewModel. Three
 * ObservableBoolean fields of the map model are registered as observable slots inside
 * executeBindings() itself, so each is re-registered whenever it is read again. Changes on those
 * fields come back through onFieldChange and set dirty bits. executeBindings() takes and clears
 * mDirtyFlags under the binding's lock, reads each value only when its mask overlaps, then writes
 * visibility and, on the initial bind, the click listeners.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.ui.map.LocateMeViewModel;
import com.aldenor.app.ui.map.MapControlsViewModel;

import com.aldenor.app.BR;
import com.aldenor.shell.model.DalriTecEntryPoint;
import adapters.ViewBindingAdapters;
import app.featureflags2.ViewIds;
import callback.BindingClickListener;

/**
 * Binds the map controls view model (slot 0 is its buttonsVisible, bit 0x1; the view model itself
 * 0x2; slot 1 its radarActive, 0x8; slot 2 its newBadgeVisible, 0x10) and the locate-me view model,
 * read only by its click; 0x4 is the initial-bind bit.
 */
public class MapControlsBinding extends MapControlsBindingBase implements BindingClickListener.BindingClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These eight views are found by id and land at indexes 13 to 20 of the bindings array.
    sViewsWithIds.put(ViewIds.topGuideline, 13);
    sViewsWithIds.put(ViewIds.bottomGuideline, 14);
    sViewsWithIds.put(ViewIds.endGuideline, 15);
    sViewsWithIds.put(ViewIds.startGuideline, 16);
    sViewsWithIds.put(ViewIds.bannerComposeView, 17);
    sViewsWithIds.put(ViewIds.sheetComposeView, 18);
    sViewsWithIds.put(ViewIds.footerComposeView, 19);
    sViewsWithIds.put(ViewIds.hintText, 20);
  }
  // views
  public final View bottomBar;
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
  public void invalidateAll() {
      synchronized(this) {
          // Initial-bind bit; every mask in executeBindings() includes 0x4, so the first pass writes all
          // views and the listeners.
          mDirtyFlags = 0x4L;
      }
      requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              // Slot 0 is registered in executeBindings for the view model's buttonsVisible.
              return onChangeMapViewModelButtonsVisible((ObservableBoolean) object, fieldId);
          case 1 :
              // Slots 1 and 2 are radarActive and newBadgeVisible, registered in
              // executeBindings(); on a BR._all change each sets its own bit, 0x8 or 0x10.
              return onChangeMapViewModelField((ObservableBoolean) object, fieldId, 0x8L);
          case 2 :
              return onChangeMapViewModelField((ObservableBoolean) object, fieldId, 0x10L);
      }
      return false;
  }
  /**
   * Slot 0 handler: BR._all on buttonsVisible sets 0x1, which feeds the 0x7 read and the root
   * layout's visibility.
   */
  public final boolean onChangeMapViewModelButtonsVisible(ObservableBoolean MapViewModelButtonsVisible, int fieldId) {
      if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  /**
   * Shared handler for slots 1 and 2. Only BR._all counts, and the field argument is not read; any
   * other field id returns false and leaves the flags unchanged.
   */
  private boolean onChangeMapViewModelField(ObservableBoolean field, int fieldId, long bit) {
      if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= bit;
          }
          return true;
      }
      return false;
  }

  @Override
  public final void onBindingClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      // The ids follow the constructor's listener assignments: 1 radar, 3 QR scan, 4 vehicle filter, 5 menu,
      // 6 locate me, 7 group ride.
      case 1: {
        // The radar click reads the model once and does nothing when no model is set, like the
        // other cases.
        MapControlsViewModel MapViewModel = mMapViewModel;
        if (MapViewModel != null) {
          MapViewModel.onRadarClicked();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.onScanQrClicked();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.onFilterClicked();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.onMenuClicked();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        LocateMeViewModel RideViewModel = mRideViewModel;
        boolean RideViewModelJavaLangObjectNull = false;

        RideViewModelJavaLangObjectNull = (RideViewModel) != (null);
        if (RideViewModelJavaLangObjectNull) {
          RideViewModel.onLocateMeClicked();
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          // The group-ride click passes the same entry point, DalriTecEntryPoint.GallaRo, on every
          // call.
          MapViewModel.onDalriTecClicked(DalriTecEntryPoint.GallaRo);
        }
        break;
      }
    }
  }

  /**
   * All ones until invalidateAll() runs, so pending work is reported from construction.
   */
  public long mDirtyFlags = -1L;
  public final View.OnClickListener mapClickListener;
  public final View.OnClickListener vehicleCardClickListener;
  public final View.OnClickListener locateMeClickListener;
  public final View.OnClickListener featureClickListener;
  public final View.OnClickListener dalriTecClickListener;
  public final View.OnClickListener radarClickListener;

  public MapControlsBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 21 slots, indexes 0 to 20, and the constructor casts each one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  public MapControlsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observable slots (the view model's buttonsVisible, radarActive, newBadgeVisible); each cast must match
    // the view at that tag index.
    super(bindingComponent, root, 3
        , (Guideline) bindings[16]
        , (LinearLayout) bindings[8]
        , (Guideline) bindings[14]
        , (ImageButton) bindings[3]
        , (Button) bindings[12]
        , (ImageButton) bindings[7]
        , (ComposeView) bindings[17]
        , (ComposeView) bindings[19]
        , (ImageButton) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (ImageButton) bindings[1]
        , (ImageView) bindings[2]
        , (ImageButton) bindings[11]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[20]
        , (ImageButton) bindings[5]
        , (ImageView) bindings[6]
        , (ComposeView) bindings[18]
        , (Guideline) bindings[13]
        , (Guideline) bindings[15]
        );
    this.infoLayout.setTag(null);
    this.secondaryActionButton.setTag(null);
    this.dalriTecButton.setTag(null);
    this.mapButton.setTag(null);
    this.locateMeButton.setTag(null);
    this.rootLayout.setTag(null);
    this.bottomBar = (View) bindings[10];
    this.bottomBar.setTag(null);
    this.radarButton.setTag(null);
    this.radarIndicator.setTag(null);
    this.resetCameraButton.setTag(null);
    this.vehicleCardLayout.setTag(null);
    this.featureButton.setTag(null);
    this.statusIcon.setTag(null);
    setRootTag(root);
    // listeners
    mapClickListener = new BindingClickListener(this, 5);
    vehicleCardClickListener = new BindingClickListener(this, 3);
    locateMeClickListener = new BindingClickListener(this, 6);
    featureClickListener = new BindingClickListener(this, 4);
    dalriTecClickListener = new BindingClickListener(this, 7);
    radarClickListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    MapControlsViewModel mapViewModel = mMapViewModel;
    // Defaults used when a block below is skipped or the model is null: a null field and false for
    // every flag.
    ObservableBoolean mapViewModelButtonsVisible = null;
    boolean mapViewModelButtonsVisibleGet = false;
    boolean mapViewModelDalriTecVisible = false;
    boolean mapViewModelRadarVisible = false;
    boolean radarIndicatorShown = false;
    boolean mapViewModelNewBadgeVisibleGet = false;
    // 0x6 means the model was replaced or this is the initial bind. dalriTecVisible is a plain
    // getter, so it is read only then and never after a field change.
    if ((dirtyFlags & 0x6L) != 0) {
      if (mapViewModel != null) {
        mapViewModelDalriTecVisible = mapViewModel.getDalriTecVisible();
      }
    }
    // 0xe adds radarActive's bit 0x8, and slot 1 is re-registered with whatever field the current
    // model returns. The indicator needs both values: for example, radarVisible true with
    // radarActive.get() false leaves it hidden, and a null radarActive counts as false.
    if ((dirtyFlags & 0xeL) != 0) {
      ObservableBoolean mapViewModelRadarActive = mapViewModel != null ? mapViewModel.getRadarActive() : null;
      updateRegistration(1, mapViewModelRadarActive);
      mapViewModelRadarVisible = mapViewModel != null && mapViewModel.getRadarVisible();
      // The dot shows only on a shown radar button.
      radarIndicatorShown = mapViewModelRadarVisible && mapViewModelRadarActive != null && mapViewModelRadarActive.get();
    }
    if ((dirtyFlags & 0x16L) != 0) {
      // Same pattern for slot 2 and bit 0x10: the badge is shown only when the field exists and is
      // true.
      ObservableBoolean mapViewModelNewBadgeVisible = mapViewModel != null ? mapViewModel.getNewBadgeVisible() : null;
      updateRegistration(2, mapViewModelNewBadgeVisible);
      mapViewModelNewBadgeVisibleGet = mapViewModelNewBadgeVisible != null && mapViewModelNewBadgeVisible.get();
    }
    // 0x7 is buttonsVisible's own bit 0x1 plus the two bits above. Slot 0 is registered here even
    // when the model is null, in which case null is passed.
    if ((dirtyFlags & 0x7L) != 0) {
      if (mapViewModel != null) {
        mapViewModelButtonsVisible = mapViewModel.getButtonsVisible();
      }
      updateRegistration(0, mapViewModelButtonsVisible);
      if (mapViewModelButtonsVisible != null) {
        mapViewModelButtonsVisibleGet = mapViewModelButtonsVisible.get();
      }
    }
    // Listeners are attached only on the initial bind; later rebinds leave them in place.
    if ((dirtyFlags & 0x4L) != 0) {
      this.mapButton.setOnClickListener(mapClickListener);
      this.locateMeButton.setOnClickListener(locateMeClickListener);
      this.vehicleCardLayout.setOnClickListener(vehicleCardClickListener);
      this.featureButton.setOnClickListener(featureClickListener);
      this.dalriTecButton.setOnClickListener(dalriTecClickListener);
      this.radarButton.setOnClickListener(radarClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Radar button visibility is gated by 0x6, not 0xe, so a radarActive change (0x8) reaches
      // only the indicator. Any 0x6 match also falls inside 0xe, so mapViewModelRadarVisible has
      // already been computed.
      ViewBindingAdapters.setVisible(this.radarButton, mapViewModelRadarVisible);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // Written under 0xe, so the indicator follows both radar visibility and radarActive changes.
      ViewBindingAdapters.setVisible(this.radarIndicator, radarIndicatorShown);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      ViewBindingAdapters.setVisible(this.statusIcon, mapViewModelNewBadgeVisibleGet);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindingAdapters.setVisible(this.dalriTecButton, mapViewModelDalriTecVisible);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Worked example: buttonsVisible.set(false) arrives on slot 0 and sets 0x1. Only the 0x7
      // tests pass, so the field is re-read and the root layout is hidden while the other views
      // keep their state.
      ViewBindingAdapters.setVisible(this.rootLayout, mapViewModelButtonsVisibleGet);
    }
  }

  @Override
  public void setMapViewModel(@androidx.annotation.Nullable MapControlsViewModel ViewModel) {
    // Bit 0x2 reads buttonsVisible again from the new view model.
    this.mMapViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // The model itself gets no slot; only its three ObservableBoolean fields are registered,
    // during the rebind this requests.
    notifyPropertyChanged(BR.mapViewModel);
    super.requestRebind();
  }

  @Override
  public void setRideViewModel(@androidx.annotation.Nullable LocateMeViewModel ViewModel) {
    // Only the locate-me click reads it, at click time.
    this.mRideViewModel = ViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.mapViewModel == variableId) {
      setMapViewModel((MapControlsViewModel) variable);
    }
    else if (BR.rideViewModel == variableId) {
      setRideViewModel((LocateMeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

}

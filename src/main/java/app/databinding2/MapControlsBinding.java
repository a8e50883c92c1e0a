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
import androidx.databinding.ViewDataBinding;

import com.aldenor.shell.model.DalriTecEntryPoint;
import com.aldenor.legacy.ui.map.MapControlsViewModel;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import callback.BindingClickListener;
import quaravan.MapCameraPresenter;
import views.VisibilityAdapters;
import widgets.ViewBindingAdapters;

/**
 * Binds two sources: slot 0 is the camera presenter (bits 0x1 to 0x10) and slot 1 the map controls
 * view model (bits 0x2 and 0x20 to 0x10000); 0x20000 is the initial-bind bit.
 */
public class MapControlsBinding extends MapControlsBindingBase implements BindingClickListener.BindingClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Guidelines, compose views and the hint text are found by id and never bound below.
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
          // Initial-bind bit; every mask in executeBindings() includes 0x20000, so the first pass writes all
          // views and the listeners.
          mDirtyFlags = 0x20000L;
      }
      requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              // Slot numbers match the updateRegistration calls in setRideViewModel (0) and
              // setMapViewModel (1).
              return onChangeRideViewModelError((MapCameraPresenter) object, fieldId);
          case 1 :
              return onChangeMapViewModelError((MapControlsViewModel) object, fieldId);
      }
      return false;
  }
  public final boolean onChangeRideViewModelError(MapCameraPresenter RideViewModel, int fieldId) {
      if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      else if (fieldId == BR.locateMeActive) {
          synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
          return true;
      }
      else if (fieldId == BR.resetCameraVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
          return true;
      }
      else if (fieldId == BR.resetCameraEnabled) {
          synchronized(this) {
              mDirtyFlags |= 0x10L;
          }
          return true;
      }
      return false;
  }
  public final boolean onChangeMapViewModelError(MapControlsViewModel MapViewModel, int fieldId) {
      if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
      }
      else if (fieldId == BR.overlayVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x20L;
          }
          return true;
      }
      else if (fieldId == BR.vehicleCardVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x40L;
          }
          return true;
      }
      else if (fieldId == BR.contentVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x80L;
          }
          return true;
      }
      else if (fieldId == BR.radarVisible) {
          synchronized(this) {
              // Sets two bits: 0x100 drives the radar button and 0x200 the radar indicator, since
              // both depend on radar visibility.
              mDirtyFlags |= 0x300L;
          }
          return true;
      }
      else if (fieldId == BR.radarIndicatorVisible) {
          synchronized(this) {
              // The indicator also depends on radarVisible, so its mask 0x20602 covers 0x200 and
              // 0x400.
              mDirtyFlags |= 0x400L;
          }
          return true;
      }
      else if (fieldId == BR.secondaryActionVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x800L;
          }
          return true;
      }
      else if (fieldId == BR.featureButtonVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x1000L;
          }
          return true;
      }
      else if (fieldId == BR.statusIconVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x2000L;
          }
          return true;
      }
      else if (fieldId == BR.mapButtonVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x4000L;
          }
          return true;
      }
      else if (fieldId == BR.infoLayoutVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x8000L;
          }
          return true;
      }
      else if (fieldId == BR.dalriTecVisible) {
          synchronized(this) {
              mDirtyFlags |= 0x10000L;
          }
          return true;
      }
      return false;
  }

  @Override
  public final void onBindingClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      // The ids follow the constructor's listener assignments: 1 radar, 2 secondary action, 3
      // vehicle card, 4 feature, 5 map, 6 locate me, 7 reset camera, 8 group ride.
      case 1: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.observeRadarOnce();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.trackSecondaryAction();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.openVehicleCard();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.trackFeatureEntry();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.trackMapViewed();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        MapCameraPresenter RideViewModel = mRideViewModel;
        boolean RideViewModelJavaLangObjectNull = false;

        RideViewModelJavaLangObjectNull = (RideViewModel) != (null);
        if (RideViewModelJavaLangObjectNull) {
          RideViewModel.requestLocateMe();
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        MapCameraPresenter RideViewModel = mRideViewModel;
        boolean RideViewModelJavaLangObjectNull = false;

        RideViewModelJavaLangObjectNull = (RideViewModel) != (null);
        if (RideViewModelJavaLangObjectNull) {
          RideViewModel.resetCamera();
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        MapControlsViewModel MapViewModel = mMapViewModel;
        boolean MapViewModelJavaLangObjectNull = false;

        MapViewModelJavaLangObjectNull = (MapViewModel) != (null);
        if (MapViewModelJavaLangObjectNull) {
          MapViewModel.openDalriTec(DalriTecEntryPoint.QR);
        }
        break;
      }
    }
  }

  /**
   * All ones until invalidateAll() runs, so pending work is reported from construction.
   */
  public long mDirtyFlags = -1L;
  public final View.OnClickListener secondaryActionClickListener;
  public final View.OnClickListener radarClickListener;
  public final View.OnClickListener mapClickListener;
  public final View.OnClickListener vehicleCardClickListener;
  public final View.OnClickListener locateMeClickListener;
  public final View.OnClickListener featureClickListener;
  public final View.OnClickListener resetCameraClickListener;
  public final View.OnClickListener dalriTecClickListener;

  public MapControlsBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 21 slots: indices 0 to 12 are tagged views, and 13 to 20 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  public MapControlsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observable slots; each cast must match the view at that tag index.
    super(bindingComponent, root, 2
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
    secondaryActionClickListener = new BindingClickListener(this, 2);
    radarClickListener = new BindingClickListener(this, 1);
    mapClickListener = new BindingClickListener(this, 5);
    vehicleCardClickListener = new BindingClickListener(this, 3);
    locateMeClickListener = new BindingClickListener(this, 6);
    featureClickListener = new BindingClickListener(this, 4);
    resetCameraClickListener = new BindingClickListener(this, 7);
    dalriTecClickListener = new BindingClickListener(this, 8);
    // Schedules the first full bind.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the mask under the lock; changes arriving during this pass set fresh bits
    // and cause another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    MapCameraPresenter rideViewModel = mRideViewModel;
    MapControlsViewModel viewModel = mMapViewModel;
    boolean rideViewModelResetCameraVisible;
    boolean rideViewModelLocateMeActive;
    boolean rideViewModelResetCameraEnabled;
    // 0x2001d is the initial bit plus the presenter bits 0x1, 0x4, 0x8 and 0x10.
    if ((dirtyFlags & 0x2001dL) != 0) {
      rideViewModelResetCameraVisible = (dirtyFlags & 0x20009L) != 0 && rideViewModel != null ? rideViewModel.isResetCameraVisible() : false;
      rideViewModelLocateMeActive = (dirtyFlags & 0x20005L) != 0 && rideViewModel != null ? rideViewModel.isLocateMeActive() : false;
      rideViewModelResetCameraEnabled = (dirtyFlags & 0x20011L) != 0 && rideViewModel != null ? rideViewModel.isResetCameraEnabled() : false;
    } else {
      rideViewModelResetCameraEnabled = false;
      rideViewModelResetCameraVisible = false;
      rideViewModelLocateMeActive = false;
    }
    boolean viewModelRadarVisible;
    boolean viewModelMapButtonVisible;
    boolean viewModelDalriTecVisible;
    boolean viewModelVehicleCardVisible;
    boolean viewModelOverlayVisible;
    boolean viewModelContentVisible;
    boolean viewModelRadarButtonVisible;
    boolean viewModelInfoLayoutVisible;
    boolean viewModelFeatureButtonVisible;
    boolean viewModelSecondaryActionVisible;
    boolean viewModelStatusIconVisible;
    // 0x3ffe2 covers every map view model bit plus the initial bind.
    if ((dirtyFlags & 0x3ffe2L) != 0) {
      viewModelStatusIconVisible = (dirtyFlags & 0x22002L) != 0 && viewModel != null ? viewModel.isStatusIconVisible() : false;
      viewModelMapButtonVisible = (dirtyFlags & 0x24002L) != 0 && viewModel != null ? viewModel.isMapButtonVisible() : false;
      viewModelDalriTecVisible = (dirtyFlags & 0x30002L) != 0 && viewModel != null ? viewModel.isDalriTecVisible() : false;
      // Vehicle card and overlay are read together because one adapter call below takes both.
      if ((dirtyFlags & 0x20062L) != 0 && viewModel != null) {
        viewModelVehicleCardVisible = viewModel.isVehicleCardVisible();
        viewModelOverlayVisible = viewModel.isOverlayVisible();
      } else {
        viewModelVehicleCardVisible = false;
        viewModelOverlayVisible = false;
      }
      viewModelContentVisible = (dirtyFlags & 0x20082L) != 0 && viewModel != null ? viewModel.isContentVisible() : false;
      if ((dirtyFlags & 0x20602L) != 0) {
        viewModelRadarVisible = viewModel != null ? viewModel.isRadarVisible() : false;
        // marks whether the radar indicator value has to be read below
        if (viewModelRadarVisible) {
          // These bits exist only in the local copy and are never stored. 0x80000 says the
          // indicator value must be read; 0x40000 is set but no mask below tests it.
          dirtyFlags |= 0x80000L;
        } else {
          dirtyFlags |= 0x40000L;
        }
      } else {
        viewModelRadarVisible = false;
      }
      viewModelRadarButtonVisible = (dirtyFlags & 0x20102L) != 0 && viewModel != null ? viewModel.isRadarVisible() : false;
      viewModelInfoLayoutVisible = (dirtyFlags & 0x28002L) != 0 && viewModel != null ? viewModel.isInfoLayoutVisible() : false;
      viewModelFeatureButtonVisible = (dirtyFlags & 0x21002L) != 0 && viewModel != null ? viewModel.isFeatureButtonVisible() : false;
      viewModelSecondaryActionVisible = (dirtyFlags & 0x20802L) != 0 && viewModel != null ? viewModel.isSecondaryActionVisible() : false;
    } else {
      viewModelMapButtonVisible = false;
      viewModelDalriTecVisible = false;
      viewModelInfoLayoutVisible = false;
      viewModelFeatureButtonVisible = false;
      viewModelVehicleCardVisible = false;
      viewModelOverlayVisible = false;
      viewModelSecondaryActionVisible = false;
      viewModelRadarVisible = false;
      viewModelStatusIconVisible = false;
      viewModelContentVisible = false;
      viewModelRadarButtonVisible = false;
    }
    // Only read when radar is visible, so a hidden radar never queries the indicator.
    boolean viewModelRadarIndicatorVisible = (dirtyFlags & 0x80000L) != 0 && viewModel != null ? viewModel.isRadarIndicatorVisible() : false;
    // The indicator is shown only when radar is visible and the indicator flag is also true;
    // example: radar false and indicator true gives false.
    boolean radarIndicatorShown = (dirtyFlags & 0x20602L) != 0 ? (viewModelRadarVisible ? viewModelRadarIndicatorVisible : false) : false;
    if ((dirtyFlags & 0x28002L) != 0) {
      VisibilityAdapters.setVisible(this.infoLayout, viewModelInfoLayoutVisible);
    }
    // Listeners are set only once; they read the current view models at click time.
    if ((dirtyFlags & 0x20000L) != 0) {
      this.secondaryActionButton.setOnClickListener(secondaryActionClickListener);
      this.dalriTecButton.setOnClickListener(dalriTecClickListener);
      this.mapButton.setOnClickListener(mapClickListener);
      this.locateMeButton.setOnClickListener(locateMeClickListener);
      this.radarButton.setOnClickListener(radarClickListener);
      this.resetCameraButton.setOnClickListener(resetCameraClickListener);
      this.vehicleCardLayout.setOnClickListener(vehicleCardClickListener);
      this.featureButton.setOnClickListener(featureClickListener);
    }
    if ((dirtyFlags & 0x20802L) != 0) {
      ViewBindingAdapters.setVisibilityWithSpacing(this.secondaryActionButton, viewModelSecondaryActionVisible);
    }
    if ((dirtyFlags & 0x30002L) != 0) {
      ViewBindingAdapters.setVisibilityWithSpacing(this.dalriTecButton, viewModelDalriTecVisible);
    }
    if ((dirtyFlags & 0x24002L) != 0) {
      VisibilityAdapters.setVisible(this.mapButton, viewModelMapButtonVisible);
    }
    if ((dirtyFlags & 0x20005L) != 0) {
      ViewBindingAdapters.setSelectedState(this.locateMeButton, rideViewModelLocateMeActive);
    }
    if ((dirtyFlags & 0x20082L) != 0) {
      // Content visibility and the active icon both target rootLayout through separate adapters.
      ViewBindingAdapters.setVisibility(this.rootLayout, viewModelContentVisible);
    }
    if ((dirtyFlags & 0x20062L) != 0) {
      ViewBindingAdapters.setActiveIconVisibility(this.rootLayout, viewModelOverlayVisible, viewModelVehicleCardVisible);
    }
    if ((dirtyFlags & 0x20009L) != 0) {
      // The bottom bar follows the reset camera button's visibility.
      VisibilityAdapters.setVisible(this.bottomBar, rideViewModelResetCameraVisible);
      VisibilityAdapters.setVisible(this.resetCameraButton, rideViewModelResetCameraVisible);
    }
    if ((dirtyFlags & 0x20102L) != 0) {
      VisibilityAdapters.setVisible(this.radarButton, viewModelRadarButtonVisible);
    }
    if ((dirtyFlags & 0x20602L) != 0) {
      VisibilityAdapters.setVisible(this.radarIndicator, radarIndicatorShown);
    }
    if ((dirtyFlags & 0x20011L) != 0) {
      ViewBindingAdapters.setEnabledState(this.resetCameraButton, rideViewModelResetCameraEnabled);
    }
    if ((dirtyFlags & 0x20042L) != 0) {
      VisibilityAdapters.setVisible(this.vehicleCardLayout, viewModelVehicleCardVisible);
    }
    if ((dirtyFlags & 0x21002L) != 0) {
      VisibilityAdapters.setVisible(this.featureButton, viewModelFeatureButtonVisible);
    }
    if ((dirtyFlags & 0x22002L) != 0) {
      VisibilityAdapters.setVisible(this.statusIcon, viewModelStatusIconVisible);
    }
  }

  @Override
  public void setMapViewModel(@androidx.annotation.Nullable MapControlsViewModel ViewModel) {
    // Re-registers slot 1 for the new object, and null is accepted; bit 0x2 then refreshes every
    // map-driven view.
    updateRegistration(1, ViewModel);
    this.mMapViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.mapViewModel);
    super.requestRebind();
  }

  @Override
  public void setRideViewModel(@androidx.annotation.Nullable MapCameraPresenter ViewModel) {
    // Slot 0 holds the camera presenter; bit 0x1 refreshes the locate-me and reset-camera views.
    updateRegistration(0, ViewModel);
    this.mRideViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.rideViewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.mapViewModel == variableId) {
      setMapViewModel((MapControlsViewModel) variable);
    }
    else if (BR.rideViewModel == variableId) {
      setRideViewModel((MapCameraPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

}

/*
 * Wires a ride screen's root layout to its presenters and view models. The screen has four
 * included layouts and two view stubs. Each setter or observed change sets a bit in mDirtyFlags.
 * executeBindings snapshots those bits and, for each variable whose bit or the invalidate-all bit
 * 0x400000 is set, forwards the variable to the included bindings and to the stub bindings that
 * are inflated. The only value this class reads and applies itself is rideHandler's map debug
 * flag, which drives rideNotice visibility. invalidateAll, hasPendingBindings and executeBindings
 * all reach down to the child bindings, so the whole tree rebinds as one unit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.FragmentContainerView;

import com.aldenor.app.BR;
import app.featureflags2.LayoutIds;
import app.featureflags2.ViewIds;
import app.label.LabelViewModel;
import app.databinding.adapters.VisibilityBindingAdapters;
import app.reservation.ReservationCardPresenter;
import app.ride3.VehicleCardViewModel;
import app.ride6.GallaRoPresenter;
import app.ride6.RideSummary;
import app.ride6.RideTimerPresenter;
import com.aldenor.legacy.ui.map.InfoBubbleViewModel;
import com.aldenor.legacy.ui.map.MapControlsViewModel;
import com.aldenor.legacy.ui.map.MapPresenter;
import com.aldenor.legacy.ui.map.RegistrationCardPresenter;
import com.aldenor.legacy.ui.map.RideActionLoadingSheet;
import com.aldenor.legacy.ui.map.QuaraVanViewModel;
import com.aldenor.legacy.ui.map.SignUpPromptPresenter;
import com.aldenor.legacy.ui.map.TemporaryShutdownCardPresenter;
import com.aldenor.legacy.ui.widget.SwipableNotificationIssue;
import syvazo.DocumentVerificationPromptPresenter;
import ride.group.DalriTecViewModel;
import quaravan.MapCameraPresenter;

public class RideFragmentBinding extends FragmentBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    // Sized to match the 11-slot bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // The root, slot 0, includes four layouts, which are placed in slots 4, 5, 6 and 7 in the
    // listed order.
    sIncludes.setIncludes(0, new String[]{ "layout_in_ride", "layout_info_bubble", "layout_ride_action_loading", "layout_preauth_payment_loading" }, new int[]{ 4, 5, 6, 7 }, new int[]{ LayoutIds.layout_in_ride, LayoutIds.layout_info_bubble, LayoutIds.layout_ride_action_loading, LayoutIds.layout_preauth_payment_loading });
    sViewsWithIds = new SparseIntArray();
    // The two stubs take slots 1 and 2; the space, fragment container and notification view take
    // slots 8 to 10.
    sViewsWithIds.put(ViewIds.info_bubble_stub, 1);
    sViewsWithIds.put(ViewIds.in_ride_stub, 2);
    sViewsWithIds.put(ViewIds.space, 8);
    sViewsWithIds.put(ViewIds.fragment_container, 9);
    sViewsWithIds.put(ViewIds.notification_issue, 10);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x400000.
   */
  public long mDirtyFlags = -1L;

  public RideFragmentBinding(DataBindingComponent bindingComponent,
      View root) {
    // The 11 is the size of the bindings array, slots 0 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public RideFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 21 covers local field ids 0 to 20, the ids onFieldChange dispatches on.
    super(bindingComponent, root, 21
        , (Space) bindings[8]
        , (FragmentContainerView) bindings[9]
        , new ViewStubProxy((ViewStub) bindings[2])
        , (BaseBinding) bindings[4]
        , (RideCardBinding) bindings[5]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (SwipableNotificationIssue) bindings[10]
        , (RideCalloutBinding) bindings[7]
        , (ComposeBinding) bindings[6]
        , new ViewStubProxy((ViewStub) bindings[1])
        );
    // Ties the binding created when this stub inflates to this parent binding.
    this.gallaRoStub.setContainingBinding(this);
    // Links each included binding to this parent, together with the three calls that follow.
    setContainedBinding(this.gallaRoBinding);
    setContainedBinding(this.rideCardBinding);
    this.rideNotice.setTag(null);
    this.rideRoot.setTag(null);
    setContainedBinding(this.rideCalloutBinding);
    setContainedBinding(this.rideProgressBinding);
    this.infoBubbleStub.setContainingBinding(this);
    setRootTag(root);
    // Ensures the first pass forwards every variable and runs every child binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because bit 0x400000 is in every mask executeBindings tests, so
        // every forward runs.
        mDirtyFlags = 0x400000L;
    }
    // Children are invalidated too, so their views fully rebind even when the values forwarded to
    // them are unchanged.
    gallaRoBinding.invalidateAll();
    rideCardBinding.invalidateAll();
    rideProgressBinding.invalidateAll();
    rideCalloutBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any included binding counts as pending for this one, which lets a caller
    // flush the whole tree through the parent.
    if (gallaRoBinding.hasPendingBindings()) {
        return true;
    }
    if (rideCardBinding.hasPendingBindings()) {
        return true;
    }
    if (rideProgressBinding.hasPendingBindings()) {
        return true;
    }
    if (rideCalloutBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Routes by BR id to a setter whose name need not match the id: BR.viewModel reaches
    // setRideHandler, and BR.rideActionLoading reaches setViewModel. Any other id returns false.
    boolean variableSet = true;
    if (BR.rideHeader == variableId) {
      setRideHeader((GallaRoPresenter) variable);
    }
    else if (BR.rideTimer == variableId) {
      setRideTimer((SignUpPromptPresenter) variable);
    }
    else if (BR.ridePrice == variableId) {
      setRidePrice((LabelViewModel) variable);
    }
    else if (BR.rideProgress == variableId) {
      setRideProgress((TemporaryShutdownCardPresenter) variable);
    }
    else if (BR.viewModel == variableId) {
      setRideHandler((MapPresenter) variable);
    }
    else if (BR.rideDriver == variableId) {
      setRideDriver((RideTimerPresenter) variable);
    }
    else if (BR.rideRoute == variableId) {
      setRideRoute((ReservationCardPresenter) variable);
    }
    else if (BR.rideStatus == variableId) {
      setRideStatus((RideSummary) variable);
    }
    else if (BR.rideFare == variableId) {
      setRideFare((DocumentVerificationPromptPresenter) variable);
    }
    else if (BR.rideInfo == variableId) {
      setRideInfo((DalriTecViewModel) variable);
    }
    else if (BR.quaraVan == variableId) {
      setQuaraVan((QuaraVanViewModel) variable);
    }
    else if (BR.rideState == variableId) {
      setRideState((RegistrationCardPresenter) variable);
    }
    else if (BR.rideCallout == variableId) {
      setRideCallout((VehicleCardViewModel) variable);
    }
    else if (BR.rideAction == variableId) {
      setRideAction((MapCameraPresenter) variable);
    }
    else if (BR.rideDetails == variableId) {
      setRideDetails((MapControlsViewModel) variable);
    }
    else if (BR.rideCard == variableId) {
      setRideCard((InfoBubbleViewModel) variable);
    }
    else if (BR.rideActionLoading == variableId) {
      setViewModel((RideActionLoadingSheet) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRideHeader(GallaRoPresenter RideHeader) {
    // Each setter registers its object under local id n and sets bit 1L << n. Here 0 gives 0x1; in
    // setRideCallout, 15 gives 0x8000; in setViewModel, 20 gives 0x100000.
    updateRegistration(0, RideHeader);
    this.mRideHeader = RideHeader;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.rideHeader);
    super.requestRebind();
  }
  @Override
  public void setRideTimer(SignUpPromptPresenter RideTimer) {
    updateRegistration(2, RideTimer);
    this.mRideTimer = RideTimer;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.rideTimer);
    super.requestRebind();
  }
  @Override
  public void setRidePrice(LabelViewModel RidePrice) {
    updateRegistration(4, RidePrice);
    this.mRidePrice = RidePrice;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.ridePrice);
    super.requestRebind();
  }
  @Override
  public void setRideProgress(TemporaryShutdownCardPresenter RideProgress) {
    updateRegistration(5, RideProgress);
    this.mRideProgress = RideProgress;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.rideProgress);
    super.requestRebind();
  }
  @Override
  public void setRideHandler(MapPresenter RideHandler) {
    updateRegistration(6, RideHandler);
    this.mRideHandler = RideHandler;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    // Notifies with BR.viewModel, the id setVariable maps to this setter.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Override
  public void setRideCallout(VehicleCardViewModel RideCallout) {
    updateRegistration(15, RideCallout);
    this.mRideCallout = RideCallout;
    synchronized(this) {
      mDirtyFlags |= 0x8000L;
    }
    notifyPropertyChanged(BR.rideCallout);
    super.requestRebind();
  }
  @Override
  public void setRideAction(MapCameraPresenter RideAction) {
    updateRegistration(17, RideAction);
    this.mRideAction = RideAction;
    synchronized(this) {
      mDirtyFlags |= 0x20000L;
    }
    notifyPropertyChanged(BR.rideAction);
    super.requestRebind();
  }
  @Override
  public void setRideDetails(MapControlsViewModel RideDetails) {
    updateRegistration(18, RideDetails);
    this.mRideDetails = RideDetails;
    synchronized(this) {
      mDirtyFlags |= 0x40000L;
    }
    notifyPropertyChanged(BR.rideDetails);
    super.requestRebind();
  }
  @Override
  public void setRideCard(InfoBubbleViewModel RideCard) {
    updateRegistration(19, RideCard);
    this.mRideCard = RideCard;
    synchronized(this) {
      mDirtyFlags |= 0x80000L;
    }
    notifyPropertyChanged(BR.rideCard);
    super.requestRebind();
  }
  @Override
  public void setViewModel(RideActionLoadingSheet ViewModel) {
    updateRegistration(20, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x100000L;
    }
    // Notifies with BR.rideActionLoading, the id setVariable maps to this setter.
    notifyPropertyChanged(BR.rideActionLoading);
    super.requestRebind();
  }
  @Override
  public void setRideStatus(RideSummary RideStatus) {
    updateRegistration(10, RideStatus);
    this.mRideStatus = RideStatus;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.rideStatus);
    super.requestRebind();
  }
  @Override
  public void setRideFare(DocumentVerificationPromptPresenter RideFare) {
    updateRegistration(11, RideFare);
    this.mRideFare = RideFare;
    synchronized(this) {
      mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(BR.rideFare);
    super.requestRebind();
  }
  // Only stored; this variable is not observed or bound here
  public void setRideInfo(DalriTecViewModel RideInfo) {
    this.mRideInfo = RideInfo;
  }
  @Override
  public void setQuaraVan(QuaraVanViewModel QuaraVan) {
    updateRegistration(13, QuaraVan);
    this.mQuaraVan = QuaraVan;
    synchronized(this) {
      mDirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(BR.quaraVan);
    super.requestRebind();
  }
  @Override
  public void setRideState(RegistrationCardPresenter RideState) {
    updateRegistration(14, RideState);
    this.mRideState = RideState;
    synchronized(this) {
      mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(BR.rideState);
    super.requestRebind();
  }
  @Override
  public void setRideRoute(ReservationCardPresenter RideRoute) {
    updateRegistration(9, RideRoute);
    this.mRideRoute = RideRoute;
    synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.rideRoute);
    super.requestRebind();
  }
  @Override
  public void setRideDriver(RideTimerPresenter RideDriver) {
    updateRegistration(8, RideDriver);
    this.mRideDriver = RideDriver;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.rideDriver);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 1, 3, 7 and 16 belong to the included bindings. Every other id matches the local id used
    // by that variable's setter.
    switch (localFieldId) {
      case 0 :
        return onChangeRideHeader((GallaRoPresenter) object, fieldId);
      case 1 :
        return onChangeRideCardBinding((RideCardBinding) object, fieldId);
      case 2 :
        return onChangeRideTimer((SignUpPromptPresenter) object, fieldId);
      case 3 :
        return onChangeGallaRoBinding((BaseBinding) object, fieldId);
      case 4 :
        return onChangeRidePrice((LabelViewModel) object, fieldId);
      case 5 :
        return onChangeRideProgress((TemporaryShutdownCardPresenter) object, fieldId);
      case 6 :
        return onChangeRideHandler((MapPresenter) object, fieldId);
      case 7 :
        return onChangeRideCalloutBinding((RideCalloutBinding) object, fieldId);
      case 8 :
        return onChangeRideDriver((RideTimerPresenter) object, fieldId);
      case 9 :
        return onChangeRideRoute((ReservationCardPresenter) object, fieldId);
      case 10 :
        return onChangeRideStatus((RideSummary) object, fieldId);
      case 11 :
        return onChangeRideFare((DocumentVerificationPromptPresenter) object, fieldId);
      case 12 :
        return onChangeRideInfo((DalriTecViewModel) object, fieldId);
      case 13 :
        return onChangeQuaraVan((QuaraVanViewModel) object, fieldId);
      case 14 :
        return onChangeRideState((RegistrationCardPresenter) object, fieldId);
      case 15 :
        return onChangeRideCallout((VehicleCardViewModel) object, fieldId);
      case 16 :
        return onChangeRideProgressBinding((ComposeBinding) object, fieldId);
      case 17 :
        return onChangeRideAction((MapCameraPresenter) object, fieldId);
      case 18 :
        return onChangeRideDetails((MapControlsViewModel) object, fieldId);
      case 19 :
        return onChangeRideCard((InfoBubbleViewModel) object, fieldId);
      case 20 :
        return onChangeViewModel((RideActionLoadingSheet) object, fieldId);
    }
    return false;
  }
  /**
   * Like most handlers below, this reacts only to BR._all. Any specific property change returns
   * false and requests no rebind.
   */
  public final boolean onChangeRideHeader(GallaRoPresenter RideHeader, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideTimer(SignUpPromptPresenter RideTimer, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRidePrice(LabelViewModel RidePrice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideProgress(TemporaryShutdownCardPresenter RideProgress, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * rideHandler is the only variable that also watches a specific property.
   */
  public final boolean onChangeRideHandler(MapPresenter RideHandler, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.mapDebugInfoEnabled) {
      synchronized(this) {
        mDirtyFlags |= 0x200000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideDriver(RideTimerPresenter RideDriver, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideRoute(ReservationCardPresenter RideRoute, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideStatus(RideSummary RideStatus, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideFare(DocumentVerificationPromptPresenter RideFare, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideInfo(DalriTecViewModel RideInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeQuaraVan(QuaraVanViewModel QuaraVan, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideState(RegistrationCardPresenter RideState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideCallout(VehicleCardViewModel RideCallout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideAction(MapCameraPresenter RideAction, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideDetails(MapControlsViewModel RideDetails, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideCard(InfoBubbleViewModel RideCard, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModel(RideActionLoadingSheet ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x100000L;
      }
      return true;
    }
    return false;
  }
  /**
   * A whole-object change in an included binding marks its own bit: 0x2 here, 0x8, 0x80 and
   * 0x10000 below.
   */
  public final boolean onChangeRideCardBinding(RideCardBinding binding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeGallaRoBinding(BaseBinding binding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideCalloutBinding(RideCalloutBinding binding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRideProgressBinding(ComposeBinding binding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock; changes that arrive during this pass set bits for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Fields are copied to locals so the whole pass works from one set of references, even if a
    // setter runs concurrently.
    GallaRoPresenter rideHeader = mRideHeader;
    SignUpPromptPresenter rideTimer = mRideTimer;
    LabelViewModel ridePrice = mRidePrice;
    boolean rideHandlerMapDebugInfoEnabled2 = false;
    TemporaryShutdownCardPresenter rideProgress = mRideProgress;
    MapPresenter rideHandler = mRideHandler;
    RideTimerPresenter rideDriver = mRideDriver;
    ReservationCardPresenter rideRoute = mRideRoute;
    RideSummary rideStatus = mRideStatus;
    DocumentVerificationPromptPresenter rideFare = mRideFare;
    QuaraVanViewModel quaraVan = mQuaraVan;
    RegistrationCardPresenter rideState = mRideState;
    VehicleCardViewModel rideCallout = mRideCallout;
    RideActionLoadingSheet viewModel = mViewModel;
    MapCameraPresenter rideAction = mRideAction;
    MapControlsViewModel rideDetails = mRideDetails;
    InfoBubbleViewModel rideCard = mRideCard;

    // 0x600040 is invalidate-all, the debug flag and rideHandler. For example, a new rideHandler
    // sets 0x40, and 0x40 & 0x600040 is nonzero, so the flag is read. A null rideHandler leaves it
    // false.
    if ((dirtyFlags & 0x600040L) != 0) {

        if (rideHandler != null) {
          // read rideHandler.mapDebugInfoEnabled2
          rideHandlerMapDebugInfoEnabled2 = rideHandler.isMapDebugInfoEnabled2();
        }
    }
    // 0x400040 is rideHandler or invalidate-all; the included binding always receives rideHandler,
    // and the stub only when inflated.
    if ((dirtyFlags & 0x400040L) != 0) {

      // An uninflated stub is skipped, so this pass pushes nothing to it. The stub's binding
      // receives the presenter under BR.mapPresenter.
      if (this.gallaRoStub.isInflated()) {  this.gallaRoStub.getBinding().setVariable(BR.mapPresenter, rideHandler);
      }
      this.gallaRoBinding.setRideHandler(rideHandler);
    }
    // rideDriver goes to both the included binding and, when inflated, the info bubble stub;
    // rideAction in the next block is handled the same way.
    if ((dirtyFlags & 0x400100L) != 0) {

      this.gallaRoBinding.setRideDriver(rideDriver);
      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideDriver, rideDriver);
      }
    }
    if ((dirtyFlags & 0x420000L) != 0) {

      this.gallaRoBinding.setRideAction(rideAction);
      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideAction, rideAction);
      }
    }
    if ((dirtyFlags & 0x400400L) != 0) {

      this.gallaRoBinding.setRideStatus(rideStatus);
    }
    // rideHeader, rideStatus and quaraVan go only to the included gallaRoBinding.
    if ((dirtyFlags & 0x400001L) != 0) {

      this.gallaRoBinding.setRideHeader(rideHeader);
    }
    if ((dirtyFlags & 0x440000L) != 0) {

      // The rideDetails value is passed to the included binding through setRideFare, while the
      // stub gets it under BR.rideDetails.
      this.gallaRoBinding.setRideFare(rideDetails);
      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideDetails, rideDetails);
      }
    }
    if ((dirtyFlags & 0x402000L) != 0) {

      this.gallaRoBinding.setQuaraVan(quaraVan);
    }
    // rideCard feeds only the included rideCardBinding.
    if ((dirtyFlags & 0x480000L) != 0) {

      this.rideCardBinding.setRideCard(rideCard);
    }
    // Uses the value read under the same mask above, so a null rideHandler makes setVisible
    // receive false.
    if ((dirtyFlags & 0x600040L) != 0) {

      VisibilityBindingAdapters.setVisible(this.rideNotice, rideHandlerMapDebugInfoEnabled2);
    }
    if ((dirtyFlags & 0x408000L) != 0) {

      this.rideCalloutBinding.setRideCallout(rideCallout);
      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideCallout, rideCallout);
      }
    }
    // 0x500000 is viewModel or invalidate-all. The loading sheet is handed to the ComposeBinding
    // include, whose own setViewModel starts its rebind.
    if ((dirtyFlags & 0x500000L) != 0) {

      this.rideProgressBinding.setViewModel(viewModel);
    }
    // From here on, rideFare, ridePrice, rideRoute, rideState, rideTimer and rideProgress reach
    // only the info bubble stub, and only while it is inflated.
    if ((dirtyFlags & 0x400800L) != 0) {

      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideFare, rideFare);
      }
    }
    if ((dirtyFlags & 0x400010L) != 0) {

      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.ridePrice, ridePrice);
      }
    }
    if ((dirtyFlags & 0x400200L) != 0) {

      // The stub receives rideRoute under BR.reservationCardPresenter, not under a
      // rideRoute id.
      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.reservationCardPresenter, rideRoute);
      }
    }
    if ((dirtyFlags & 0x404000L) != 0) {

      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideState, rideState);
      }
    }
    if ((dirtyFlags & 0x400004L) != 0) {

      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideTimer, rideTimer);
      }
    }
    if ((dirtyFlags & 0x400020L) != 0) {

      if (this.infoBubbleStub.isInflated()) {  this.infoBubbleStub.getBinding().setVariable(BR.rideProgress, rideProgress);
      }
    }
    // Runs after every forward above, so the children's new dirty bits are applied in this same
    // pass rather than in a later frame.
    executeBindingsOn(gallaRoBinding);
    executeBindingsOn(rideCardBinding);
    executeBindingsOn(rideProgressBinding);
    executeBindingsOn(rideCalloutBinding);
    // A stub's binding stays null until the stub inflates, so it is run only when present.
    if (gallaRoStub.getBinding() != null) {
      executeBindingsOn(gallaRoStub.getBinding());
    }
    if (infoBubbleStub.getBinding() != null) {
      executeBindingsOn(infoBubbleStub.getBinding());
    }
  }
  /* flag mapping
      flag 0 (0x1L): rideHeader
      flag 1 (0x2L): rideCardBinding
      flag 2 (0x4L): rideTimer
      flag 3 (0x8L): gallaRoBinding
      flag 4 (0x10L): ridePrice
      flag 5 (0x20L): rideProgress
      flag 6 (0x40L): rideHandler
      flag 7 (0x80L): rideCalloutBinding
      flag 8 (0x100L): rideDriver
      flag 9 (0x200L): rideRoute
      flag 10 (0x400L): rideStatus
      flag 11 (0x800L): rideFare
      flag 12 (0x1000L): rideInfo
      flag 13 (0x2000L): quaraVan
      flag 14 (0x4000L): rideState
      flag 15 (0x8000L): rideCallout
      flag 16 (0x10000L): rideProgressBinding
      flag 17 (0x20000L): rideAction
      flag 18 (0x40000L): rideDetails
      flag 19 (0x80000L): rideCard
      flag 20 (0x100000L): viewModel
      flag 21 (0x200000L): rideHandler.mapDebugInfoEnabled
      flag 22 (0x400000L): invalidateAll
    flag mapping end*/
}

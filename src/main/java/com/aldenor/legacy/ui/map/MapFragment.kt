/*
 * Runs the main map screen: it builds the data-bound map layout, connects many view models and
 * event sources to each other, and turns their outputs into dialogs, bottom sheets, navigation and
 * activity results. Construction resolves its collaborators from Koin, including two scopes it
 * creates itself and closes in onDestroy. onCreateView binds view models to the layout and sets up
 * stubs and Compose widgets. onViewCreated adds subscriptions through addViewDisposable, and
 * onResume adds many more through addResumeDisposable. Most flows follow one path: a view model
 * output, often moved to the main thread, either feeds another view model's input or opens a
 * dialog, sheet or destination. Little state is shared between callbacks: the pending flag for the
 * quiz flow, the shared map view model's preselection, and the payment authorization dialog, whose
 * result comes back through onActivityResult.
 */
package com.aldenor.legacy.ui.map

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.MapAnalytics
import base.BaseFragment
import app.ui.BaseViewModel
import chat.ChatController
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.behavior.SwipeDismissBehavior
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.legacy.ui.map.paymentauth.PaymentAuthFragment
import com.aldenor.legacy.ui.widget.SwipableNotificationIssue
import com.aldenor.octopus.component.bottomsheet.BottomSheet
import com.aldenor.parkingrecognition.ParkingRecognition
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.PaymentAuthError
import com.aldenor.shell.model.PaymentAuthState
import com.aldenor.shell.model.PaymentRideError
import com.aldenor.shell.model.PaymentSubcodeError
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideType
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.VehicleSelectionType
import com.aldenor.shell.model.constructErrorMessage
import com.aldenor.shell.model.showRideErrorDialog
import com.aldenor.utils.HorizontalSwipeDismissBehavior
import common.hasPermissions
import common.locationPermissions
import common.logError
import common.observeOnUi
import common.subscribeOnIo
import common.subscribeSafely
import contingent.ContingentEvents
import contingent.ShopMapBannerWidget
import databinding.FragmentMapBinding
import databinding.MapNavigationOverlayBinding
import databinding.MapRideHeaderBinding
import destinations.ScopedDestination
import endride.EndRideLoader
import endride.EndRideLoadingSheet
import bridetec.ErrorBottomSheetFragment
import events.NavigationEvent
import fragmentext.navigateTo
import fragmentext.showDialog
import ride.group.DalriTecViewModel
import howto.HowToModule
import howto.HowToResult
import howtoresult.HowToScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty0
import kotlinx.coroutines.launch
import legacy.R
import locateme.LocateMeViewModel
import locateme.MapFragmentDirections
import location.LocationServiceStatus
import locationdialog.LocationDisabledDialogFactory
import locationservice.LocationServiceStarter
import logging.Logger
import mapui.MapExtraViewModel
import mapui.NavigationPanel
import navevents.MapNavigationEvent
import navigationwidgets.GarteVan
import navigationwidgets.InfoBubbleWidget
import navigationwidgets.MapHeaderWidget
import onboarding.GalvaRenInfoSheet
import onboarding.GalvaRenState
import onboarding.OnboardingViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import parking.ParkingBannerViewModel
import payment.PaymentSelectionViewModel
import paymentdestination.PaymentMethodsDestination
import paymenterrors.PaymentBrideTecFactory
import paymenterrors.PaymentRideErrorSheets
import payments.PaymentFlow
import permissionflow.PermissionRequester
import permissions.PermissionHost
import pricing.PricingLabelProvider
import quizargs.ObneVelArgs
import reservation.CancelReservationSheet
import reservation.ReservationViewModel
import ridepanel.RideHeader
import ridepanel.RidePanelViewModel
import refund.RideRefundedSheet
import elvozo.ElvoZoEvents
import rideflowaction.ElvoZoAction
import router.Router
import app.schedulers.SchedulerProvider
import safety.RiderSafetyPopup
import safety.SafetyModeSettings
import safetycenter.SafetyCenter
import obnevel.ObneVelModule
import scanner.QrScanViewModel
import app.ui.galvaren.GalvaRenViewModel
import settings.RideSettingsViewModel
import settings.SafetyViewModel
import sheets.BottomSheetNavigator
import sheethost.BottomSheetHost
import startride.StartRideLoader
import startride.StartRideViewModel
import systembars.SystemBars
import theme.TierTheme
import troubleshooting.NinebotLockTroubleshootingSheet
import vehiclemarker.VehicleHighlighter
import vehiclesheet.VehicleSheetController
import vehiclesheet.VehicleSheetViewModel
import verification.LicenseDestination
import verification.VerificationDestination
import translations.R as TranslationsR

/**
 * Implements PermissionHost, so location grants are forwarded to the presenter. The BaseFragment
 * overrides below hand the base class the presenter, the view model list, the sheet navigator and
 * the dialog flag.
 */
class MapFragment :
  BaseFragment(),
  PermissionHost {

  /**
   * Holds the last dialog opened by showPaymentAuthDialog; each new show replaces it, and
   * onDestroy drops it.
   */
  private var paymentAuthFragment: PaymentAuthFragment? = null
  /**
   * Set from an OpenObneVel navigation event's pendingStartRide. The next locationGranted emission
   * clears it, and only a true flag combined with a true grant opens the start-ride how-to.
   */
  private var hasPendingPaymentAuth = false
  private lateinit var titleView: TextView
  private lateinit var notificationView: SwipableNotificationIssue
  /**
   * Taken from MapActivity in onViewCreated and read by applyPreselectionResult in onResume. It is
   * set in time because onViewCreated runs before the first onResume.
   */
  private lateinit var sharedViewModel: SharedMapViewModel
  /**
   * Assigned at the end of onCreateView. The setup helpers there take the freshly inflated binding
   * as a parameter, because reading this lateinit property before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: FragmentMapBinding

  /**
   * Captured once at construction from System.nanoTime, whose origin is arbitrary, so the value
   * only means something when compared with other nanoTime-based readings. It is later passed to
   * the presenter.
   */
  private val createdAtMillis: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())

  /**
   * Properties declared with by inject resolve lazily on first access, while those using get()
   * resolve during construction in declaration order.
   */
  private val onboardingRepository: VehicleHighlighter by inject()
  private val locationPermissionLazy: LocationServiceStarter by inject()
  private val paymentErrorHandlerLazy: PaymentBrideTecFactory by inject()
  private val bottomSheetCache: ChatController by inject()

  private val fragmentTag = "MapFragment"
  /**
   * A Koin scope owned by this fragment; objects taken from it live until onDestroy closes it, and
   * the close runs the callback below. The same id is used for the ScopedDestination opened on
   * OpenObneVel and as the source string when a parking approval ends the ride.
   */
  private val mapScope: Scope =
    getKoin().createScope("MapFragmentScope", named("MapFragmentScope")).apply {
      registerCallback(
        object : ScopeCallback {
          override fun onScopeClose(scope: Scope) {
            // logger is initialized later in construction than this scope, but the callback only
            // runs on close, after construction has finished.
            logger.log("Closing MapFragment Scope")
          }
        },
      )
    }
  /**
   * A second fragment-owned scope, used only for the LocateMeViewModel and also closed in
   * onDestroy.
   */
  private val locateMeScope: Scope = getKoin().createScope("LocateMeScope", named("LocateMeScope"))
  private val analyticsTracker: MapAnalytics = get()
  private val rideViewModel: StartRideViewModel = mapScope.get()
  private val bottomSheetNavigator: BottomSheetNavigator = mapScope.get()
  private val presenter: MapPresenter = mapScope.get()
  private val userRepository: ReservationViewModel = get()
  private val mapViewModel: MapControlsViewModel = get()
  private val mapLayerController: LocateMeViewModel = locateMeScope.get()
  private val rideStateController: ElvoZoViewModel = get()
  private val navigationHandler: RideSettingsViewModel = get()
  private val ridePanelViewModel: RidePanelViewModel = mapScope.get()
  private val galvaRenViewModel: GalvaRenViewModel = get()
  private val onboardingViewModel: OnboardingViewModel = get()
  private val messagesViewModel: MapMessagesViewModel = get()
  private val bannerController: SafetyViewModel = get()
  private val navigationPanel: NavigationPanel = mapScope.get()
  private val dalriTecViewModel: DalriTecViewModel = get()
  private val notificationBannerViewModel: NotificationBannerViewModel = get()
  private val vehicleCardViewModel: VehicleCardViewModel = get()
  private val mapStateRepository: VehicleInfoViewModel = get()
  private val paymentSelectionViewModel: PaymentSelectionViewModel = get()
  private val partnerBannerViewModel: PartnerBannerViewModel = get()
  private val paymentFlowLazy: PaymentFlow by inject()
  private val mapBannerViewModel: MapBannerViewModel = get()
  private val vehicleSheetController: VehicleSheetController by inject()
  private val parkingBannerViewModel: ParkingBannerViewModel = get()
  private val mapExtraViewModel: MapExtraViewModel = mapScope.get()
  private val schedulers: SchedulerProvider = get()
  private val appStateManager: ElvoZoEvents = get()
  private val safetyModeSettings: SafetyModeSettings = get()
  private val contingentEvents: ContingentEvents = get()
  private val qrScanViewModel: QrScanViewModel = get()
  private val logger: Logger = get()
  private var locationDialogFactory: LocationDisabledDialogFactory = get()
  private val router: Router = get()
  /**
   * Both module lookups need existing Koin scopes with these ids. getScope throws if no such scope
   * exists when the fragment is constructed.
   */
  private val obneVelModule: ObneVelModule = getKoin().getScope("SAFETY_QUIZ_MODULE").get()
  private val howToModule: HowToModule = getKoin().getScope("how_to_module").get()
  private val permissionRequestLazy: PermissionRequester by inject()

  /**
   * Registered during construction, because the Activity Result API requires registration before
   * the fragment is created. It is handed to PermissionRequester, and its result callback does
   * nothing.
   */
  private val activityResultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
    ) {}

  /**
   * The view models handed to BaseFragment through viewModels(). The ride panel view model joins
   * only when the presenter reports the new ride panel as disabled, which is the same condition
   * setupStubViewsForRide uses to inflate the ride header.
   */
  private val modules: List<BaseViewModel> =
    mutableListOf<BaseViewModel>(
      rideViewModel,
      userRepository,
      mapViewModel,
      rideStateController,
      mapLayerController,
      notificationBannerViewModel,
      mapBannerViewModel,
      vehicleCardViewModel,
      mapStateRepository,
      paymentSelectionViewModel,
      partnerBannerViewModel,
      bannerController,
      navigationHandler,
      galvaRenViewModel,
      onboardingViewModel,
      messagesViewModel,
      parkingBannerViewModel,
      mapExtraViewModel,
    ).apply {
      // Calling viewModel() here only works because presenter is declared, and therefore
      // initialized, above this property. Moving it below would reach an uninitialized field
      // during construction.
      if (!viewModel().isNewRidePanelEnabled()) {
        add(ridePanelViewModel)
      }
    }

  /**
   * A bound property reference, so each read returns the presenter's isDialogVisible at that
   * moment rather than a copied value.
   */
  private val dialogStateFlow: KProperty0<Boolean> = viewModel()::isDialogVisible

  /**
   * A shared no-op whose identity matters: showRideBrideTec compares the callback with this exact
   * instance and leaves out the negative button only on a match. A fresh {} would still get one.
   */
  private val noOpAction: () -> Unit = {}

  override fun dialogVisibility(): KProperty0<Boolean> = dialogStateFlow

  override fun sheetNavigator(): BottomSheetNavigator = bottomSheetNavigator

  override fun viewModels(): List<BaseViewModel> = modules

  override fun viewModel(): MapPresenter = presenter

  override fun screenName(): String = fragmentTag

  override fun onLocationPermissionGranted() {
    viewModel().onLocationPermissionGranted()
  }

  /**
   * Only VehicleSheetViewModel gets extra wiring; other view models pass through untouched.
   * Attaching it marks the vehicle sheet visible and hides the map controls, and its outputs are
   * subscribed per resume.
   */
  override fun onViewModelAttached(viewModel: BaseViewModel) {
    if (viewModel is VehicleSheetViewModel) {
      rideViewModel.inputs().vehicleSheetVisible().accept(true)
      mapViewModel.inputs().controlsVisible().accept(false)
      addResumeDisposable(
        viewModel.outputs().error.observeOnUi().subscribeSafely {
          showMessage(getString(TranslationsR.string.generic_error))
        },
      )
      // Closing the sheet clears the selection through selectVehicle(null), which also shows the
      // controls again. It then opens the start-ride how-to if there is a current vehicle.
      addResumeDisposable(
        viewModel.outputs().closed().observeOnUi().subscribeSafely {
          selectVehicle(null)
          showRideStateDefault()
        },
      )
      // The manual selection is cleared first, then the details sheet opens on the activity's
      // fragment manager for the requested vehicle.
      addResumeDisposable(
        viewModel.outputs().detailsRequested().observeOnUi().subscribeSafely { vehicle: Vehicle ->
          selectVehicle(null)
          showVehicleDetailsSheet(vehicle)
        },
      )
      addResumeDisposable(
        viewModel.outputs().vehicleSelected().observeOnUi().subscribeSafely { vehicle: Vehicle ->
          selectVehicle(vehicle)
        },
      )
    }
  }

  /**
   * Attaching here pairs with the detach in onDestroy, so the navigation panel spans the
   * fragment's whole life and not just its view.
   */
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    navigationPanel.attach(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Binds the presenter and view models used by the layout's expressions. mapBannerViewModel,
    // onboardingViewModel and mapExtraViewModel are in modules but are not bound here, and
    // ridePanelViewModel is bound to the ride header stub instead.
    val bindView = FragmentMapBinding.inflate(inflater, container, false).apply {
      setPresenter(viewModel())
      setStartRideViewModel(rideViewModel)
      setReservationViewModel(userRepository)
      setMapControlsViewModel(mapViewModel)
      setElvoZoViewModel(rideStateController)
      setNotificationBannerViewModel(notificationBannerViewModel)
      setLocateMeViewModel(mapLayerController)
      setVehicleCardViewModel(vehicleCardViewModel)
      setVehicleInfoViewModel(mapStateRepository)
      setPaymentSelectionViewModel(paymentSelectionViewModel)
      setPartnerBannerViewModel(partnerBannerViewModel)
      setSafetyViewModel(bannerController)
      setRideSettingsViewModel(navigationHandler)
      setGalvaRenViewModel(galvaRenViewModel)
      setParkingBannerViewModel(parkingBannerViewModel)
      setMapMessagesViewModel(messagesViewModel)
    }
    activity?.let {
      SystemBars.setup(it)
    }
    // These helpers run in order on bindView. The ride header stub is inflated before the
    // navigation overlay stub, and binding stays unassigned until every helper has run.
    setupSwipeDismissBehavior(bindView)
    titleView = bindView.root.findViewById(R.id.ride_title)
    setupStubViewsForRide(bindView)
    setupStubViews(bindView)
    setupStartRideLoader(bindView)
    setupHelmetButton(bindView)
    setupSolteTecGarteVan(bindView)
    setupSolteTecGallaRoInfoBubbleWidget(bindView)
    // The value sent is the construction time, so it stays the same when the view is recreated for
    // the same fragment instance.
    viewModel().setCreatedAt(createdAtMillis)
    binding = bindView
    return binding.root
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    // The cast throws ClassCastException if any activity other than MapActivity hosts the
    // fragment; the menu click handler in onResume depends on the same cast.
    sharedViewModel = (activity as MapActivity).sharedMapViewModel()

    // Alerts from rideStateController and, below, from dalriTecViewModel each open an AlertDialog
    // on the main thread. Its single OK button only closes it.
    addViewDisposable(
      rideStateController.outputs().alerts().observeOn(schedulers.main()).subscribeSafely { message: String ->
        AlertDialog.Builder(context, g.i_2.e)
          .setMessage(message)
          .setPositiveButton(TranslationsR.string.ok) { _, _ -> }
          .create()
          .show()
      },
    )
    addViewDisposable(
      dalriTecViewModel.outputs().alerts().observeOn(schedulers.main()).subscribeSafely { message: String ->
        AlertDialog.Builder(context, g.i_2.e)
          .setMessage(message)
          .setPositiveButton(TranslationsR.string.ok) { _, _ -> }
          .create()
          .show()
      },
    )
    // Opens the rider safety popup and passes it a callback that opens the start-ride how-to for
    // the current vehicle.
    addViewDisposable(
      viewModel().outputs().riderSafetyPopup().subscribe {
        showRiderSafetyPopup { showRideStateDefault() }
      },
    )
    // Keeps the parking banner opposite to the vehicle sheet: sheetVisible true sends false to the
    // banner, and false sends true.
    addViewDisposable(
      rideViewModel.outputs().sheetVisible().subscribeSafely { visible: Boolean ->
        parkingBannerViewModel.inputs().visible().accept(!visible)
      },
    )
    // Messages from four sources reach the messages view model. Later, in onResume, its banner
    // message is forwarded to the map controls.
    addViewDisposable(
      Observable.merge(
        appStateManager.messages(),
        rideViewModel.outputs().messages(),
        userRepository.errors().messages(),
        viewModel().outputs().messages(),
      ).observeOn(schedulers.main())
        .subscribeSafely(messagesViewModel.inputs().messages()),
    )
    // The reservation view model gets the same stream without its own errors().messages(), so its
    // own errors are not fed back to it. Each merge subscribes to the shared sources separately.
    addViewDisposable(
      Observable.merge(
        appStateManager.messages(),
        rideViewModel.outputs().messages(),
        viewModel().outputs().messages(),
      ).observeOn(schedulers.main())
        .subscribeSafely(userRepository.inputs().messages()),
    )
    addViewDisposable(
      rideViewModel.outputs().sheetExpanded().subscribeSafely {
        viewModel().onVehicleSheetExpanded()
      },
    )
    addViewDisposable(
      rideViewModel.outputs().sheetCollapsed().subscribeSafely {
        viewModel().onVehicleSheetCollapsed()
      },
    )
    // Swiping the notification away tells the presenter to dismiss it. The view is kept in
    // notificationView for the notification subscription added in onResume.
    view.findViewById<SwipableNotificationIssue>(R.id.notification_issue_swipable_view).apply {
      setOnDismissListener { viewModel().dismissNotification() }
    }.also { notificationView = it }
    addViewDisposable(
      qrScanViewModel.outputs().banners().subscribeSafely(notificationBannerViewModel.inputs().qrBanner()),
    )
    // Vehicles found by the presenter's scan output or by the QR scanner become a SelectedVehicle
    // with selection type Location. Map taps go through selectVehicle instead and are recorded as
    // Manual.
    addViewDisposable(
      Observable.merge(
        viewModel().outputs().scannedVehicle(),
        qrScanViewModel.outputs().scannedVehicle(),
      ).subscribeSafely { vehicle: Vehicle ->
        val selectedVehicle = SelectedVehicle(
          vehicle.id,
          vehicle.code,
          VehicleSelectionType.Location,
          false,
          vehicle,
        )
        viewModel().selectVehicle(selectedVehicle)
      },
    )
    // GONE is used rather than INVISIBLE, so the hidden helmet button takes no layout space.
    addViewDisposable(
      viewModel().outputs().helmetButtonVisible().subscribeSafely { visible: Boolean ->
        binding.mapControls.helmetOnboardingButton.visibility = if (visible) View.VISIBLE else View.GONE
      },
    )
    // The ebike how-to uses UNLOCK_EBIKE_ONLY with the legacy flag false. An error is logged and
    // ends this subscription.
    addViewDisposable(
      rideViewModel.outputs().ebikeHowTo().observeOn(schedulers.main()).subscribe(
        { vehicle: Vehicle ->
          viewModel().showHowTo(HowToModeType.UNLOCK_EBIKE_ONLY, vehicle, false)
        },
        { logError(it, fragmentTag) },
      ),
    )

    // repeatOnLifecycle cancels the collection when the view drops below STARTED and restarts it
    // each time the view starts again. A quiz completion therefore only opens the start-ride
    // how-to while the view is started.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        obneVelModule.completed().collect {
          showRideStateDefault()
        }
      }
    }
    observeHowToModule()
    trackMapScreen()
  }

  override fun onResume() {
    super.onResume()
    // Navigation events, the shared preselection, ride state and the header offset are wired first
    // on each resume. applyPreselectionResult consumes the preselection, so it is applied only
    // once.
    observeNavigationEvents()
    applyPreselectionResult()
    observeRideState()
    observeBottomSheetOffset()
    navigationPanel.resume()

    addResumeDisposable(
      viewModel().outputs().locationResolution().subscribeSafely { exception: ResolvableApiException ->
        try {
          // Started from this fragment, so request code 1 comes back to its onActivityResult, which
          // requests permission again on RESULT_OK.
          startIntentSenderForResult(exception.resolution.intentSender, 1, null, 0, 0, 0, null)
        } catch (sendException: IntentSender.SendIntentException) {
          // A failed send is only logged, so no resolution prompt appears and no request code 1
          // result follows.
          logError(sendException, "Cannot start resolution for location check")
        }
      },
    )
    // When location is disabled, the Compose banner is shown and given content; when it is enabled
    // again, the banner is only hidden and keeps its last content. The banner is looked up by id
    // on each emission and skipped if the view is gone.
    addResumeDisposable(
      viewModel().outputs().locationDisabled().observeOn(schedulers.main()).subscribeSafely { disabled: Boolean ->
        if (disabled) {
          UserLocation(52.5250839, 13.369402)
        }
        mapViewModel.setLocationDisabled(disabled)
        view?.findViewById<ComposeView>(R.id.location_disabled_banner)?.let { banner ->
          banner.visibility = if (disabled) View.VISIBLE else View.GONE
          if (disabled) {
            banner.setContent {
              TierTheme {
                mapViewModel.LocationDisabledBanner()
              }
            }
          }
        }
      },
    )
    addResumeDisposable(
      viewModel().outputs().requestLocationPermission().observeOn(schedulers.main()).subscribeSafely {
        // Presenter requests go through requestLocationPermission, which decides between starting
        // the location service and asking for permission.
        requestLocationPermission()
      },
    )
    // Both outputs are subscribed on the io scheduler and handled on main. Each emission
    // highlights the selection's vehicle, or passes null when the selection has none. The ride
    // view model receives the selection only while location is enabled; when it is disabled it
    // receives oa.b.a(null) instead.
    addResumeDisposable(
      io.reactivex.rxkotlin.b.a(
        viewModel().outputs().selectedVehicle(),
        viewModel().outputs().locationDisabled(),
      ).subscribeOn(schedulers.io())
        .observeOn(schedulers.main())
        .subscribe(
          { (selected: oa.b<SelectedVehicle>, disabled: Boolean) ->
            onboardingRepository.highlight(selected.b()?.vehicle)
            if (!disabled) {
              rideViewModel.inputs().selectedVehicle().accept(selected)
            } else {
              rideViewModel.inputs().selectedVehicle().accept(oa.b.a(null))
            }
          },
          { logError(it, fragmentTag) },
        ),
    )
    addResumeDisposable(
      viewModel().outputs().selectedVehicle()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.main())
        .subscribe(
          { selected: oa.b<SelectedVehicle> ->
            val isPresent = selected is oa.d_2
            vehicleCardViewModel.inputs().selectionActive().accept(isPresent)
            mapStateRepository.inputs().selectionActive().accept(isPresent)
            paymentSelectionViewModel.inputs().selectionActive().accept(isPresent)
            partnerBannerViewModel.inputs().selectionActive().accept(isPresent)
          },
          { logError(it, fragmentTag) },
        ),
    )
    // Marker updates are delivered on the Android main thread into the ride view model's markers
    // input.
    addResumeDisposable(
      viewModel().outputs().vehicleMarkers()
        .subscribeOn(io.reactivex.schedulers.a.c())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(rideViewModel.inputs().markers()),
    )
    addResumeDisposable(
      viewModel().outputs().bannerUpdates().subscribe(notificationBannerViewModel.inputs().banners()),
    )
    // The filter has a side effect: every state updates galvaRenActive, but only states with
    // showInfo pass through to open the info sheet. For example, isActive true with showInfo false
    // marks the mode active without showing a sheet.
    addResumeDisposable(
      viewModel().outputs().galvaRenState().observeOnUi()
        .filter { state: GalvaRenState ->
          galvaRenViewModel.inputs().galvaRenActive().accept(state.isActive)
          state.showInfo
        }
        .subscribeSafely { state: GalvaRenState ->
          showGalvaRenInfoSheet(state.vehicleName, state.isFirstRide)
        },
    )
    // Banners from mapBannerViewModel and from the presenter feed the same banners input of the
    // notification banner view model.
    addResumeDisposable(
      mapBannerViewModel.outputs().bannerUpdates().subscribe(notificationBannerViewModel.inputs().banners()),
    )
    // Menu clicks are dropped while a ride is starting, checked at the moment of each click.
    // Otherwise they open MapActivity's menu through the same cast used in onViewCreated.
    addResumeDisposable(
      mapViewModel.outputs().menuClicks()
        .observeOn(AndroidSchedulers.mainThread())
        .filter { !rideViewModel.isStartingRide() }
        .subscribe {
          (activity as MapActivity).openMenu()
        },
    )
    addResumeDisposable(
      mapViewModel.outputs().locationDisabledClicks()
        .subscribeOn(io.reactivex.schedulers.a.c())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // The dialog is shown on the fragment manager under this fragment's tag, and its action
          // calls requestLocationPermission.
          locationDialogFactory.create { requestLocationPermission() }
            .show(requireFragmentManager(), tag)
        },
    )
    addResumeDisposable(
      mapViewModel.outputs().issueReportClicks().subscribe {
        reportIssue()
      },
    )
    // Vehicle details from the ride state controller open the same sheet that the vehicle sheet's
    // detailsRequested output opens.
    addResumeDisposable(
      rideStateController.outputs().vehicleDetails().subscribe { vehicle: Vehicle ->
        showVehicleDetailsSheet(vehicle)
      },
    )
    addResumeDisposable(
      messagesViewModel.outputs().bannerMessage().subscribeSafely(mapViewModel.inputs().bannerMessage()),
    )
    observeStartRideErrors()
    observeHowToActions()
    // Unavailability events from the ride and reservation view models share one dialog per kind,
    // and its OK button only closes it.
    addResumeDisposable(
      Observable.merge(
        rideViewModel.outputs().vehicleUnavailable(),
        userRepository.errors().vehicleUnavailable(),
      ).subscribeSafely {
        showDialog(
          titleRes = TranslationsR.string.vehicle_unavailable_title,
          messageRes = TranslationsR.string.vehicle_unavailable_message,
          positiveButtonRes = TranslationsR.string.ok,
          onPositiveClick = {},
        )
      },
    )
    addResumeDisposable(
      Observable.merge(
        rideViewModel.outputs().rideUnavailable(),
        userRepository.errors().rideUnavailable(),
      ).observeOnUi().subscribeSafely {
        showDialog(
          titleRes = TranslationsR.string.ride_unavailable_title,
          messageRes = TranslationsR.string.ride_unavailable_message,
          positiveButtonRes = TranslationsR.string.ok,
          onPositiveClick = {},
        )
      },
    )
    // Sheet visibility also drives the map controls, in addition to the inverted parking banner
    // input set up in onViewCreated.
    addResumeDisposable(
      rideViewModel.outputs().sheetVisible().subscribe(mapViewModel.inputs().sheetVisible()),
    )
    addResumeDisposable(
      bannerController.outputs().safetyCenterClicks().subscribeSafely {
        viewModel().openSafetyCenter(SafetyCenter.Source.Map)
      },
    )
    // Messages from these three view models are shown directly with showMessage on the main
    // thread, apart from the message merge built in onViewCreated.
    addResumeDisposable(
      rideStateController.outputs().messages().observeOn(schedulers.main()).subscribeSafely { message: String ->
        showMessage(message)
      },
    )
    addResumeDisposable(
      dalriTecViewModel.outputs().messages().observeOn(schedulers.main()).subscribeSafely { message: String ->
        showMessage(message)
      },
    )
    addResumeDisposable(
      ridePanelViewModel.outputs().messages().observeOn(schedulers.main()).subscribeSafely { message: String ->
        showMessage(message)
      },
    )
    addResumeDisposable(
      rideViewModel.outputs().rebind().subscribeSafely {
        binding.U()
      },
    )
    // Chooses the action behind the error dialog: connection errors retry the same ride action,
    // not-locked errors open lock help, and unreachable vehicles open support. Any other error
    // gets a callback that does nothing.
    addResumeDisposable(
      rideStateController.outputs().rideErrors()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafely { event: ElvoZoViewModel.RideErrorEvent ->
          val callback: () -> Unit = when (event.error) {
            is ElvoZoError.ConnectionError -> {
              { rideStateController.retryRideAction(event) }
            }
            is ElvoZoError.RideVehicleNotLockedError -> {
              { viewModel().openLockHelp() }
            }
            is ElvoZoError.RideVehicleNotReachableError -> {
              { viewModel().openSupport() }
            }
            else -> {
              {}
            }
          }
          event.error.showRideErrorDialog(requireContext(), callback)
        },
    )
    addResumeDisposable(
      bannerController.outputs().helmetBannerVisible().subscribe { visible: Boolean ->
        notificationBannerViewModel.inputs().helmetBannerVisible().accept(visible)
      },
    )
    addResumeDisposable(
      rideStateController.outputs().issueReports().subscribe {
        reportIssue()
      },
    )
    // A refund shows its sheet and makes the map controls visible again in the same step.
    addResumeDisposable(
      rideStateController.outputs().rideRefunded().subscribeOnIo().observeOnUi().subscribeSafely {
        showRideRefundedSheet()
        mapViewModel.inputs().controlsVisible().accept(true)
      },
    )
    // Payment authorization errors from the ride view model and from appStateManager both open
    // PaymentAuthFragment, whose result returns under request code 13.
    addResumeDisposable(
      rideViewModel.outputs().paymentAuthErrors().subscribeSafely { error: PaymentAuthError ->
        showPaymentAuthDialog(error.paymentAuthState, error.rideType)
      },
    )
    addResumeDisposable(
      appStateManager.paymentAuthErrors().observeOn(schedulers.main()).subscribeSafely { error: PaymentAuthError ->
        showPaymentAuthDialog(error.paymentAuthState, error.rideType)
      },
    )
    addResumeDisposable(
      rideViewModel.outputs().paymentPrompt().subscribe {
        // The prompt dialog needs an activity, but onPaymentPromptShown is reported even when
        // activity is null and no dialog appeared.
        activity?.let { showPaymentPromptDialog(it) }
        paymentFlowLazy.onPaymentPromptShown()
      },
    )
    // An error is logged and ends this subscription, so further partner app clicks are not handled
    // until the next onResume subscribes again.
    addResumeDisposable(
      partnerBannerViewModel.outputs().openPartnerApp().subscribe(
        { openPartnerApp() },
        { logError(it, fragmentTag) },
      ),
    )
    addResumeDisposable(
      appStateManager.paymentPrompt().observeOn(schedulers.main()).subscribe {
        activity?.let { showPaymentPromptDialog(it) }
        paymentFlowLazy.onPaymentPromptShown()
      },
    )
    // Subcode errors from either source open the sheet built by PaymentBrideTecFactory on the
    // activity's fragment manager. Its first lambda opens payment methods and its second is empty.
    addResumeDisposable(
      rideViewModel.outputs().paymentSubcodeErrors()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.main())
        .subscribeSafely { error: PaymentSubcodeError ->
          BottomSheetHost.show(
            requireActivity().supportFragmentManager,
            paymentErrorHandlerLazy.create(
              this,
              paymentFlowLazy,
              error,
              { viewModel().openPaymentMethods() },
              {},
            ),
          )
        },
    )
    addResumeDisposable(
      appStateManager.paymentSubcodeErrors().observeOn(schedulers.main()).subscribeSafely { error: PaymentSubcodeError ->
        BottomSheetHost.show(
          requireActivity().supportFragmentManager,
          paymentErrorHandlerLazy.create(
            this,
            paymentFlowLazy,
            error,
            { viewModel().openPaymentMethods() },
            {},
          ),
        )
      },
    )
    // Payment ride errors follow the same pattern through PaymentRideErrorSheets, without passing
    // the payment flow.
    addResumeDisposable(
      rideViewModel.outputs().paymentRideErrors()
        .subscribeOn(io.reactivex.schedulers.a.c())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafely { error: PaymentRideError ->
          BottomSheetHost.show(
            requireActivity().supportFragmentManager,
            PaymentRideErrorSheets.create(
              this,
              error,
              { viewModel().openPaymentMethods() },
              {},
            ),
          )
        },
    )
    addResumeDisposable(
      appStateManager.paymentRideErrors().observeOn(schedulers.main()).subscribeSafely { error: PaymentRideError ->
        BottomSheetHost.show(
          requireActivity().supportFragmentManager,
          PaymentRideErrorSheets.create(
            this,
            error,
            { viewModel().openPaymentMethods() },
            {},
          ),
        )
      },
    )
    addResumeDisposable(
      rideViewModel.outputs().loading().subscribeSafely(mapViewModel.inputs().loading()),
    )
    addResumeDisposable(
      partnerBannerViewModel.outputs().bannerVisible().subscribe(mapViewModel.inputs().partnerBannerVisible()),
    )
    addResumeDisposable(
      parkingBannerViewModel.outputs().isVisible().subscribeSafely(mapViewModel.inputs().parkingBannerVisible()),
    )
    // These contingent subscriptions are added with addViewDisposable; only contingentFinished is
    // added per resume. A started contingent is applied with false and then a start is requested,
    // while a confirmed one is only applied with true.
    addViewDisposable(
      contingentEvents.startRide().observeOnUi().subscribeSafely {
        rideViewModel.requestStartRide()
      },
    )
    addViewDisposable(
      contingentEvents.contingentStarted().observeOnUi().subscribeSafely { contingent: ActiveContingent ->
        rideViewModel.applyContingent(contingent, false)
        rideViewModel.requestStartRide()
      },
    )
    addResumeDisposable(
      contingentEvents.contingentFinished().observeOnUi().subscribeSafely {
        refreshVehicleState()
      },
    )
    addViewDisposable(
      contingentEvents.contingentConfirmed().observeOnUi().subscribe(
        { contingent: ActiveContingent ->
          rideViewModel.applyContingent(contingent, true)
        },
        { logError(it, fragmentTag) },
      ),
    )
    // Example: OpenObneVel with pendingStartRide true sets the flag. A later granted true then
    // opens the start-ride how-to, while granted false opens nothing. In both cases the flag is
    // cleared, so a single emission consumes it.
    addResumeDisposable(
      viewModel().outputs().locationGranted().observeOn(schedulers.main()).subscribeSafely { granted: Boolean ->
        if (granted && hasPendingPaymentAuth) {
          showRideStateDefault()
        }
        hasPendingPaymentAuth = false
      },
    )
    addResumeDisposable(
      viewModel().outputs().parkingRecognitionResult().observeOn(schedulers.main())
        .subscribeSafely { result: ParkingRecognition.Result ->
          when (result) {
            ParkingRecognition.Result.Refunded -> showRideRefundedSheet()
            ParkingRecognition.Result.Approved ->
              rideStateController.endRide(false, parkingValidated = true, source = "MapFragmentScope")
            ParkingRecognition.Result.Skipped -> Unit
          }
        },
    )
    addResumeDisposable(
      viewModel().outputs().notification().observeOn(schedulers.main())
        .subscribeSafely { optional: oa.b<MapPresenter.Notification> ->
          val notification = optional.a()
          // A non-null notification shows its message and type on the swipeable view; null hides
          // the view.
          if (notification != null) {
            notificationView.show(notification.message, notification.type)
          } else {
            notificationView.hide()
          }
        },
    )
    viewModel().onMapResumed()
    addResumeDisposable(
      paymentSelectionViewModel.outputs().preselection().subscribeSafely { preselection: PaymentMethodPreselection ->
        viewModel().openPaymentSelection(PaymentUserSource.MAP, preselection)
      },
    )
    // Ride-state bottom sheets go to the child fragment manager, while payment error sheets use
    // the activity's fragment manager.
    addResumeDisposable(
      rideStateController.outputs().bottomSheets().observeOn(schedulers.main()).subscribeSafely { sheet: BottomSheet ->
        BottomSheetHost.show(childFragmentManager, sheet)
      },
    )
  }

  override fun onPause() {
    // Location, vehicle and zone updates are stopped before the base class's pause runs.
    viewModel().stopLocationUpdates()
    viewModel().stopVehicleUpdates()
    viewModel().stopZoneUpdates()
    super.onPause()
  }

  /**
   * Closing mapScope runs the registered logging callback. Objects resolved from either scope
   * should not be used after this point.
   */
  override fun onDestroy() {
    paymentAuthFragment = null
    navigationPanel.detach()
    mapScope.close()
    locateMeScope.close()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The chat controller is released together with the view rather than with the fragment.
    bottomSheetCache.release()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 1 comes from the location resolution started in onResume, and 13 from the
    // PaymentAuthFragment target set in showPaymentAuthDialog. Any code not listed here is
    // ignored.
    when (requestCode) {
      1 -> {
        // After a successful resolution, permission is requested again and the presenter is told
        // about a grant without waiting for the permission result.
        if (resultCode == Activity.RESULT_OK) {
          requestLocationPermission()
          viewModel().onLocationPermissionGranted()
        }
      }
      5 -> handleRequestResult(resultCode)

      13 -> {
        // Null data or a missing extra falls back to RideType.Standard. A string that is not a
        // RideType constant name makes valueOf throw IllegalArgumentException.
        val rentalType = data?.getStringExtra("EXTRA_RENTAL_TYPE")
        val paymentMethod = data?.getStringExtra("EXTRA_PAYMENT_METHOD")
        handleRideTypeResult(
          resultCode = resultCode,
          rentalType = rentalType?.let { RideType.valueOf(it) } ?: RideType.Standard,
          paymentMethod = paymentMethod,
        )
      }
    }
  }

  /**
   * There are three paths. If permissions are already held, the service starts once the state
   * allows it. Otherwise the presenter chooses between a direct activity request with code 1,
   * whose result goes to the activity's onRequestPermissionsResult, and PermissionRequester, which
   * uses activityResultLauncher.
   */
  private fun requestLocationPermission() {
    if (hasPermissions(activity, locationPermissions())) {
      requestLocationOnResume()
    } else {
      if (viewModel().shouldRequestPermissionsDirectly()) {
        requireActivity().requestPermissions(locationPermissions().toTypedArray(), 1)
      } else {
        permissionRequestLazy.request(
          activityResultLauncher,
          PermissionRequester.PermissionDescription.EnableLocation(setupGps = false),
        )
      }
    }
  }

  // Starts the location service once the location state reports it should run.
  private fun requestLocationOnResume() {
    // Each call adds its own subscription, and each one starts the service for every status with
    // shouldStart true.
    addResumeDisposable(
      viewModel().outputs().locationServiceState().subscribeOnIo().observeOnUi()
        .subscribe { status: LocationServiceStatus ->
          if (status.shouldStart) {
            locationPermissionLazy.start(requireActivity())
          }
        },
    )
  }

  /**
   * The shared result is used once. An error message id wins and the vehicle is ignored; otherwise
   * a vehicle, if present, is selected. For example, with both errorMessageId and selectedVehicle
   * set, only the error is sent. The field is set to null afterwards in every case.
   */
  private fun applyPreselectionResult() {
    sharedViewModel.preselectionResult?.let { preselectionResult ->
      preselectionResult.errorMessageId?.let { errorMessageId ->
        viewModel().inputs().errorMessages().accept(errorMessageId)
      } ?: preselectionResult.selectedVehicle?.let {
        viewModel().selectVehicle(it)
      }
    }
    sharedViewModel.preselectionResult = null
  }

  /**
   * Navigation events from eight sources meet in one handler on the main thread. Event types that
   * the when does not match are ignored.
   */
  private fun observeNavigationEvents() {
    addResumeDisposable(
      Observable.merge(
        listOf(
          viewModel().navigationEvents,
          rideViewModel.navigationEvents,
          mapViewModel.navigationEvents,
          rideStateController.navigationEvents,
          mapStateRepository.navigationEvents,
          navigationHandler.navigationEvents,
          userRepository.navigationEvents,
          parkingBannerViewModel.navigationEvents,
        ),
      ).observeOn(schedulers.main())
        .subscribeSafely { event: NavigationEvent ->
          when (event) {
            is MapNavigationEvent.OpenRegistration ->
              navigateTo(MapFragmentDirections.actionToRegistrationActivity())
            is MapNavigationEvent.ShowStartRideHowTo -> showRideStateDefault(event.isLegacy)
            is MapNavigationEvent.ShowSelectedVehicleDetails ->
              vehicleSheetController.showDetails(
                requireActivity().supportFragmentManager,
                rideViewModel.currentVehicle()!!,
              )
            is MapNavigationEvent.ForwardRideAction -> rideStateController.onRideAction(event.action)
            is MapNavigationEvent.ShowValsaroTroubleshooting ->
              showValsaroLockTroubleshootingSheet(event.vehicleCode)
            is MapNavigationEvent.ShowEndRideLoading -> showEndRideLoading(event.state)
            is MapNavigationEvent.CancelReservation -> showCancelReservationSheet()
            is MapNavigationEvent.OpenObneVel -> {
              // The flag is stored before navigating, so the locationGranted subscription can open
              // the start-ride how-to afterwards. A missing vehicle type defaults to SCOOTER, and
              // the scope id is the one mapScope was created with.
              hasPendingPaymentAuth = event.pendingStartRide
              router.navigate(
                ScopedDestination(
                  "MapFragmentScope",
                  ObneVelArgs(event.vehicleId, event.vehicleType ?: Vehicle.Type.SCOOTER, event.source),
                ),
              )
            }
          }
        },
    )
  }

  /**
   * Start-ride errors from three sources first close the vehicle sheet, then show an error sheet
   * whose action depends on the error.
   */
  private fun observeStartRideErrors() {
    addResumeDisposable(
      Observable.merge(
        appStateManager.startRideErrors(),
        rideViewModel.outputs().startRideErrors(),
        viewModel().outputs().startRideErrors(),
      ).observeOn(schedulers.main())
        .subscribeSafely { wrapper: StartRideErrorWrapper<ElvoZoError> ->
          vehicleSheetController.dismiss()
          val value = wrapper.value
          // is checks error classes and == checks single instances. Unmatched errors use the
          // noOpAction instance itself rather than a new lambda, so showRideBrideTec drops the
          // negative button for them.
          val callback: () -> Unit = when {
            value is ElvoZoError.ConnectionError -> {
              { rideViewModel.retryStartRide(wrapper) }
            }
            value is ElvoZoError.BlockedUserError ||
              value == ElvoZoError.PreAuthFailed ||
              value == ElvoZoError.PaypalError -> {
              { viewModel().openPaymentMethods() }
            }
            value is ElvoZoError.OutdatedPricingError -> {
              { rideViewModel.refreshPricing(wrapper) }
            }
            value is ElvoZoError.DriverLicenseNotVerified -> {
              { router.navigate(LicenseDestination()) }
            }
            value is ElvoZoError.VehicleNotActiveError -> {
              { vehicleSheetController.dismiss() }
            }
            value == ElvoZoError.AuthenticationMissingError -> {
              { navigateTo(MapFragmentDirections.actionToRegistrationActivity()) }
            }
            else -> noOpAction
          }
          showRideBrideTec(wrapper.value, callback)
        },
    )
  }

  private fun observeHowToActions() {
    // Routes appStateManager actions. Actions that no branch matches are ignored, and an error is
    // logged and ends the subscription.
    addResumeDisposable(
      appStateManager.actions().observeOn(schedulers.main()).subscribe(
        { action: ElvoZoAction ->
          when {
            action is ElvoZoAction.Unsupported -> action.raise()
            // The legacy flag of the how-to follows safetyModeSettings.isGalvaRen() at the moment
            // the action arrives.
            action == ElvoZoAction.ShowHowTo -> showRideStateDefault(safetyModeSettings.isGalvaRen())
            action is ElvoZoAction.ShowVehicleDetails ->
              vehicleSheetController.showDetails(requireActivity().supportFragmentManager, action.vehicle)
            action == ElvoZoAction.OpenVerification -> router.navigate(VerificationDestination())
            action == ElvoZoAction.OpenPaymentMethods -> router.navigate(PaymentMethodsDestination())
            action == ElvoZoAction.OpenLicense -> router.navigate(LicenseDestination())
            action is ElvoZoAction.ShowEbikeHowTo ->
              viewModel().showHowTo(HowToModeType.UNLOCK_EBIKE_ONLY, action.vehicle, false)
          }
        },
        { logError(it, fragmentTag) },
      ),
    )
  }

  private fun observeHowToModule() {
    // Each finished how-to requests a ride start and feeds the Boolean result back to the module,
    // so the module learns whether the start went ahead. The module's results are handled
    // separately in handleHowToResult.
    addViewDisposable(
      howToModule.finished()
        .flatMap { rideViewModel.requestStartRide() }
        .subscribe(
          { started: Boolean -> howToModule.startRideResults().accept(started) },
          { logError(it, fragmentTag) },
        ),
    )
    addViewDisposable(
      howToModule.results().subscribeSafely { result: HowToResult ->
        handleHowToResult(result)
      },
    )
  }

  private fun observeRideState() {
    // For any state other than NoRide, the in-ride bubble shows and the navigation bubble hides;
    // NoRide reverses this. A GallaRo single ride also opens the GallaRo sheet for its vehicle
    // type.
    addResumeDisposable(
      rideStateController.rideState()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.main())
        .subscribeSafely { state: RideState ->
          if (state is RideState.GallaRo.SingleRide) {
            vehicleSheetController.showGallaRo(mapLayerController, state.rideDetails.vehicle.type)
          }
          val noRide = state is RideState.NoRide
          requireView().findViewById<View>(R.id.in_app_navigation_info_bubble).visibility =
            if (noRide) View.VISIBLE else View.GONE
          requireView().findViewById<View>(R.id.in_ride_info_bubble).visibility =
            if (noRide) View.GONE else View.VISIBLE
        },
    )
  }

  private fun observeBottomSheetOffset() {
    // layout is null when the ride header stub was not inflated, as with the new ride panel, and
    // then offsets are only recorded. lastOffset starts as null on each resume, so the first
    // offset is always applied and repeated values are skipped.
    val layout = binding.rideHeaderStub.root?.findViewById<ConstraintLayout>(R.id.map_header_layout)
    var lastOffset: Float? = null
    addResumeDisposable(
      ridePanelViewModel.outputs().sheetOffset().observeOn(schedulers.main()).subscribeSafely { offset: Float ->
        if (offset != lastOffset) {
          lastOffset = offset
          layout?.translationY = offset
        }
      },
    )
  }

  private fun handleHowToResult(result: HowToResult) {
    // Cancelled takes precedence over completed. A completed result either starts a ride or
    // reopens vehicle selection. An ebike screen that is neither cancelled nor completed and did
    // not request a start dismisses the vehicle sheet; anything else does nothing.
    if (result.isCancelled) {
      viewModel().closeHowTo()
    } else if (result.isCompleted) {
      if (result.startRideRequested) {
        rideViewModel.requestStartRide()
      } else {
        rideViewModel.openVehicleSelection()
      }
    } else if (result.type is HowToScreen.Ebike && !result.startRideRequested) {
      vehicleSheetController.dismiss()
    }
  }

  private fun showCancelReservationSheet() {
    showChildBottomSheet("CancelReservation") { CancelReservationSheet() }

    // The listener is registered after the sheet is shown, under the same key as the sheet's tag,
    // and is bound to this fragment's lifecycle. Registering again replaces the earlier listener
    // for that key.
    childFragmentManager.setFragmentResultListener(
      "CancelReservation",
      this,
    ) { _, _ ->
      userRepository.onReservationCancelled()
    }
  }

  private fun trackMapScreen() {
    analyticsTracker.trackMapScreen()
  }

  /**
   * Opens the START_RIDE how-to for the ride view model's current vehicle; with no current vehicle
   * nothing happens. isLegacy defaults to false.
   */
  private fun showRideStateDefault(isLegacy: Boolean = false) {
    rideViewModel.currentVehicle()?.let { vehicle ->
      viewModel().showHowTo(HowToModeType.START_RIDE, vehicle, isLegacy)
    }
  }

  fun setMapMode(showMap: Boolean) {
    viewModel().setMapMode(showMap)
  }

  /**
   * A public entry point: the open sheet is dismissed before the presenter resets the ride.
   */
  fun resetRideState() {
    sheetNavigator().dismiss()
    viewModel().resetRide()
  }

  private fun handleRequestResult(resultCode: Int) {
    // Only RESULT_OK opens the how-to; a cancel or any other code does nothing.
    if (resultCode == Activity.RESULT_OK) {
      showRideStateDefault()
    }
  }

  private fun handleRideTypeResult(
    resultCode: Int,
    rentalType: RideType,
    paymentMethod: String?,
  ) {
    // Only result code 97531 acts. For a Standard ride it starts with true and the returned
    // payment method, which may be null.
    if (resultCode == 97531) {
      when (rentalType) {
        RideType.Standard -> rideViewModel.startRide(true, paymentMethod)
        RideType.Group -> timber.log.Timber.d("The item: $rentalType is not handled in the when clause")
        else -> Unit
      }
    }
  }

  /**
   * Handles both manual selection and clearing it. The controls are shown, the sheet flag is reset
   * and any RouteNavigationFragment is removed before the new selection is pushed. A null vehicle
   * builds no SelectedVehicle, so the input receives oa.c_2.a(null).
   */
  private fun selectVehicle(vehicle: Vehicle?) {
    mapViewModel.inputs().controlsVisible().accept(true)
    rideViewModel.inputs().vehicleSheetVisible().accept(false)
    popRouteNavigationFragment()
    val selectedVehicle = vehicle?.let {
      SelectedVehicle(
        reference = it.id,
        code = it.code,
        selectionType = VehicleSelectionType.Manual,
        vehicle = it,
      )
    }
    rideViewModel.inputs().selectedVehicle().accept(oa.c_2.a(selectedVehicle))
  }

  private fun getVehicleCode(
    isInSingleRide: Boolean,
    selectedVehicle: oa.b<SelectedVehicle>,
  ): Int {
    // Returns the resolved vehicle's code, or -1 when no vehicle resolves.
    val vehicle = resolveSelectedVehicle(isInSingleRide, selectedVehicle)
    return vehicle?.code ?: -1
  }

  private fun resolveSelectedVehicle(
    isInSingleRide: Boolean,
    selectedVehicle: oa.b<SelectedVehicle>,
  ): Vehicle? {
    // During a single ride the active vehicle is used, even if a different vehicle is selected on
    // the map.
    return if (isInSingleRide) {
      rideStateController.activeVehicle()
    } else {
      val vehicle = selectedVehicle.b()?.vehicle
      vehicle
    }
  }

  private fun popRouteNavigationFragment() {
    val fragmentManager = activity?.supportFragmentManager
    val fragment = fragmentManager?.findFragmentByTag("RouteNavigationFragment")
    // commit() runs asynchronously, so the fragment may still be found until the transaction
    // executes.
    if (fragment != null) fragmentManager.beginTransaction().remove(fragment).commit()
  }

  private fun showChildBottomSheet(
    tag: String,
    content: () -> DialogFragment,
  ) {
    // Every child sheet in this class goes through the sheet navigator with the child fragment
    // manager and a tag.
    sheetNavigator().show(childFragmentManager, tag, content = content)
  }

  private fun showVehicleDetailsSheet(vehicle: Vehicle) {
    vehicleSheetController
      .showVehicle(requireActivity().supportFragmentManager, mapLayerController, vehicle)
  }

  private fun showEndRideLoading(state: EndRideLoader.State) {
    // The ride state is reset for every state, including NONE; only the other states open the
    // loading sheet.
    resetRideState()
    if (state != EndRideLoader.State.NONE) {
      showChildBottomSheet("end_ride_loading") { EndRideLoadingSheet.newInstance(state) }
    }
  }

  private fun reportIssue() {
    // take(1) limits each call to a single report. withLatestFrom drops isInSingleRide values that
    // arrive before selectedVehicle has emitted, so the report waits for a later value.
    addResumeDisposable(
      rideStateController.isInSingleRide()
        .withLatestFrom(
          viewModel().outputs().selectedVehicle(),
          BiFunction { inSingleRide: Boolean, selected: oa.b<SelectedVehicle> -> Pair(inSingleRide, selected) },
        )
        .take(1)
        .observeOnUi()
        .subscribeSafely { (inSingleRide: Boolean, selected: oa.b<SelectedVehicle>) ->
          val vehicleCode = getVehicleCode(inSingleRide, selected)
          // The entry point follows the same flag used to pick the vehicle: IN_RIDE goes with the
          // active vehicle and PRE_RIDE with the map selection.
          val entryPoint = if (inSingleRide) {
            IssueReportEntryPoint.IN_RIDE
          } else {
            IssueReportEntryPoint.PRE_RIDE
          }
          viewModel().reportIssue(vehicleCode, entryPoint)
        },
    )
  }

  private fun showGalvaRenInfoSheet(vehicleName: String, isFirstRide: Boolean) {
    showChildBottomSheet("beginner_mode_info") {
      GalvaRenInfoSheet.newInstance(vehicleName, isFirstRide)
    }
  }

  private fun showRiderSafetyPopup(callback: () -> Unit) {
    showChildBottomSheet("rider_safety_popup") {
      RiderSafetyPopup(callback)
    }
  }

  private fun showValsaroLockTroubleshootingSheet(vehicleCode: String) {
    // The vehicle code reaches the sheet through its arguments under the key vehicleCode. The
    // three callbacks open support chat, call support and close the sheet.
    showChildBottomSheet("ValsaroLockTroubleshootingBottomSheet") {
      NinebotLockTroubleshootingSheet(
        { viewModel().openSupportChat() },
        { viewModel().callSupport() },
        { sheetNavigator().dismiss() },
      ).also {
        it.arguments = Bundle().apply { putString("vehicleCode", vehicleCode) }
      }
    }
  }

  private fun showRideBrideTec(error: ElvoZoError, okCallback: () -> Unit) {
    // The title, message and positive label come from the error's resources. The negative label is
    // null only when okCallback is the noOpAction instance, and the sheet's callback runs
    // okCallback.
    ErrorBottomSheetFragment { okCallback() }.apply {
      arguments = ErrorBottomSheetFragment.createArguments(
        requireContext().getString(error.titleResId),
        error.constructErrorMessage(requireContext()),
        requireContext().getString(error.positiveButtonResId),
        if (okCallback == noOpAction) {
          null
        } else {
          requireContext().getString(error.negativeButtonResId)
        },
      )
    }.show(childFragmentManager, "ErrorBottomSheetFragment")
  }

  private fun showRideRefundedSheet() {
    showChildBottomSheet("ride_refunded_bottom_sheet") {
      RideRefundedSheet()
    }
  }

  // Opens the partner app if installed, otherwise its store page.
  private fun openPartnerApp() {
    val uri = Uri.parse("https://partner.example/home")
    val appPlayStoreLink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.partner")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // FLAG_ACTIVITY_NEW_TASK is set on both intents. resolveActivity returns null when no activity
    // can handle an intent, which leads to the store page, and then to a log entry if that cannot
    // be opened either.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    val packageManager = context?.packageManager
    val info = packageManager?.resolveActivity(intent, 0)
    if (info != null) { context?.startActivity(intent) } else {
      val intent2 = Intent(Intent.ACTION_VIEW, appPlayStoreLink)
      intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      val info2 = context?.packageManager?.resolveActivity(intent2, 0)
      if (info2 != null) { context?.startActivity(intent2) } else {
        wt0.a.c("RedirectToPartner", "Cannot open Play Store")
      }
    }
  }

  private fun setupSwipeDismissBehavior(binding: FragmentMapBinding) {
    // The behavior's callbacks report dismissal and drag state to the notification banner view
    // model.
    val horizontalSwipeDismissBehavior: SwipeDismissBehavior<ViewGroup> = HorizontalSwipeDismissBehavior(
      object : HorizontalSwipeDismissBehavior.Listener {
        override fun onDismiss(view: View) {
          notificationBannerViewModel.onDismissed()
        }

        override fun onDragStateChanged(state: Int) {
          // 0 and 1 are SwipeDismissBehavior's idle and dragging states; the settling state is
          // ignored.
          when (state) {
            0 -> notificationBannerViewModel.onSwipeIdle()
            1 -> notificationBannerViewModel.onSwipeDragging()
          }
        }
      },
    )
    horizontalSwipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
    // The cast requires the notification card's parent to be a CoordinatorLayout, otherwise it
    // throws ClassCastException.
    binding.notificationContainer.notificationCard.let {
      (it.layoutParams as CoordinatorLayout.LayoutParams).behavior = horizontalSwipeDismissBehavior
    }
  }

  private fun setupStubViews(binding: FragmentMapBinding) {
    // The inflate listener is set before inflating, so the overlay binding receives rideViewModel.
    // The widgets are then set up on the inflated view. If viewStub is null, the ?. calls skip
    // layout, inflation and setup.
    binding.navigationOverlayStub.setOnInflateListener(
      this::setupStubViewsOnInflated,
    )
    binding.navigationOverlayStub.viewStub?.layoutResource = R.layout.map_in_app_navigation_overlay_view
    binding.navigationOverlayStub.viewStub?.inflate()?.apply {
      setupSolteTecMapHeaderWidget(this)
      setupSolteTecInfoBubbleWidget(this)
      setupShopMapBanner(this)
      setupVehicleCardPricingLabel(this)
    }
  }

  private fun setupStubViewsForRide(binding: FragmentMapBinding) {
    // The header is inflated only while the new ride panel is disabled, the same condition that
    // adds ridePanelViewModel to modules.
    if (!viewModel().isNewRidePanelEnabled()) {
      binding.rideHeaderStub.setOnInflateListener(
        this::onRideHeaderInflated,
      )
      binding.rideHeaderStub.viewStub?.layoutResource = R.layout.map_ride_header_view
      binding.rideHeaderStub.viewStub?.inflate()
    }
  }

  private fun setupStartRideLoader(binding: FragmentMapBinding) {
    binding.startRideLoader.loaderComposeView.apply {
      // DisposeOnViewTreeLifecycleDestroyed disposes the composition when the view tree's
      // lifecycle owner is destroyed. The other Compose views below use the same strategy.
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
      )
      setContent {
        TierTheme {
          StartRideLoader(rideViewModel)
        }
      }
    }
  }

  private fun setupHelmetButton(binding: FragmentMapBinding) {
    binding.mapControls.helmetOnboardingButton.setOnClickListener {
      viewModel().openHelmetOnboarding()
    }
  }

  private fun setupStubViewsOnInflated(stub: ViewStub, inflated: View) {
    // Binds rideViewModel into the overlay's binding if one is found for the inflated view.
    androidx.databinding.f_2.a<MapNavigationOverlayBinding>(inflated)?.setStartRideViewModel(rideViewModel)
  }

  private fun onRideHeaderInflated(stub: ViewStub, inflated: View) {
    // Binds the ride panel and locate-me view models to the header and hosts RideHeader in its
    // Compose view.
    androidx.databinding.f_2.a<MapRideHeaderBinding>(inflated)?.let { headerBinding ->
      headerBinding.setRidePanelViewModel(ridePanelViewModel)
      headerBinding.setLocateMeViewModel(mapLayerController)
      headerBinding.headerComposeView.apply {
        setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
          RideHeader(ridePanelViewModel)
        }
      }
    }
  }

  private fun setupSolteTecMapHeaderWidget(mapHeaderView: View) {
    mapHeaderView.findViewById<View>(R.id.map_header)
      .findViewById<ComposeView>(R.id.in_app_navigation_map_header).apply {
        setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
          // The widget is resolved from Koin inside setContent; content() returns a function that
          // the trailing () invokes.
          get<MapHeaderWidget>().content()()
        }
      }
  }

  private fun setupSolteTecInfoBubbleWidget(mapHeaderView: View) {
    // This bubble is the view whose visibility observeRideState sets, so it is shown only when
    // there is no ride.
    mapHeaderView.findViewById<View>(R.id.map_header)
      .findViewById<ComposeView>(R.id.in_app_navigation_info_bubble).apply {
        setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
          get<InfoBubbleWidget>().content()()
        }
      }
  }

  private fun setupShopMapBanner(mapHeaderView: View) {
    mapHeaderView.findViewById<View>(R.id.map_header)
      .findViewById<ComposeView>(R.id.shop_map_banner).apply {
        setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
          get<ShopMapBannerWidget>().content()()
        }
      }
  }

  private fun setupVehicleCardPricingLabel(mapHeaderView: View) {
    // The provider is resolved once during setup, outside setContent, unlike the widgets above.
    val pricingLabelProvider: PricingLabelProvider = get()
    mapHeaderView.findViewById<View>(R.id.vehicle_card)
      .findViewById<ComposeView>(R.id.shop_pricing_label).apply {
        setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
          TierTheme {
            pricingLabelProvider.content()()
          }
        }
      }
  }

  private fun setupSolteTecGarteVan(binding: FragmentMapBinding) {
    binding.mapControls.garteVan.apply {
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
      )
      setContent {
        get<GarteVan>().content()()
      }
    }
  }

  private fun setupSolteTecGallaRoInfoBubbleWidget(binding: FragmentMapBinding) {
    // Uses the same InfoBubbleWidget type as the navigation overlay bubble and resolves it again
    // from Koin.
    binding.mapControls.gallaRoInfoBubble.apply {
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
      )
      setContent {
        get<InfoBubbleWidget>().content()()
      }
    }
  }

  private fun showPaymentAuthDialog(paymentAuthState: PaymentAuthState, rideType: RideType) {
    // Passes the auth state and ride type names as arguments and targets this fragment with
    // request code 13, which onActivityResult hands to handleRideTypeResult. The dialog is shown
    // on requireFragmentManager under a fixed tag.
    paymentAuthFragment = PaymentAuthFragment().also {
      it.arguments = Bundle().apply {
        putString("ExtraPaymentAuthType", paymentAuthState.name)
        putString("EXTRA_RENTAL_TYPE", rideType.name)
      }
      it.setTargetFragment(this, 13)
      it.show(requireFragmentManager(), "PaymentAuthFragmentTag")
    }
  }

  private fun showPaymentPromptDialog(activity: Activity) {
    // A plain Dialog with no title and a transparent window background. Later only closes it,
    // while Now opens payment methods first and then closes it.
    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.fragment_payment_prompt_dialog)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.findViewById<View>(R.id.btn_payment_later).setOnClickListener {
      dialog.dismiss()
    }
    dialog.findViewById<View>(R.id.btn_payment_now).setOnClickListener {
      viewModel().openPaymentMethods()
      dialog.dismiss()
    }
    dialog.show()
  }

  private fun refreshVehicleState() {
    viewModel().refreshVehicles()
  }

  companion object
}

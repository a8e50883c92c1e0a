/*
 * Runs the main map screen. It joins a MapViewModel, a set of injected view models and presenters,
 * and a TierMapView through RxJava streams, and turns their events into sheets, dialogs,
 * activities and navigation. Most wiring is made in onResume: map outputs such as visible region,
 * camera idle state, marker taps and clicks flow into MapViewModel, and its vehicle selection fans
 * out to the vehicle card, the activity's shared view model and other view models. The navigators'
 * events are merged and routed through one when block, and results of started activities come back
 * through onActivityResult, keyed by the companion request codes. Bottom sheets opened through
 * showSheetOf are tracked in openDialogs, so opening one dismisses the others tracked there, while
 * the map view's lifecycle is forwarded from the fragment's own callbacks.
 */
package com.aldenor.app.ui.map

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.view.Window
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.option.toOption as toOptional
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.LocationSource
import com.google.android.material.behavior.SwipeDismissBehavior
import com.aldenor.app.MapFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.model.RentalFlowError
import com.aldenor.app.model.RentalState
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.app.model.Vehicle
import com.aldenor.shell.model.VehicleSelectionType
import com.aldenor.shell.ui.obnezo.ObneZo
import com.aldenor.app.ownership.Owner
import com.aldenor.app.ownership.OwnershipTeam
import com.aldenor.app.tracking.PaymentTracker
import app.qrscanner.QrScannerTracker
import com.aldenor.app.tracking.RentalTracker
import com.aldenor.app.tracking.model.HostTrackingModel
import com.aldenor.app.ui.batteryswap.hostdetails.HostDetailsFragment
import com.aldenor.app.ui.documentverification.DocumentVerificationActivity
import com.aldenor.app.ui.dalritec.DalriTecViewModel
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.app.ui.map.error.ErrorBottomSheetFragment
import com.aldenor.app.ui.map.filter.FilterFragment
import com.aldenor.app.ui.map.freeswapride.gallaro.SwapRentGallaRoViewModel
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideOnBoardingActivity
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideOnBoardingActivityArgs
import com.aldenor.app.ui.map.howto.HowToRideBottomSheetFragment
import com.aldenor.app.ui.map.howto.HowToViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoGlobalStateViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoHeaderViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoInfoViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoVehicleViewModel
import com.aldenor.app.ui.map.gallaro.endRideConfirmation.EndRideConfirmationFragment
import com.aldenor.app.ui.map.gallaro.helmetNotification.HelmetNotificationFragment
import app.gartevan.GarteVan
import app.gallaro.loading.EndRideLoadingViewModel
import com.aldenor.app.ui.map.gallaro.pauseRideConfirmation.PauseRideConfirmationFragment
import com.aldenor.app.ui.map.listener.RouteNavigationListener
import com.aldenor.app.ui.map.mandatoryparking.MandatoryParkingFragment
import com.aldenor.app.ui.map.obz.moped.GalriRixActivity
import com.aldenor.app.ui.map.paymentauth.PaymentAuthFragment
import com.aldenor.app.ui.map.paymentauth.PaymentAuthState
import com.aldenor.app.ui.map.view.MapMoveRequest
import com.aldenor.app.ui.map.view.TierMapView
import com.aldenor.app.ui.map.view.VehicleClusterItem
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.app.ui.route.RouteNavigationManager
import com.aldenor.app.ui.route.RouteNavigationViewModel
import com.aldenor.app.ui.webview.SiteToOpen
import com.aldenor.app.ui.zone.ZoneWarningBottomSheetFragment
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.app.utils.HorizontalSwipeDismissBehavior
import com.aldenor.app.utils.applyFullScreenLayout
import app.result.logError
import app.result.observeOnMain
import app.ride.state.RideState2
import routes.Dialer
import valsaro.troubleshooting.IssueBottomSheet
import app.result.subscribeSafely
import app.flags3.BooleanFlagSource
import app.navigation5.NavigationController
import dui.DuiDestination
import com.aldenor.app.utils.openMapsNavigation
import com.aldenor.app.utils.openWebView
import app.result.subscribeOnIo
import com.aldenor.ui.base.BaseBottomSheetFragment
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.ui.util.openUrl
import com.aldenor.ui.util.safeNavigate
import com.aldenor.ui.util.showInformationDialog
import com.aldenor.ui.util.trigger
import app.result.PermissionUtils
import app.ride.contract.StartRideContract
import app.ride2.NavigationTarget
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import safetyquizdomain.ObneVelRepository
import io.reactivex.schedulers.Schedulers
import obnezo.ObneZoDialogFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.mivotro.DalriTecNavigator
import app.mivotro.DalriTecPresenter
import app.mivotro.DalriTecTermsSheet
import com.aldenor.shell.model.DalriTecEntryPoint
import com.jakewharton.rxrelay2.PublishRelay
import app.prinoren.DalriTecVehicleBottomSheet
import parkingzone.EventListener
import parkingzone.MapEvent
import quaravan.VehicleCodeListener
import androidx.compose.ui.platform.ComposeView
import mapheader.MapHeaderWidget
import app.reservation.CancelReservationDialog
import app.reservation.ReservationCardPresenter

/**
 * Acts as the RouteNavigationListener through navigateWithRoutes. mapBinding must be set in
 * onCreateView before the mapView getter or anything using it runs, and sharedViewModel must be
 * set in onViewCreated before onResume reads it.
 */
@Owner(team = OwnershipTeam.SEARCH_AND_RIDE)
class MapFragment : BaseFragment(), RouteNavigationListener {

    /**
     * MapViewModelProvider is passed to lazy as the initializer, so the MapViewModel is created on
     * first access rather than at construction.
     */
    override val viewModel: MapViewModel by lazy(MapViewModelProvider(this, null, null))
    /**
     * The injected view models are resolved on first read. The viewModels list below reads most of
     * them while the fragment is constructed, so those are resolved when the fragment is created.
     */
    private val vehicleCardViewModel: VehicleCardViewModel by inject()
    private val mapControlsViewModel: MapControlsViewModel by inject()
    private val cityNotAvailableViewModel: CityNotAvailableViewModel by inject()
    private val rideRefundedViewModel: RideRefundedViewModel by inject()
    private val locateMeViewModel: LocateMeViewModel by inject()
    private val gallaRoVehicleViewModel: GallaRoVehicleViewModel by inject()
    private val gallaRoInfoViewModel: GallaRoInfoViewModel by inject()
    private val gallaRoViewModel: GallaRoViewModel by lazy(GallaRoViewModelProvider(this, null, null))
    private val gallaRoGlobalStateViewModel: GallaRoGlobalStateViewModel by inject()
    private val gallaRoHeaderViewModel: GallaRoHeaderViewModel by inject()
    private val infoBubbleViewModel: InfoBubbleViewModel by inject()
    private val vehicleSelectedViewModel: VehicleSelectedViewModel by inject()
    private val temporaryShutdownViewModel: TemporaryShutdownViewModel by inject()
    private val swapRentGallaRoViewModel: SwapRentGallaRoViewModel by inject()
    private val rentalTracker: RentalTracker by inject()
    private val qrScannerTracker: QrScannerTracker by inject()
    private val obneVelRepository: ObneVelRepository by inject()
    /**
     * Used only on the unpaid invoice paths: once when the dialog is shown and once when its
     * details button is pressed.
     */
    private val paymentTracker: PaymentTracker by lazy(TrackingMetricsProvider(this, null, null))
    private val bonusParkingNotificationViewModel: BonusParkingNotificationViewModel by inject()
    private val routeNavigationManager: RouteNavigationManager by inject()
    private val startRideContract: StartRideContract by inject()
    private val reservationCardPresenter: ReservationCardPresenter by inject()
    /**
     * Read only in onViewCreated, where each true value of its flag stream leads the router to
     * DuiDestination.
     */
    private val duiContract: BooleanFlagSource by inject()
    private val router: NavigationController by inject()
    private val dalriTecViewModel: DalriTecViewModel by inject()
    private val mapEvents: EventListener by inject()

    // The group ride (the map's group ride button): a chosen vehicle code goes to the map as a scanned one does, and
    // the group ride's screens open over the map.
    private val dalriTecNavigator = MapDalriTecNavigator()
    /**
     * Koin builds the presenter from three parameters, in this order: a VehicleCodeListener, the
     * vehicle card view model and the navigator. The listener forwards each code to
     * viewModel.input.vehicleCode, the same input a QR scan result reaches, and ignores
     * isLocalDeeplink.
     */
    private val dalriTecPresenter: DalriTecPresenter by inject {
        parametersOf(object : VehicleCodeListener {
            override fun onVehicleCodeSelected(vehicleCode: Int, isLocalDeeplink: Boolean) = viewModel.input.vehicleCode.accept(vehicleCode)
        }, vehicleCardViewModel, dalriTecNavigator)
    }

    /**
     * Set by showPaymentAuthOf and cleared in onDestroyView, so no reference to the sheet outlives
     * the fragment's view.
     */
    private var paymentAuthFragment: PaymentAuthFragment? = null

    /**
     * Set by showHostDetailsSheet and cleared in onDestroyView, like paymentAuthFragment.
     */
    private var hostDetailsFragment: HostDetailsFragment? = null

    /**
     * Holds only the sheets opened through showSheetOf. Because showSheetOf empties it before
     * adding, it holds at most one sheet after each call. Sheets shown directly with show(), such
     * as the error, filter, payment auth and host details sheets, are never added, so
     * dismissAllSheetsOf and dismissBottomSheet leave them open.
     */
    private val openDialogs: MutableSet<BaseBottomSheetFragment> = linkedSetOf()

    /**
     * Comes from MapActivity.lazyViewModel in onViewCreated. onResume reads its preselectionResult
     * once and feeds the selected vehicle into its input.
     */
    private lateinit var sharedViewModel: MapViewModel

    private lateinit var mapBinding: FragmentMapBinding

    /**
     * Reads through mapBinding, so any access before onCreateView assigns mapBinding throws
     * UninitializedPropertyAccessException.
     */
    private val mapView: TierMapView
        get() = mapBinding.mapView

    /**
     * Given to BaseFragment through the override. It is built at construction from the fields
     * above, so each listed view model is resolved then. MapViewModel, the activity's shared view
     * model and DalriTecViewModel are not in it.
     */
    override val viewModels: List<BaseViewModel> = listOf(
        vehicleCardViewModel,
        mapControlsViewModel,
        cityNotAvailableViewModel,
        gallaRoViewModel,
        rideRefundedViewModel,
        locateMeViewModel,
        gallaRoVehicleViewModel,
        infoBubbleViewModel,
        gallaRoInfoViewModel,
        bonusParkingNotificationViewModel,
        vehicleSelectedViewModel,
        temporaryShutdownViewModel,
        gallaRoHeaderViewModel,
        swapRentGallaRoViewModel,
        gallaRoGlobalStateViewModel
    )

    // Feeds the user's location from the view model into the map's location layer
    private val mapLocationSource = object : LocationSource {
        // The location subscription opened by activate, kept so that deactivate can dispose it.
        private var disposable: Disposable? = null

        override fun deactivate() {
            disposable?.dispose()
        }

        // The map calls this when its location layer starts. Every location emitted by
        // MapViewModel is moved to the main thread and handed to the map's listener until
        // deactivate runs.
        override fun activate(listener: LocationSource.OnLocationChangedListener) {
            disposable = viewModel.output.location
                .observeOnMain()
                .subscribe { listener.onLocationChanged(it) }
        }
    }

    /**
     * Returns a lambda instead of navigating at once, so the rental error handler can use it as
     * the error sheet's button action. Navigation happens only when the lambda is invoked.
     */
    private fun openPaymentAction(): () -> Unit = {
        safeNavigate(MapFlowGraphDirections.actionToPaymentActivity())
    }

    /**
     * Looks up the route navigation fragment by tag in the parent fragment manager. Nothing
     * happens when no fragment carries the tag; otherwise the removal is committed as an ordinary
     * transaction.
     */
    private fun removeRouteNavigationFragment() {
        val fragment = requireFragmentManager().findFragmentByTag("RouteNavigationFragment")
        if (fragment != null) {
            requireFragmentManager().beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * Attaches a horizontal swipe-to-dismiss behavior to the info bubble container and reports the
     * gesture to infoBubbleViewModel. The container's layout params must be
     * CoordinatorLayout.LayoutParams, or the cast throws.
     */
    private fun setupSwipeDismiss(binding: FragmentMapBinding) {
        val behavior: SwipeDismissBehavior<ViewGroup> = HorizontalSwipeDismissBehavior(
            object : HorizontalSwipeDismissBehavior.Listener {
                override fun onDismiss(view: View) {
                    infoBubbleViewModel.onSwiped()
                }

                // SwipeDismissBehavior reports 0 for idle and 1 for dragging, and those two are
                // forwarded. The settling state, 2, matches neither branch and is ignored.
                override fun onDragStateChanged(state: Int) {
                    when (state) {
                        0 -> infoBubbleViewModel.onIdle()
                        1 -> infoBubbleViewModel.onDragging()
                    }
                }
            }
        )
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        val layoutParams = binding.infoBubbleLayout.infoBubbleContainer.layoutParams
        (layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
    }

    /**
     * Opens the GalvaRen sheet under the tag "beginner_mode_info", closing any other sheet tracked
     * in openDialogs.
     */
    private fun showGalvaRenSheet() {
        showSheetOf("beginner_mode_info", GalvaRenFragmentFactory)
    }

    /**
     * Dismisses and forgets every tracked sheet, builds the new one only after that, shows it in
     * the child fragment manager and tracks it. The tag is what dismissBottomSheet later searches
     * for.
     */
    private fun showSheetOf(tag: String, fragmentProvider: () -> BaseBottomSheetFragment) {
        dismissAllSheetsOf()
        val fragment = fragmentProvider()
        fragment.show(childFragmentManager, tag)
        openDialogs.add(fragment)
    }

    /**
     * Opens the covid safety sheet through the shared path, so any tracked sheet is closed first.
     */
    private fun showCovidSafetySheet() {
        showSheetOf("covid_safety", CovidSafetyFragmentFactory)
    }

    /**
     * The negative "see more" button does not navigate by itself. It pushes OpenWalletEvent into
     * vehicleCardViewModel's navigator, which subscribeToNavigation turns into the wallet screen
     * only while that subscription is active.
     */
    private fun showWalletInfoDialog(title: String, message: String) {
        AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok_cta) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(R.string.see_more_cta) { _, _ ->
                vehicleCardViewModel.navigator.onNext(AppNavigationEvent.OpenWalletEvent)
            }
            .create()
            .show()
    }

    /**
     * The sheet's confirm callback chooses who ends the ride by rental type: Standard goes to
     * gallaRoViewModel.confirmEndRide and FreeSwap to swapRentGallaRoViewModel.endRide. Any other
     * type confirms without effect.
     */
    private fun showEndRideConfirmation(rentalType: VehicleCardViewModel.RentalType) {
        showSheetOf("end_ride_confirmation") {
            EndRideConfirmationFragment {
                when (rentalType) {
                    VehicleCardViewModel.RentalType.Standard -> gallaRoViewModel.confirmEndRide()
                    VehicleCardViewModel.RentalType.FreeSwap -> swapRentGallaRoViewModel.endRide()
                    else -> Unit
                }
            }
        }
    }

    /**
     * The sheet cannot be cancelled by back press or an outside tap; its confirm callback ends the
     * ride through gallaRoViewModel.confirmEndRide.
     */
    private fun showHelmetNotification() {
        showSheetOf("helmet_notification") {
            HelmetNotificationFragment { gallaRoViewModel.confirmEndRide() }.apply {
                isCancelable = false
            }
        }
    }

    /**
     * Sends an issue report event through the MapViewModel navigator. The vehicle code is -1 when
     * no vehicle is known, and the entry point is IN_RIDE only while isUserGallaRo is true.
     */
    private fun showRenmeTor() {
        val vehicleCode = currentVehicle()?.code ?: -1
        val entryPoint = if (gallaRoGlobalStateViewModel.isUserGallaRo()) {
            IssueReportEntryPoint.IN_RIDE
        } else {
            IssueReportEntryPoint.PRE_RIDE
        }
        viewModel.navigator.onNext(AppNavigationEvent.IssueReportEvent(vehicleCode, entryPoint))
    }

    /**
     * Opens the how-to sheet in the given mode. The arguments are set before showSheetOf shows it,
     * and its callback wires the sheet's view model to this fragment.
     */
    private fun showHowToSheet(
        mode: HowToViewModel.ModeType,
        vehicleType: Vehicle.Type?,
        vehicle: Vehicle?,
        confirmPaymentOnly: Boolean = false
    ) {
        showSheetOf("HowToRideBottomSheetFragment") {
            // Both subscriptions are added with addDisposable, not addDisposableUntilPause, so
            // they are not tied to onPause like the onResume wiring. Each startRental emission
            // starts a rental through vehicleCardViewModel, and its result goes to
            // HowToFinishedConsumer for the same how-to view model.
            HowToRideBottomSheetFragment { howToViewModel ->
                addDisposable(
                    howToViewModel.output.startRental
                        .flatMap { vehicleCardViewModel.startRental() }
                        .subscribe(HowToFinishedConsumer(howToViewModel))
                )
                // Hands each howToFinished result to HowToFinishedAdapter, which is built with
                // this fragment.
                addDisposable(
                    howToViewModel.output.howToFinished.subscribe(HowToFinishedAdapter(this@MapFragment))
                )
            }.apply {
                // confirmPaymentOnly travels with the other arguments. Only onHowToFinished's
                // quiz-passed path sets it to true.
                arguments = HowToRideBottomSheetFragment.createArguments(
                    mode,
                    vehicleType,
                    vehicle,
                    confirmPaymentOnly = confirmPaymentOnly
                )
            }
        }
    }

    /**
     * Clears the tracked sheets first, so a NONE value just closes any open sheet. Any other
     * loading value then opens its loading sheet, whose showSheetOf call clears the tracked set
     * again, which finds nothing left.
     */
    private fun showGallaRoLoading(loadingScreen: EndRideLoadingViewModel.Loading) {
        dismissAllSheetsOf()
        if (loadingScreen != EndRideLoadingViewModel.Loading.NONE) {
            showSheetOf("in_ride_loading", LoadingScreenFragmentFactory(loadingScreen))
        }
    }

    /**
     * Opens the loyalty progress sheet under its tag, replacing any tracked sheet.
     */
    private fun showLoyaltyProgressDialog() {
        showSheetOf("LoyaltyProgressFragmentTag", LoyaltyProgressFragmentFactory)
    }

    /**
     * Merges the navigators of ten view models into one stream and routes each AppNavigationEvent
     * in one when block. onResume calls this on every resume, so the subscriptions are added each
     * time the screen comes back. Navigators not in the list, such as those of infoBubbleViewModel
     * or gallaRoHeaderViewModel, are not routed here.
     */
    private fun subscribeToNavigation() {
        addDisposableUntilPause(
            Observable.merge(
                listOf(
                    viewModel.navigator,
                    vehicleCardViewModel.navigator,
                    mapControlsViewModel.navigator,
                    cityNotAvailableViewModel.navigator,
                    gallaRoViewModel.navigator,
                    gallaRoInfoViewModel.navigator,
                    gallaRoVehicleViewModel.navigator,
                    vehicleSelectedViewModel.navigator,
                    swapRentGallaRoViewModel.navigator,
                    gallaRoGlobalStateViewModel.navigator
                )
            ).subscribe { event ->
                when (event) {
                    is AppNavigationEvent.WebViewEvent -> activity?.openUrl(event.siteToOpen)
                    is AppNavigationEvent.OpenOnboarding ->
                        safeNavigate(MapFragmentDirections.actionToOnboardingActivity())
                    is AppNavigationEvent.OpenFreeSwapRideOnboarding -> {
                        // The onboarding arguments go in as intent extras: host id, incentives as
                        // an array and the vehicle, through the generated Args builder.
                        val intent = Intent(requireContext(), FreeSwapRideOnBoardingActivity::class.java).apply {
                            putExtras(
                                FreeSwapRideOnBoardingActivityArgs.Builder(
                                    event.hostId,
                                    event.incentives.toTypedArray<BatterySwapIncentive>(),
                                    event.vehicle
                                ).build().toBundle()
                            )
                        }
                        // Its result returns under REQUESTCODE_FOR_FREE_SWAP_ONBOARDING and is
                        // handled by handleFreeSwapResult.
                        startActivityForResult(intent, REQUESTCODE_FOR_FREE_SWAP_ONBOARDING)
                    }
                    is AppNavigationEvent.OpenRegistration ->
                        safeNavigate(MapFragmentDirections.actionToRegistrationActivity())
                    is AppNavigationEvent.OpenPaymentEvent ->
                        safeNavigate(MapFlowGraphDirections.actionToPaymentActivity())
                    is AppNavigationEvent.HowToRide -> showHowToRide(isEndRide = event.isEndRide)
                    is AppNavigationEvent.StartRouteNavigation -> routeNavigationManager.showRoute(
                        requireFragmentManager(),
                        locateMeViewModel,
                        vehicleCardViewModel.vehicle!!
                    )
                    is AppNavigationEvent.OpenRideSummary -> safeNavigate(
                        MapFragmentDirections.actionToRideSummaryActivity(event.rental, event.vehicle)
                    )
                    is AppNavigationEvent.OpenParkingPhoto -> {
                        // Without the camera permissions the parking photo step is skipped, and
                        // the same rental and vehicle go to the ride summary screen instead.
                        if (PermissionUtils.hasPermissions(activity, PermissionUtils.cameraPermissions())) {
                            safeNavigate(
                                MapFragmentDirections.actionToParkingPhotoActivity(event.rental, event.vehicle)
                            )
                        } else {
                            safeNavigate(
                                MapFragmentDirections.actionToRideSummaryActivity(event.rental, event.vehicle)
                            )
                        }
                    }
                    is AppNavigationEvent.ParkingTutorialEvent -> safeNavigate(
                        MapFragmentDirections.actionToParkingTutorialActivity(event.parkingTutorialType)
                    )
                    is AppNavigationEvent.WebView -> activity?.openWebView(event.siteToOpen)
                    is AppNavigationEvent.OpenPassDetails -> safeNavigate(
                        MapFragmentDirections.routeMapFlowActionToPassDetailsActivity(event.passId, event.origin)
                    )
                    is AppNavigationEvent.OpenReferral -> safeNavigate(
                        MapFragmentDirections.actionToReferralActivity(event.code, false)
                    )
                    is AppNavigationEvent.OpenRidePreferences -> safeNavigate(
                        MapFlowGraphDirections.actionToRideActivity().setShowHowTo(true)
                    )
                    is AppNavigationEvent.OpenShop ->
                        safeNavigate(MapFlowGraphDirections.actionToShopActivity())
                    is AppNavigationEvent.HelmetOnboarding -> safeNavigate(
                        MapFragmentDirections.actionToHelmetUnlockActivity(event.helmetUnlockOrigin)
                    )
                    is AppNavigationEvent.ShowWalletInfo -> showWalletInfoDialog(event.title, event.message)
                    is AppNavigationEvent.OpenWalletEvent ->
                        safeNavigate(MapFlowGraphDirections.actionToWalletActivity())
                    is AppNavigationEvent.OpenUnpaidInvoice ->
                        safeNavigate(MapFragmentDirections.actionToUnpaidInvoiceActivity())
                    is AppNavigationEvent.OpenDocumentVerification ->
                        startDocumentVerification(event.isFromVehicleCard)
                    is AppNavigationEvent.ShowObneZo -> showObneZo(event.obneZo)
                    is AppNavigationEvent.ShowHelmetNotification -> showHelmetNotification()
                    is AppNavigationEvent.ShowGallaRoLoading -> showGallaRoLoading(event.loadingScreen)
                    is AppNavigationEvent.ShowEndRideConfirmation -> showEndRideConfirmation(event.rentalType)
                    is AppNavigationEvent.ShowPauseRideConfirmation ->
                        showPauseRideConfirmation(event.isRidePaused)
                    is AppNavigationEvent.IssueReportEvent -> safeNavigate(
                        MapFlowGraphDirections.actionToIssueReport(
                            event.code,
                            event.entryPoint
                        )
                    )
                    is AppNavigationEvent.ShowSafetyHowTo ->
                        showHowToSheet(HowToViewModel.ModeType.SAFETY, Vehicle.Type.SCOOTER, null)
                }
            }
        )
        // A ride started for the in-app navigation first asks where to go (StartRideUseCase).
        addDisposableUntilPause(
            startRideContract.galvaRenEvents
                .filter { it is NavigationTarget.TorvoZaRouteDestinationSelection }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { safeNavigate(MapFragmentDirections.actionToDestinationSelectionFragment()) }
        )
    }

    /**
     * The sheet takes three callbacks: confirm and skip report to gallaRoViewModel, and the third
     * opens external maps navigation to the given coordinates, but only while a context is
     * attached.
     */
    private fun showMandatoryParkingSheet(zoneId: String, vehicleType: Vehicle.Type) {
        showSheetOf("mandatory_parking_spot") {
            MandatoryParkingFragment(
                { gallaRoViewModel.onParkingSpotConfirmed() },
                { gallaRoViewModel.onParkingSpotSkipped() },
                { latLng ->
                    context?.let { openMapsNavigation(it, latLng, 20) }
                }
            ).apply {
                // The vehicle type is stored by its enum name, so a reader has to map it back with
                // the same names.
                arguments = Bundle().apply {
                    putString("zone_id", zoneId)
                    putString("vehicle_type", vehicleType.name)
                }
            }
        }
    }

    /**
     * Runs on every resume and after location services are enabled. With the location permissions
     * it turns on the map's own location layer and checks the privacy policy; without them it
     * opens the permission screen and skips the privacy check.
     */
    private fun checkLocationPermission() {
        if (PermissionUtils.hasPermissions(activity, PermissionUtils.locationPermissions())) {
            mapView.enableMyLocation()
            checkPrivacyPolicy()
        } else {
            safeNavigate(MapFragmentDirections.actionToLocationPermissionActivity())
        }
    }

    /**
     * Not cancellable. The sheet learns through "is_ride_paused" whether it is pausing or
     * resuming, and errors come back to gallaRoViewModel.onPauseRideError.
     */
    private fun showPauseRideConfirmation(isRidePaused: Boolean) {
        showSheetOf("pause_ride_confirmation") {
            PauseRideConfirmationFragment { gallaRoViewModel.onPauseRideError(it) }.apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putBoolean("is_ride_paused", isRidePaused)
                }
            }
        }
    }

    /**
     * Every call adds a new subscription to privacyData, and checkLocationPermission calls this on
     * every resume. When the data reports a changed policy, the privacy screen opens.
     */
    private fun checkPrivacyPolicy() {
        addDisposableUntilPause(
            viewModel.output.privacyData
                .subscribeOnIo()
                .observeOnMain()
                .subscribe { data ->
                    if (data.hasPolicyChanged) {
                        safeNavigate(MapFragmentDirections.actionToPrivacyActivity())
                    }
                }
        )
    }

    /**
     * Shows a rental error as a bottom sheet in the child fragment manager, with title, message
     * and both button texts taken from the error's resources. It is not tracked in openDialogs, so
     * showSheetOf does not close it. The action runs from the sheet's callback.
     */
    private fun showRentalBrideTec(error: RentalFlowError, action: () -> Unit) {
        val fragment = ErrorBottomSheetFragment { action() }
        val title = requireContext().getString(error.titleResId)
        val message = buildErrorMessage(error)
        val positiveButton = requireContext().getString(error.positiveButtonResId)
        fragment.arguments = ErrorBottomSheetFragment.createArguments(
            title,
            message,
            positiveButton,
            requireContext().getString(error.negativeButtonResId)
        )
        fragment.show(childFragmentManager, "ErrorBottomSheetFragment")
    }

    /**
     * Joins the message resource text, then the extra message on a new line, then the error code
     * in brackets. For a message "Failed", extra "Retry" and code 42 the result is "Failed", a
     * line separator, then "Retry [42]". With neither extra nor code only the first text remains.
     */
    private fun buildErrorMessage(error: RentalFlowError): String = buildString {
        append(requireContext().getString(error.messageResId))
        if (error.extraMessage != null) {
            append(System.lineSeparator())
            append(error.extraMessage)
        }
        if (error.errorCode != null) {
            append(" [${error.errorCode}]")
        }
    }

    /**
     * The same error data as the bottom sheet variant, shown as an AlertDialog: the positive
     * button runs the action, the negative one only closes the dialog. The in-ride streams use
     * this form; the vehicle card's errors use the bottom sheet.
     */
    private fun showRentalErrorDialog(error: RentalFlowError, action: () -> Unit) {
        val message = buildErrorMessage(error)
        AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(error.titleResId)
            .setMessage(message)
            .setPositiveButton(error.positiveButtonResId) { _, _ -> action() }
            .setNegativeButton(error.negativeButtonResId) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * Closes only the first tracked sheet whose tag matches and removes it from openDialogs. An
     * unknown tag, or a sheet shown without showSheetOf, is left alone.
     */
    private fun dismissBottomSheet(tag: String) {
        val sheet = openDialogs.firstOrNull { it.tag == tag }
        if (sheet != null) {
            sheet.dismiss()
            openDialogs.remove(sheet)
        }
    }

    private fun showRiderSafetyPopup(onLearnMore: () -> Unit) {
        showSheetOf("rider_safety_popup", RiderSafetyPopupProvider(onLearnMore))
    }

    private fun showObneVel(onQuizFinished: (Boolean) -> Unit) {
        showSheetOf("safety_quiz", ObneVelPopupProvider(onQuizFinished))
    }

    /**
     * An Activity extension, so the dialog is built on the activity's context, while viewModel and
     * paymentTracker still refer to this fragment's members. The details button opens the unpaid
     * invoice screen through the navigator, records the click with source StartRide, then closes
     * the dialog.
     */
    private fun Activity.dispatchUnpaidInvoiceError() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_unpaid_invoide_error)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<Button>(R.id.backButton).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.detailsButton).setOnClickListener {
            viewModel.navigator.onNext(AppNavigationEvent.OpenUnpaidInvoice)
            paymentTracker.trackUnpaidInvoiceDetailsClicked(PaymentTracker.Source.StartRide)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * During a GallaRo ride the vehicle comes from gallaRoViewModel; otherwise it is the vehicle
     * of MapViewModel's current selection, or null when nothing is selected.
     */
    private fun currentVehicle(): Vehicle? =
        if (gallaRoGlobalStateViewModel.isUserGallaRo()) {
            gallaRoViewModel.vehicle
        } else {
            viewModel.selectedVehicle?.vehicle
        }

    /**
     * Goes through showSheetOf, so the ObneZo sheet replaces whatever tracked sheet is open.
     */
    private fun showObneZo(obneZo: ObneZo) {
        showSheetOf("zone_error_bottom_sheet") { ObneZoDialogFragment.newInstance(obneZo) }
    }

    /**
     * The flag tells the verification screen whether it was opened from the vehicle card. Its
     * result is handled in handleDocumentVerificationResult.
     */
    private fun startDocumentVerification(isFromVehicleCard: Boolean) {
        val intent = Intent(requireContext(), DocumentVerificationActivity::class.java).apply {
            putExtra("extra_is_from_vehicle_card", isFromVehicleCard)
        }
        startActivityForResult(intent, REQUESTCODE_FOR_DOCUMENT_VERIFICATION)
    }

    /**
     * Hands the chosen vehicle, the locate-me view model and both context and fragment manager to
     * routeNavigationManager, which runs the route navigation flow.
     */
    private fun dispatchRouteNavigation(vehicle: Vehicle) {
        routeNavigationManager.startRouteNavigationFlow(
            requireContext(),
            requireFragmentManager(),
            locateMeViewModel,
            vehicle
        )
    }

    /**
     * A cancelled or failed scan is only tracked. A successful one forwards the code, for example
     * 1234, to MapViewModel. A null intent gives null and a missing extra gives -1; both are
     * dropped, while 0 is accepted.
     */
    private fun handleVehicleSelectionResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            qrScannerTracker.trackScanCancelled()
        } else {
            val vehicleCode = data?.getIntExtra("vehicle_code", -1)
            if (vehicleCode != null && vehicleCode >= 0) {
                viewModel.input.vehicleCode.accept(vehicleCode)
            }
        }
    }

    /**
     * Closes every tracked sheet and then empties the set, so the next showSheetOf starts from an
     * empty set.
     */
    private fun dismissAllSheetsOf() {
        openDialogs.forEach { it.dismiss() }
        openDialogs.clear()
    }

    /**
     * After a successful verification the start-ride how-to opens, but showHowToRide does nothing
     * when the vehicle card holds no vehicle.
     */
    private fun handleDocumentVerificationResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            showHowToRide()
        }
    }

    /**
     * On success the host extra is read and cast; a missing intent, missing extra or a different
     * Parcelable type gives null, which is still passed to onHostSelected. Any other result code
     * aborts the FreeSwap rental.
     */
    private fun handleFreeSwapResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val host = data?.getParcelableExtra<Parcelable>("KEY_HOST") as? HostTrackingModel
            vehicleCardViewModel.onHostSelected(host)
        } else {
            vehicleCardViewModel.onRentalAborted(VehicleCardViewModel.RentalType.FreeSwap)
        }
    }

    /**
     * The checks run in order and at most one branch acts. A quiz request wins over everything
     * else; a start-ride result then starts or aborts a Standard rental; an unsuccessful
     * StartRideMode result removes the route; a successful moped EndRideMode result ends the ride.
     * Any other result has no effect.
     */
    internal fun onHowToFinished(result: HowToViewModel.HowToResult) {
        if (result.showObneVel) {
            // Only a passed quiz does anything: the pass is stored on the io scheduler, and the
            // how-to opens again with confirmPaymentOnly set. A failed quiz leaves the flow where
            // it is.
            showObneVel { passed ->
                if (passed) {
                    addDisposableUntilPause(obneVelRepository.setQuizPassed(true).subscribeOn(Schedulers.io()).subscribe())
                    showHowToRide(false, true)
                }
            }
        } else if (result.startRide) {
            if (result.isSuccessful) {
                vehicleCardViewModel.startRental()
            } else {
                vehicleCardViewModel.onRentalAborted(VehicleCardViewModel.RentalType.Standard)
            }
        } else if (result.mode is HowToViewModel.HowToMode.StartRideMode && !result.isSuccessful) {
            routeNavigationManager.removeRoute()
        } else if (result.mode.vehicleType == Vehicle.Type.MOPED &&
            result.mode is HowToViewModel.HowToMode.EndRideMode &&
            result.isSuccessful
        ) {
            gallaRoViewModel.endRide()
        }
    }

    /**
     * Only result code 97531 retries the rental, Standard through startRental and FreeSwap through
     * startFreeSwapRental. Every other code, including RESULT_OK and RESULT_CANCELED, does nothing
     * here.
     */
    private fun handleRentalResult(resultCode: Int, rentalType: VehicleCardViewModel.RentalType) {
        if (resultCode == 97531) {
            when (rentalType) {
                VehicleCardViewModel.RentalType.Standard -> vehicleCardViewModel.startRental()
                VehicleCardViewModel.RentalType.FreeSwap -> vehicleCardViewModel.startFreeSwapRental()
                else -> Unit
            }
        }
    }

    private fun handleGalriRixResult(resultCode: Int, data: Intent?) {
        // A null intent or a missing flag counts as not accepted, so the ride is ended with
        // endRideWithGalriRix(true) only when both the result is RESULT_OK and the flag is true.
        val isGalriRixAccepted = data?.getBooleanExtra("isGalriRixAccepted", false) ?: false
        if (resultCode == Activity.RESULT_OK && isGalriRixAccepted) {
            gallaRoViewModel.endRideWithGalriRix(true)
        }
    }

    /**
     * Stores the auth type and rental type by enum name, and registers this fragment as the target
     * under REQUESTCODE_FOR_PAYMENT_AUTH, the code onActivityResult routes to handleRentalResult.
     * The sheet is shown in the parent fragment manager, not the child one.
     */
    private fun showPaymentAuthOf(authState: PaymentAuthState, rentalType: VehicleCardViewModel.RentalType) {
        val fragment = PaymentAuthFragment()
        fragment.arguments = Bundle().apply {
            putString("ExtraPaymentAuthType", authState.name)
            putString("EXTRA_RENTAL_TYPE", rentalType.name)
        }
        fragment.setTargetFragment(this, REQUESTCODE_FOR_PAYMENT_AUTH)
        fragment.show(requireFragmentManager(), "PaymentAuthFragmentTag")
        paymentAuthFragment = fragment
    }

    /**
     * The host id, taken from a swap stop clicked on the map, goes in as "host_id". The sheet is
     * shown in the parent fragment manager and its reference is kept until onDestroyView.
     */
    private fun showHostDetailsSheet(hostId: String) {
        val fragment = HostDetailsFragment()
        fragment.arguments = Bundle().apply {
            putString("host_id", hostId)
        }
        fragment.show(requireFragmentManager(), "HostDetailsTag")
        hostDetailsFragment = fragment
    }

    /**
     * Does nothing when the vehicle card has no vehicle. Otherwise it records the how-to as shown,
     * with whether it came from route navigation, and opens it in END_RIDE or START_RIDE mode for
     * the vehicle's type.
     */
    private fun showHowToRide(
        isEndRide: Boolean = false,
        confirmPaymentOnly: Boolean = false,
        fromNavigation: Boolean = false
    ) {
        val vehicle = vehicleCardViewModel.vehicle
        if (vehicle != null) {
            rentalTracker.trackHowToShown(vehicle, fromNavigation = fromNavigation)
            showHowToSheet(
                if (isEndRide) HowToViewModel.ModeType.END_RIDE else HowToViewModel.ModeType.START_RIDE,
                vehicle.type,
                vehicle,
                confirmPaymentOnly
            )
        }
    }

    /**
     * Public entry to the safety how-to. Without a vehicle type the sheet gets null for both type
     * and vehicle.
     */
    fun showSafetyHowTo(vehicleType: Vehicle.Type? = null) {
        showHowToSheet(HowToViewModel.ModeType.SAFETY, vehicleType, null)
    }

    /**
     * Retry hook for BaseFragment; it only refreshes MapViewModel.
     */
    override val retryAction: (() -> Unit)? = { onRefresh() }

    private fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * super runs first, then the request code picks the handler. The request codes must stay
     * distinct, or two flows would share a handler.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a successful resolution counts: the permission is checked again, MapViewModel
            // is told that location services are on, and it refreshes.
            REQUESTCODE_ENABLE_LOCATION_SERVICES -> if (resultCode == Activity.RESULT_OK) {
                checkLocationPermission()
                viewModel.onLocationServicesEnabled()
                viewModel.refresh()
            }
            // The rental type name is read back with valueOf, so it must equal a RentalType
            // constant name exactly, like the rentalType.name that showPaymentAuthOf stores under
            // the same key. A missing extra falls back to Standard.
            REQUESTCODE_FOR_PAYMENT_AUTH -> handleRentalResult(
                resultCode,
                data?.getStringExtra("EXTRA_RENTAL_TYPE")
                    ?.let { VehicleCardViewModel.RentalType.valueOf(it) }
                    ?: VehicleCardViewModel.RentalType.Standard
            )
            REQUESTCODE_FOR_QR_SCANNER -> handleVehicleSelectionResult(resultCode, data)
            REQUESTCODE_FOR_DOCUMENT_VERIFICATION -> handleDocumentVerificationResult(resultCode)
            REQUESTCODE_FOR_RELOCATION_FEE -> handleGalriRixResult(resultCode, data)
            REQUESTCODE_FOR_FREE_SWAP_ONBOARDING -> handleFreeSwapResult(resultCode, data)
        }
    }

    /**
     * Inflates the binding and keeps it in mapBinding before anything else, because the mapView
     * getter and the later steps read it. The binding gets its view models, and the ride buttons
     * are wired directly to gallaRoVehicleViewModel and gallaRoViewModel.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentMapBinding.inflate(inflater, container, false).apply {
            mapBinding = this
            viewModel = this@MapFragment.viewModel
            vehicleCardViewModel = this@MapFragment.vehicleCardViewModel
            mapControlsViewModel = this@MapFragment.mapControlsViewModel
            cityNotAvailableViewModel = this@MapFragment.cityNotAvailableViewModel
            gallaRoViewModel = this@MapFragment.gallaRoViewModel
            rideRefundedViewModel = this@MapFragment.rideRefundedViewModel
            infoBubbleViewModel = this@MapFragment.infoBubbleViewModel
            locateMeViewModel = this@MapFragment.locateMeViewModel
            gallaRoVehicleViewModel = this@MapFragment.gallaRoVehicleViewModel
            endRideButton.setOnClickListener { this@MapFragment.gallaRoVehicleViewModel.onEndRideClicked() }
            pauseRideButton.setOnClickListener { this@MapFragment.gallaRoVehicleViewModel.onPauseRideClicked() }
            inRidePanel.findViewById<Button>(R.id.inRideHelpButton).setOnClickListener { this@MapFragment.gallaRoViewModel.onHelpClicked() }
            gallaRoInfoViewModel = this@MapFragment.gallaRoInfoViewModel
            vehicleSelectedViewModel = this@MapFragment.vehicleSelectedViewModel
            temporaryShutdownViewModel = this@MapFragment.temporaryShutdownViewModel
            swapRentGallaRoViewModel = this@MapFragment.swapRentGallaRoViewModel
            gallaRoHeaderViewModel = this@MapFragment.gallaRoHeaderViewModel
            gallaRoGlobalStateViewModel = this@MapFragment.gallaRoGlobalStateViewModel
            // Only the first location is taken, to give the map an initial position before create
            // and loadMap run.
            addDisposableUntilPause(
                this@MapFragment.viewModel.output.location.firstElement()
                    .subscribe { mapView.initialLocation = it }
            )
            // create gets the saved state before the map is loaded.
            mapView.create(savedInstanceState)
            mapView.loadMap()
            // The map header: the in-app navigation's entry point, or the picked destination's route preview.
            root.findViewById<ComposeView>(R.id.in_app_navigation_map_header).apply {
                // The composition is disposed when the view tree's lifecycle is destroyed, so the
                // header does not outlive the fragment's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { MapHeaderWidget() }
            }
            activity?.applyFullScreenLayout()
            setupSwipeDismiss(this)
            // Removing the item animator means changes to the action list appear without
            // animation.
            vehicleCardLayout.actionsRecyclerView.itemAnimator = null
            // The reservation card: its cancel button asks first (CancelReservationDialog), the
            // confirmation cancels the reservation.
            reservationCardLayout.reservationCardPresenter = reservationCardPresenter
            reservationCardPresenter.onViewCreated()
            dalriTecPresenter.onViewCreated()
            reservationCardLayout.cancelReservationButton.setOnClickListener {
                CancelReservationDialog().show(childFragmentManager, "CancelReservation")
            }
            // The request key is the same string as the dialog's tag. Any result posted under it
            // cancels the reservation, and the bundle is ignored.
            childFragmentManager.setFragmentResultListener("CancelReservation", this@MapFragment) { _, _ ->
                reservationCardPresenter.cancelReservation()
            }
            // The in-ride entry to the in-app navigation (shown in a ride while the flag is on).
            garteVan.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            garteVan.setContent { GarteVan() }
        }.root
    }

    /**
     * Clears the fragment references and the tracked set without dismissing the sheets, lets both
     * presenters release their views, and only then calls super.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        paymentAuthFragment = null
        hostDetailsFragment = null
        openDialogs.clear()
        reservationCardPresenter.onDestroyView()
        dalriTecPresenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * The map view and presenters pause before super.onPause, the reverse of onResume's order.
     */
    override fun onPause() {
        mapView?.onPause()
        reservationCardPresenter.onViewPaused()
        dalriTecPresenter.onViewPaused()
        super.onPause()
    }

    /**
     * Runs on every return to the screen, so all wiring below is added again each time. The map
     * view resumes first, then the permission check, navigation routing and the presenters'
     * resume.
     */
    override fun onResume() {
        super.onResume()
        mapView.resume()
        checkLocationPermission()
        subscribeToNavigation()
        reservationCardPresenter.onViewResumed()
        dalriTecPresenter.onViewResumed()
        addDisposableUntilPause(reservationCardPresenter.showErrorSnackBar.subscribe { showError(it.first) })

        // A preselection from the shared view model is used once. An error message id wins over a
        // vehicle, and a result with neither does nothing. It is cleared afterwards so the next
        // resume does not replay it.
        val preselectionResult = sharedViewModel.preselectionResult
        if (preselectionResult != null) {
            if (preselectionResult.errorMessageId != null) {
                viewModel.input.preselectionError.accept(preselectionResult.errorMessageId)
            } else {
                preselectionResult.selectedVehicle?.let {
                    viewModel.input.preselectedVehicle.accept(it.toOptional())
                }
            }
        }
        sharedViewModel.preselectionResult = null

        // Each map emitted by the relay gets mapLocationSource as its location source. Disposing
        // the subscription deactivates the source, which stops its location subscription.
        addDisposableUntilPause(
            mapView.getGoogleMapRelay()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { mapLocationSource.deactivate() }
                .subscribe { it.setLocationSource(mapLocationSource) }
        )

        addDisposableUntilPause(
            viewModel.output.startActivityForResolution.subscribe { resolvable: ResolvableApiException ->
                try {
                    // Starts the system dialog that enables location services from this fragment, so
                    // its result arrives in this onActivityResult under REQUESTCODE_ENABLE_LOCATION_SERVICES.
                    startIntentSenderForResult(resolvable.resolution.intentSender, REQUESTCODE_ENABLE_LOCATION_SERVICES, null, 0, 0, 0, null)
                } catch (ex: IntentSender.SendIntentException) {
                    logError(ex, "Cannot start resolution for location check")
                }
            }
        )

        // The GallaRo state goes straight into the locate-me view model, so its behavior can
        // depend on whether a ride is running.
        addDisposableUntilPause(
            gallaRoGlobalStateViewModel.output.isGallaRo.subscribe(locateMeViewModel.input.userGallaRo)
        )

        addDisposableUntilPause(
            mapView.getOutput().interactionEvents.subscribe(locateMeViewModel.input.mapInteractionEvent)
        )

        // Camera moves requested by the locate-me view model become MapMoveRequest values carrying
        // only latitude and longitude.
        addDisposableUntilPause(
            locateMeViewModel.output.animateCamera.map { MapMoveRequest(it.lat, it.lng) }.subscribe(mapView.getInput().mapMoveRequests)
        )

        addDisposableUntilPause(
            mapView.getVisibleRegionRelay().subscribe(viewModel.input.visibleRegion)
        )

        addDisposableUntilPause(
            mapView.getCameraIdleRelay().subscribe(viewModel.input.isCameraIdle)
        )

        // A tapped marker's vehicle id goes to MapViewModel, which decides what the selection is.
        addDisposableUntilPause(
            mapView.getSelectedVehicleIdRelay().subscribe(viewModel.input.markerSelected)
        )

        // A vehicle tapped on the map is the map's event too: during a group ride with room, its sheet offers it to the group.
        addDisposableUntilPause(
            viewModel.output.vehicleSelected.filter { it.toNullable()?.selectionType == VehicleSelectionType.Manual }
                .subscribe { selected ->
                    val tapped = selected.toNullable()!!.vehicle
                    mapEvents.onEvent(MapEvent.VehicleSelection.VehicleTapped().apply { vehicleId = tapped.id; code = tapped.code })
                }
        )
        addDisposableUntilPause(
            dalriTecViewModel.output.openVehicle.observeOnMain().subscribe { vehicle ->
                DalriTecVehicleBottomSheet(vehicle).show(childFragmentManager, "group_ride_vehicle_card_bottom_sheet")
            }
        )

        // Every vehicle list is rebuilt into cluster items holding position, id, type and
        // swappable flag, and replaces the map's markers.
        addDisposableUntilPause(
            viewModel.output.vehicles
                .observeOnMain()
                .subscribe { vehicles ->
                    mapView.setMarkerParams(vehicles.map { VehicleClusterItem(it.lat, it.lng, it.id, it.type, it.isSwappable) })
                }
        )

        addDisposableUntilPause(viewModel.output.city.observeOnMain().subscribe { mapView.setCity(it) })

        addDisposableUntilPause(viewModel.output.isRestrictedCity.observeOnMain().subscribe { mapView.setRestrictedCity(it) })

        // The map highlights the selected vehicle, or clears the highlight when the selection is
        // empty.
        addDisposableUntilPause(
            viewModel.output.vehicleSelected
                .observeOnMain()
                .subscribe { mapView.setSelectedVehicle(it.toNullable()) }
        )

        addDisposableUntilPause(
            mapView.getUserClicks().subscribe(viewModel.input.userClicks)
        )

        // The same vehicleSelected stream is subscribed separately for the vehicle card, the
        // shared view model, vehicleSelectedViewModel, temporaryShutdownViewModel and the bonus
        // parking notice, each on its own subscription.
        addDisposableUntilPause(
            viewModel.output.vehicleSelected
                .subscribeOnIo()
                .observeOnMain()
                .subscribe(vehicleCardViewModel.input.vehicleSelected)
        )

        // The shared view model receives only the vehicle, unwrapped from the selection and
        // wrapped again as an optional, so an empty selection reaches it as an empty value.
        addDisposableUntilPause(
            viewModel.output.vehicleSelected
                .subscribeOnIo()
                .observeOnMain()
                .map { it.toNullable()?.vehicle.toOptional() }
                .subscribe(sharedViewModel.input.selectedVehicle)
        )

        addDisposableUntilPause(
            viewModel.output.vehicleSelected
                .subscribeOnIo()
                .observeOnMain()
                .subscribe(vehicleSelectedViewModel.input.vehicleSelected)
        )

        addDisposableUntilPause(
            viewModel.output.vehicleSelected
                .subscribeOnIo()
                .observeOnMain()
                .subscribe(temporaryShutdownViewModel.input.vehicleSelected)
        )

        // Only a non-empty selection passes a vehicle type to the bonus parking view model. An
        // empty selection sends nothing, so the last type remains.
        addDisposableUntilPause(
            viewModel.output.vehicleSelected
                .subscribeOnIo()
                .observeOnMain()
                .subscribe { selected ->
                    selected.toNullable()?.let { vehicle ->
                        bonusParkingNotificationViewModel.input.vehicleType.accept(vehicle.vehicle.type)
                    }
                }
        )

        addDisposableUntilPause(
            viewModel.output.distanceToVehicle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vehicleCardViewModel.input.distanceToVehicle)
        )

        // Three sources feed the info bubble's notification events: MapViewModel, the bonus
        // parking view model and the map view itself.
        addDisposableUntilPause(
            viewModel.output.showInfoBubble.subscribe(infoBubbleViewModel.input.notificationEvents)
        )

        addDisposableUntilPause(
            viewModel.output.showCovidSafety.subscribe { showCovidSafetySheet() }
        )

        addDisposableUntilPause(
            viewModel.output.showGalvaRen.subscribe(
                { showGalvaRenSheet() },
                ErrorConsumer
            )
        )

        addDisposableUntilPause(
            bonusParkingNotificationViewModel.output.notifications
                .subscribe(infoBubbleViewModel.input.notificationEvents)
        )

        addDisposableUntilPause(
            infoBubbleViewModel.output.markerReset
                .observeOnMain()
                .subscribe { mapView.clearSelectedMarker() }
        )

        addDisposableUntilPause(
            mapView.getInfoBubble().subscribe(infoBubbleViewModel.input.notificationEvents)
        )

        addDisposableUntilPause(
            mapView.getSwapStopClicked().subscribe { hostId: String ->
                showHostDetailsSheet(hostId)
            }
        )

        // A tapped zone matters only during a GallaRo ride, and the mandatory parking sheet opens
        // only when the ride's vehicle and its type are known.
        addDisposableUntilPause(
            mapView.getOutput().zoneSelected
                .filter { gallaRoGlobalStateViewModel.isUserGallaRo() }
                .subscribe { zoneId ->
                    gallaRoViewModel.vehicle?.type?.let { vehicleType ->
                        showMandatoryParkingSheet(zoneId, vehicleType)
                    }
                }
        )

        addDisposableUntilPause(
            mapControlsViewModel.output.dalriTecClicks.subscribe { dalriTecPresenter.launchDalriTec(it) }
        )

        addDisposableUntilPause(
            mapControlsViewModel.output.scanQrClicks
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    startActivityForResult(
                        Intent(activity, QrScannerActivity::class.java),
                        REQUESTCODE_FOR_QR_SCANNER
                    )
                }
        )

        // Menu clicks are dropped while a rental is in progress. Otherwise the drawer opens, which
        // needs the host activity to be a MapActivity.
        addDisposableUntilPause(
            mapControlsViewModel.output.menuClicks
                .observeOn(AndroidSchedulers.mainThread())
                .filter { !vehicleCardViewModel.isRentalInProgress() }
                .subscribe { (activity as MapActivity).openDrawer() }
        )

        // The filter sheet is shown in the parent fragment manager under this fragment's own tag.
        // Applying a filter triggers MapViewModel's filterApplied input.
        addDisposableUntilPause(
            mapControlsViewModel.output.filterClicks
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    FilterFragment { viewModel.input.filterApplied.trigger() }
                        .show(requireFragmentManager(), tag)
                }
        )

        addDisposableUntilPause(
            mapControlsViewModel.output.helpClicks.subscribe { showRenmeTor() }
        )

        addDisposableUntilPause(
            mapControlsViewModel.output.loyaltyClicks.subscribe { showLoyaltyProgressDialog() }
        )

        addDisposableUntilPause(
            gallaRoViewModel.output.startNavigation.subscribe { dispatchRouteNavigation(it) }
        )

        addDisposableUntilPause(
            viewModel.output.isCityAvailable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { cityNotAvailableViewModel.input.isCityAvailable.accept(it) }
        )

        addDisposableUntilPause(
            viewModel.output.location
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mapView.getCustomerLocation().accept(it) },
                    { logError(it, "Cannot show location") }
                )
        )

        // Only a started (running) rental hides the map buttons. They come back when the ride ends or when
        // the refund notice is dismissed.
        addDisposableUntilPause(
            vehicleCardViewModel.output.rentalState
                .subscribeOnIo()
                .observeOnMain()
                .filter { it is RentalState.Running }
                .subscribe { mapControlsViewModel.input.buttonsVisible.accept(false) }
        )

        // Each time the user is in a GallaRo ride, a saved route navigation is restored.
        // flatMapCompletable runs each restore in turn, and the chain ends when the source does.
        addDisposableUntilPause(
            gallaRoGlobalStateViewModel.output.isGallaRo
                .filter { it }
                .flatMapCompletable {
                    routeNavigationManager.restoreRouteNavigation(requireContext(), locateMeViewModel)
                }
                .subscribe()
        )

        // Any rental error removes the current route first. Then an action is picked for the
        // sheet's button, and the sheet is shown.
        addDisposableUntilPause(
            vehicleCardViewModel.output.rentalErrors
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    routeNavigationManager.removeRoute()
                    // A connection error retries the same rental type; BlockedUserError,
                    // PreAuthFailed and PaypalError open payment through openPaymentAction's
                    // lambda; outdated pricing refreshes the price for that type; an unverified
                    // license opens the license status screen. Any other error gets an empty
                    // action.
                    val action: () -> Unit = when (val error = event.value) {
                        is RentalFlowError.ConnectionError -> {
                            {
                                when (event.rentalType) {
                                    VehicleCardViewModel.RentalType.Standard ->
                                        vehicleCardViewModel.startRental()
                                    VehicleCardViewModel.RentalType.FreeSwap ->
                                        vehicleCardViewModel.startFreeSwapRental()
                                    else -> Unit
                                }
                            }
                        }
                        is RentalFlowError.BlockedUserError,
                        RentalFlowError.PreAuthFailed,
                        RentalFlowError.PaypalError -> openPaymentAction()
                        is RentalFlowError.OutdatedPricingError -> {
                            { vehicleCardViewModel.refreshPricing(event.rentalType) }
                        }
                        is RentalFlowError.DriverLicenseNotVerified -> {
                            {
                                safeNavigate(
                                    MapFlowGraphDirections.actionToDriversLicenseStatusActivity()
                                )
                            }
                        }
                        else -> {
                            {}
                        }
                    }
                    showRentalBrideTec(event.value, action)
                }
        )

        // The empty trailing lambda means the right button only closes the information dialog.
        addDisposableUntilPause(
            vehicleCardViewModel.output.showRangeInfo.subscribe {
                showInformationDialog(
                    title = R.string.dashboard_range_title,
                    message = R.string.dashboard_range_description,
                    rightButtonTitle = R.string.ok_cta
                ) {}
            }
        )

        addDisposableUntilPause(
            vehicleCardViewModel.output.ringBellError.subscribe {
                showInformationDialog(
                    title = R.string.ring_bell_error_title,
                    message = R.string.ring_bell_error_message,
                    rightButtonTitle = R.string.ok_cta
                ) {}
            }
        )

        // Card visibility feeds the map controls, and the next subscription shows or hides the
        // card's layout from the same stream.
        addDisposableUntilPause(
            vehicleCardViewModel.output.cardVisible.subscribe(mapControlsViewModel.input.vehicleCardVisible)
        )

        // The vehicle card shows while a vehicle is selected.
        addDisposableUntilPause(
            vehicleCardViewModel.output.cardVisible.subscribe { mapBinding.vehicleCardLayout.root.isVisible = it }
        )

        // The dialog's left button opens the DrateZo intro sheet through showSheetOf; the right
        // one only closes the dialog.
        addDisposableUntilPause(
            vehicleCardViewModel.output.showDrateZoInfo.subscribe {
                showInformationDialog(
                    title = R.string.fair_price_map_info_title,
                    message = R.string.fair_price_map_info_message,
                    leftButtonTitle = R.string.fair_price_map_info_learn_more,
                    leftButtonAction = {
                        showSheetOf("DrateZoIntroBottomSheetTag", DrateZoIntroProvider)
                    },
                    rightButtonTitle = R.string.ok_cta
                ) {}
            }
        )

        addDisposableUntilPause(
            gallaRoHeaderViewModel.output.helpClicks.subscribe {
                activity?.openWebView(SiteToOpen.HELP)
            }
        )

        // Several streams write buttonsVisible: the end of a ride and the dismissed refund notice
        // show the buttons, a running rental and route navigation hide them, and the GallaRo state
        // sets them to its inverse. The value last written wins.
        addDisposableUntilPause(
            gallaRoGlobalStateViewModel.output.rideEnded.subscribe {
                mapControlsViewModel.input.buttonsVisible.accept(true)
            }
        )

        // During a GallaRo ride a connection error retries ending the ride; a vehicle that is not
        // locked or not reachable leads to support. The error appears as an AlertDialog.
        addDisposableUntilPause(
            gallaRoViewModel.output.rentalErrors
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { error ->
                    val action: () -> Unit = when (error) {
                        is RentalFlowError.ConnectionError -> {
                            { gallaRoViewModel.endRide() }
                        }
                        is RentalFlowError.RentalVehicleNotLockedError -> {
                            { gallaRoHeaderViewModel.showSupport() }
                        }
                        is RentalFlowError.RentalVehicleNotReachableError -> {
                            { gallaRoHeaderViewModel.showSupport() }
                        }
                        else -> {
                            {}
                        }
                    }
                    showRentalErrorDialog(error, action)
                }
        )

        // Matches the GallaRo error handling, but the connection retry ends the ride through
        // swapRentGallaRoViewModel.
        addDisposableUntilPause(
            swapRentGallaRoViewModel.output.rentalErrors
                .observeOnMain()
                .subscribe { error ->
                    val action: () -> Unit = when (error) {
                        is RentalFlowError.ConnectionError -> {
                            { swapRentGallaRoViewModel.endRide() }
                        }
                        is RentalFlowError.RentalVehicleNotLockedError -> {
                            { gallaRoHeaderViewModel.showSupport() }
                        }
                        is RentalFlowError.RentalVehicleNotReachableError -> {
                            { gallaRoHeaderViewModel.showSupport() }
                        }
                        else -> {
                            {}
                        }
                    }
                    showRentalErrorDialog(error, action)
                }
        )

        addDisposableUntilPause(
            gallaRoHeaderViewModel.output.zoneInfoVisible.subscribe {
                infoBubbleViewModel.input.zoneInfoVisible.accept(it)
            }
        )

        // Closes the zone warning sheet by the same tag the next subscription opens it with, so
        // both must keep the same string.
        addDisposableUntilPause(
            gallaRoHeaderViewModel.output.hideZoneWarning.subscribe {
                dismissBottomSheet("zone_warning_bottom_sheet_fragment")
            }
        )

        addDisposableUntilPause(
            gallaRoHeaderViewModel.output.zoneWarning.subscribe { warning ->
                showSheetOf("zone_warning_bottom_sheet_fragment") {
                    ZoneWarningBottomSheetFragment.newInstance(warning)
                }
            }
        )

        // The swap ride state is written to two places: the info bubble's input relay and a plain
        // property on gallaRoVehicleViewModel.
        addDisposableUntilPause(
            swapRentGallaRoViewModel.output.isInSwapRide.subscribe {
                infoBubbleViewModel.input.isInSwapRide.accept(it)
                gallaRoVehicleViewModel.isInSwapRide = it
            }
        )

        // One GallaRo state feeds four consumers: the map buttons get the inverse, while
        // MapViewModel, the info bubble and the shutdown view model get the value as is.
        addDisposableUntilPause(
            gallaRoGlobalStateViewModel.output.isGallaRo.subscribe { isGallaRo ->
                mapControlsViewModel.input.buttonsVisible.accept(!isGallaRo)
                viewModel.input.isGallaRo.accept(isGallaRo)
                infoBubbleViewModel.input.isGallaRo.accept(isGallaRo)
                temporaryShutdownViewModel.input.isGallaRo.accept(isGallaRo)
            }
        )

        // The in-ride panel shows exactly while the user is in a ride.
        addDisposableUntilPause(
            gallaRoGlobalStateViewModel.output.isGallaRo.observeOnMain().subscribe { mapBinding.inRidePanel.isVisible = it }
        )

        addDisposableUntilPause(
            gallaRoViewModel.output.showHelp.subscribe { showRenmeTor() }
        )

        // The bike-not-locked refusal of an end opens the lock troubleshooting guide; its end ends the ride again.
        addDisposableUntilPause(
            gallaRoViewModel.output.rideNavigation.observeOnMain().subscribe { event ->
                if (event is RideState2.ValsaroBikeNotLockedError) {
                    // The troubleshooting sheet gets three callbacks: call the given number, open
                    // support, and end the ride again. The vehicle code is passed as a string
                    // argument.
                    IssueBottomSheet({ startActivity(Dialer(it).intent) }, { gallaRoHeaderViewModel.showSupport() }, { gallaRoViewModel.endRide() })
                        .apply { arguments = Bundle().apply { putString("vehicleCode", event.vehicleCode) } }
                        .show(childFragmentManager, "ValsaroLockTroubleshootingBottomSheet")
                }
            }
        )

        addDisposableUntilPause(
            cityNotAvailableViewModel.output.whereToFindClicks
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity?.openWebView(SiteToOpen.WHERE_TO_FIND)
                }
        )

        // Each refund event triggers the refund notice; its later dismissal shows the map buttons
        // again.
        addDisposableUntilPause(
            gallaRoGlobalStateViewModel.output.rideRefunded
                .subscribeOnIo()
                .observeOnMain()
                .subscribe { rideRefundedViewModel.input.rideRefunded.trigger() }
        )

        addDisposableUntilPause(
            rideRefundedViewModel.output.dismissed
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mapControlsViewModel.input.buttonsVisible.accept(true) }
        )

        // The auth state and rental type carried by the event decide which payment auth sheet
        // appears.
        addDisposableUntilPause(
            vehicleCardViewModel.output.paymentAuthRequired.subscribe {
                showPaymentAuthOf(it.value, it.rentalType)
            }
        )

        addDisposableUntilPause(
            vehicleCardViewModel.output.unpaidInvoiceError.subscribe {
                // The dialog appears only while an activity is attached, but the shown dialog is
                // tracked in any case.
                activity?.let { it.dispatchUnpaidInvoiceError() }
                paymentTracker.trackUnpaidInvoiceDialogShown()
            }
        )

        addDisposableUntilPause(
            temporaryShutdownViewModel.output.dialogVisible
                .subscribe(mapControlsViewModel.input.temporaryShutdownDialogVisible)
        )
    }

    /**
     * The map view saves its state into the same bundle before super saves the fragment's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The map view starts after the fragment and stops before it; both are forwarded from the
     * fragment callbacks.
     */
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    /**
     * Runs once per view, before onResume, so sharedViewModel is set before onResume reads it.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host activity to be a MapActivity; any other host throws
        // ClassCastException.
        sharedViewModel = (activity as MapActivity).lazyViewModel

        // Registered with addDisposable rather than addDisposableUntilPause. These streams
        // therefore stay subscribed across pause and resume. The relocation fee from either ride
        // type opens the same screen, and its result is handled in handleGalriRixResult.
        addDisposable(
            gallaRoViewModel.output.galriRix
                .mergeWith(swapRentGallaRoViewModel.output.galriRix)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { galriRix ->
                    val intent = Intent(context, GalriRixActivity::class.java)
                    intent.putExtra("extra_relocation_fee", galriRix)
                    startActivityForResult(intent, REQUESTCODE_FOR_RELOCATION_FEE)
                }
        )

        // The reaction game's prompt opens over the map while the game has tasks for the rider.
        addDisposable(duiContract.observeFlag().observeOnMain().subscribeSafely { shouldShow ->
            if (shouldShow) router.navigateTo(DuiDestination)
        })

        // The rider safety popup's learn-more action opens the how-to in IMPROVED_SAFETY mode with
        // no vehicle type or vehicle.
        addDisposable(
            viewModel.output.showRiderSafety.subscribe {
                showRiderSafetyPopup {
                    showHowToSheet(HowToViewModel.ModeType.IMPROVED_SAFETY, null, null)
                }
            }
        )
    }

    /**
     * The parameter shadows the property, so this.viewModel is the MapViewModel while viewModel is
     * the one passed in. A RouteNavigationViewModel hides the card and map buttons and wires its
     * outputs; a DalriTecViewModel gets its closeSheets wired. Any other view model is ignored.
     */
    override fun navigateWithRoutes(viewModel: BaseViewModel) {
        if (viewModel is RouteNavigationViewModel) {
            vehicleCardViewModel.hideVehicleCard()
            mapControlsViewModel.input.buttonsVisible.accept(false)
            addDisposableUntilPause(
                viewModel.output.error
                    .observeOnMain()
                    .subscribe { showError(getString(R.string.route_navigation_route_error_text)) }
            )
            addDisposableUntilPause(
                viewModel.output.startRental
                    .observeOnMain()
                    .subscribe { showHowToRide(fromNavigation = true) }
            )
            addDisposableUntilPause(
                viewModel.output.startNavigation
                    .observeOnMain()
                    .subscribe { dispatchRouteNavigation(it) }
            )
            addDisposableUntilPause(
                viewModel.output.remove
                    .observeOnMain()
                    .subscribe { removeRouteNavigationFragment() }
            )
            // A vehicle picked in route navigation shows the buttons again, becomes a Manual
            // selection in MapViewModel and is shown on the vehicle card.
            addDisposableUntilPause(
                viewModel.output.selectVehicle
                    .observeOnMain()
                    .subscribe { vehicle ->
                        mapControlsViewModel.input.buttonsVisible.accept(true)
                        val selectedVehicle = SelectedVehicle(vehicle, VehicleSelectionType.Manual)
                        this.viewModel.selectVehicle(selectedVehicle)
                        vehicleCardViewModel.showVehicle(vehicle)
                    }
            )
        } else if (viewModel is DalriTecViewModel) {
            // This subscription is tied to the MapViewModel's destroy, not to this fragment's
            // pause. It closes only the sheets tracked in openDialogs.
            this.viewModel.disposeOnDestroy(viewModel.output.closeSheets.subscribe({ dismissAllSheetsOf() }, ErrorConsumer))
        }
    }

    /** The group ride's screens on the map: the country's terms sheet, accepted for its entry point, and the sheet of a vehicle that can't join. */
    private inner class MapDalriTecNavigator : DalriTecNavigator, DalriTecNavigator.Events {
        /**
         * Publish relays keep no value, so only subscribers present when an entry point is
         * accepted receive it.
         */
        private val entryPoints = PublishRelay.create<DalriTecEntryPoint>()
        private val scannedVehicles = PublishRelay.create<com.aldenor.shell.model.Vehicle>()

        /**
         * Shows the terms sheet with its entry point, then listens on the sheet's request key. A
         * later call registers a new listener for the same key in place of the earlier one, so an
         * accepted result emits the entry point of the latest call.
         */
        override fun showTermsSheet(entryPoint: DalriTecEntryPoint) {
            DalriTecTermsSheet().apply { arguments = Bundle().apply { putParcelable("DalriTecEntryPoint", entryPoint) } }
                .show(childFragmentManager, "DalriTecTermsFragment")
            childFragmentManager.setFragmentResultListener(DalriTecTermsSheet.REQUEST_KEY, this@MapFragment) { _, _ ->
                entryPoints.accept(entryPoint)
            }
        }

        /**
         * The not-supported sheet gets no action and only an OK button text, so it just closes.
         */
        override fun showNorveRiaSheet() {
            val fragment = ErrorBottomSheetFragment()
            fragment.arguments = ErrorBottomSheetFragment.createArguments(
                getString(R.string.group_ride_vehicle_not_supported_title),
                getString(R.string.group_ride_vehicle_not_supported_description),
                getString(android.R.string.ok)
            )
            fragment.show(childFragmentManager, "not_supported_vehicle_in_group_ride")
        }

        /**
         * The navigator is its own event source, so entryPoints and scannedVehicles come from the
         * same object.
         */
        override fun getEvents(): DalriTecNavigator.Events = this

        override fun entryPoints(): Observable<DalriTecEntryPoint> = entryPoints

        override fun scannedVehicles(): Observable<com.aldenor.shell.model.Vehicle> = scannedVehicles
    }

    /**
     * Fragments get no window focus callback of their own; this passes a focus change handed in by
     * a caller on to MapViewModel.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        viewModel.onWindowFocusChanged(hasFocus)
    }

    /**
     * Request codes for startActivityForResult and the payment auth target. onActivityResult tells
     * the flows apart only by these values, so each must stay unique.
     */
    companion object {
        private const val REQUESTCODE_ENABLE_LOCATION_SERVICES = 1
        private const val REQUESTCODE_FOR_QR_SCANNER = 4
        private const val REQUESTCODE_FOR_DOCUMENT_VERIFICATION = 5
        private const val REQUESTCODE_FOR_PAYMENT_AUTH = 13
        private const val REQUESTCODE_FOR_RELOCATION_FEE = 56
        private const val REQUESTCODE_FOR_FREE_SWAP_ONBOARDING = 57
    }
}

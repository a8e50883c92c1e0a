/*
 * Shows the end-of-rental summary screen: it reads the RentalSummaryInfo argument into the view
 * model, then reacts to the view model's subjects by showing dialogs, feedback chips, a cost card
 * and the ridden route on a static map. Work is split by lifecycle: onViewCreated wires the
 * view-bound content (media, chips, route, cost card), while onResume subscribes to action,
 * navigation and close events. Both dialogs are kept in fields so that a repeated event reuses a
 * dialog or skips one that is already showing. The route is drawn only after the map style loads,
 * as a GeoJSON source with two line layers, optional sidewalk polylines and start and end markers.
 */
package app.rating

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.BaseFragment
import app.chip.Chip2
import app.chip.ChipAlignment
import app.chip.ChipGroup
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.scalebar.scalebar
import com.aldenor.legacy.model.RideTrip
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.shell.model.RentalSummaryInfo
import databinding.RentalSummaryBinding
import navigation.NavigationEvent
import dialog.showDialog
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.issuereport.IssueReportLauncher
import legacy.R
import app.navigation5.NavigationController
import org.koin.android.ext.android.inject
import app.payment.contract.PaymentContract
import app.tracking.DrateZoAnalyticsTracker.DrateZoSource
import app.pricing.api.ContentRenderer
import app.result.subscribeSafely
import app.ui.theme.OctopusTheme
import java.util.ArrayList
import design.R as DesignR
import dialogtheme.R as ThemeR
import maproute.R as RouteR

class RentalSummaryFragment : BaseFragment() {

    companion object

    /**
     * Privacy popup, kept so that a second done event does not stack another popup on top of a
     * visible one; it is cleared in onDestroy.
     */
    private var rentalDialog: Dialog? = null
    /**
     * Created once on the first click event and then reused; the presenter returned by
     * screenRouter is cast to DialogFragment, so any other type throws ClassCastException.
     */
    private var infoDialog: DialogFragment? = null

    override fun getScreenName() = "RentalSummaryFragment"
    val viewModel: RentalSummaryViewModel by inject()
    override fun getScreen(): RentalSummaryViewModel = viewModel
    private val activityHelper: IssueReportLauncher by inject()
    private val pricingRepo: NavigationController by inject()
    private val screenRouter: PaymentContract by inject()
    private val eventTracker: IdlingResourceManager by inject()
    private val analyticsTracker: ContentRenderer by inject()
    /**
     * Returning true consumes the back press, so the fragment is not popped here; leaving the
     * screen is left to completeRental.
     */
    override val backHandler: (() -> Boolean)? = {
        viewModel.completeRental()
        true
    }

    private var mapView: MapView? = null

    /**
     * Every result is handed to activityHelper.bindLauncher, and only RESULT_OK sets flagSubject
     * to true; a cancelled report leaves the flag as it was.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        activityHelper.bindLauncher(result, this)

        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.summarySubjects.flagSubject.accept(true)
        }
    }

    /**
     * Same forwarding as resultLauncher but never touches flagSubject, whatever the result code.
     */
    private val secondaryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        activityHelper.bindLauncher(result, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RentalSummaryBinding.inflate(inflater, container, false)
        // Set before the root is returned, so that the layout's binding expressions can read the
        // view model as soon as the view attaches.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the dialog references so that the destroyed fragment no longer holds them.
        rentalDialog = null
        infoDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Tied to view destruction rather than fragment destruction, so it runs on every view
        // teardown.
        activityHelper.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // These subscriptions are made on every resume, so each pause must dispose them through
        // addCreateSubscription or events would be handled more than once.
        eventTracker.onIdle(IdleType.SummaryViewLoaded)

        viewModel.actionSubjects.completeSubject.subscribeSafely {
            // Nothing is shown if the fragment is detached when the event arrives.
            activity?.let { activity ->
                activity.showDialog()
            }
        }.addCreateSubscription()

        viewModel.actionSubjects.clickSubject.subscribeSafely {
            if (infoDialog == null) {
                infoDialog = screenRouter.createDrateZoIntroPresenter(DrateZoSource.RENTAL_SUMMARY_SCREEN) as DialogFragment
            }
            // Showing a DialogFragment that is already added throws IllegalStateException, so
            // repeated clicks are ignored while it is on screen; the fragment's own tag is reused
            // as the dialog tag.
            if (infoDialog?.isAdded != true) infoDialog?.show(childFragmentManager, tag)
        }.addCreateSubscription()

        viewModel.actionSubjects.routeSubject.subscribeSafely {
            showCancelDialog()
        }.addCreateSubscription()

        observeNavigationEvents()

        observeCloseEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The media view is optional in the layout; when it is absent no seasonal resource is
        // requested.
        view.findViewById<OctopusMedia>(R.id.media)?.let { octopusMedia ->
            octopusMedia.setMedia(viewModel.getSeasonalResource())
        }

        // Stored for showRouteOnMap, which runs later when rideTripSubject emits.
        mapView = view.findViewById(R.id.map_view)

        // initialize ViewModel
        viewModel.summarySubjects.rentalSummarySubject.accept(getRentalSummaryArgs())

        // Each emission rebuilds the whole chip list and replaces the previous composition, so old
        // selections are not kept; every chip reports its own reason to the view model when
        // checked.
        viewModel.actionSubjects.reasonsSubject.subscribeSafely { reasons ->
            val items = reasons.map { reason ->
                Chip2(
                    text = getString(reason.stringId),
                    onCheckedListener = { viewModel.onFeedbackReasonSelected(reason) },
                )
            }
            view.findViewById<ComposeView>(R.id.feedback_chips).setContent {
                OctopusTheme {
                    ChipGroup(items, alignment = ChipAlignment.CENTER)
                }
            }
        }.addResumeSubscription()

        // Errors are swallowed by the empty handler, so a failed trip leaves the map without a
        // route.
        viewModel.actionSubjects.rideTripSubject.subscribe({
            showRouteOnMap(it)
        }, {}).addCreateSubscription()

        view.findViewById<ComposeView>(R.id.rental_cost).apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, matching
            // the fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the view lifecycle is at least STARTED, and each new card
                // state recomposes and is passed again to loadedContent.
                val state by viewModel.cardState.collectAsStateWithLifecycle()
                OctopusTheme {
                    analyticsTracker.loadedContent(state)
                }
            }
        }
    }

    private fun showCancelDialog() {
        // The positive button has no action, so it only dismisses the dialog.
        AlertDialog
            .Builder(requireContext(), ThemeR.style.AlertDialogTheme)
            .setTitle(DesignR.string.cancel_dialog_title)
            .setMessage(DesignR.string.cancel_dialog_message)
            .setPositiveButton(DesignR.string.ok) { _, _ -> /* intentionally empty */ }
            .show()
    }

    private fun showPrivacyPopup() {
        // A new popup is built only when there is none or the previous one is not showing; for
        // example, a second done event while the popup is visible does nothing.
        if (rentalDialog == null || rentalDialog?.isShowing != true) {
            rentalDialog = Dialog(requireContext()).apply {
                // The title feature must be requested before setContentView, or the window rejects
                // the request.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_privacy)
                // The transparent window background lets the layout's own shape show instead of
                // the default dialog frame.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Accepting starts the survey first and then dismisses; closing only dismisses.
                findViewById<View>(R.id.privacy_accept)?.setOnClickListener {
                    viewModel.startDemographicSurvey()
                    dismiss()
                }

                findViewById<View>(R.id.privacy_close)?.setOnClickListener {
                    dismiss()
                }

                findViewById<TextView>(R.id.privacy_notice)?.setOnClickListener {
                    // Opening the notice leaves the popup open, so the user returns to it
                    // afterwards.
                    viewModel.openUrl("https://www.company.example/privacy-notice-uk/")
                }

                show()
            }
        }
    }

    private fun observeNavigationEvents() {
        // Only IssueReport is handled, and it goes through resultLauncher so that a successful
        // report reaches flagSubject.
        viewModel.navigationEvents.subscribeSafely {
            when (it) {
                is NavigationEvent.IssueReport -> resultLauncher.launch(activityHelper.createIntent(requireContext(), it.vehicleCode, it.entryPoint))
            }
        }.addCreateSubscription()
    }

    private fun observeCloseEvents() {
        val closeEvent = viewModel.actionSubjects.doneSubject
        // This observes with the view lifecycle, unlike the resume subscriptions, so the observer
        // of the last resume is removed first.
        closeEvent.removeObservers(viewLifecycleOwner)
        closeEvent.observe(viewLifecycleOwner) {
            showPrivacyPopup()
        }
    }

    private fun getRentalSummaryArgs(): RentalSummaryInfo {
        // Throws when the argument is missing, so the fragment must always be created with a
        // RentalSummaryInfo under this key.
        return arguments?.getParcelable<RentalSummaryInfo>("rentalSummaryInfo")
            ?: throw IllegalArgumentException("rentalSummaryInfo is required but not provided")
    }

    private fun showRouteOnMap(rideTrip: RideTrip) {
        // Without a map view in the layout the trip is ignored.
        mapView?.let { map ->
            val mapboxMap = map.getMapboxMap()
            // move camera to the route coordinates
            mapboxMap.easeTo(
                mapboxMap.cameraForCoordinates(
                    coordinates = rideTrip.coordinates,
                    coordinatesPadding = EdgeInsets(70.0, 70.0, 70.0, 70.0),
                ),
            )

            // The callback runs after the style loads; the source is added before both layers
            // because each layer reads SOURCE_ROUTE and needs it to exist.
            mapboxMap.loadStyleUri(
                "mapbox://styles/example-account/example-style-id",
                { style: Style ->
                    style.addSource(createRouteSource(rideTrip.coordinates))
                    // Added first, so the narrower inner layer draws above it; widths of 8 and 4
                    // leave a border of 2 on each side of the fill.
                    style.addLayer(getOuterLineLayerCreated())
                    style.addLayer(getInnerLineLayerCreated())
                    addSidewalkPolylines(map, rideTrip)
                    addPointAnnotations(map, rideTrip.coordinates)
                },
            )

            // disable map controls and gestures
            map.compass.enabled = false
            map.scalebar.enabled = false
            map.gestures.updateSettings {
                scrollEnabled = false
                quickZoomEnabled = false
                rotateEnabled = false
                pinchToZoomEnabled = false
                doubleTapToZoomInEnabled = false
                pitchEnabled = false
                doubleTouchToZoomOutEnabled = false
            }
        }
    }

    private fun getOuterLineLayerCreated(): LineLayer {
        return lineLayer(
            layerId = "OUTER_LINE_LAYER_ROUTE",
            sourceId = "SOURCE_ROUTE",
        ) {
            // Cap and join match the inner layer so that the outline and fill line up at joints
            // and ends.
            lineCap(LineCap.BUTT)
            lineJoin(LineJoin.BEVEL)
            lineWidth(8.0)
            lineColor(ContextCompat.getColor(requireContext(), RouteR.color.route_outline))
        }
    }

    private fun getInnerLineLayerCreated(): LineLayer {
        return lineLayer(
            layerId = "INNER_LINE_LAYER_ROUTE",
            sourceId = "SOURCE_ROUTE",
        ) {
            lineCap(LineCap.BUTT)
            lineJoin(LineJoin.BEVEL)
            lineWidth(4.0)
            lineColor(ContextCompat.getColor(requireContext(), RouteR.color.route_fill))
        }
    }

    private fun createRouteSource(coordinates: ArrayList<Point>): GeoJsonSource {
        // The whole route becomes one LineString feature, in the order the coordinates are given.
        return geoJsonSource("SOURCE_ROUTE") {
            featureCollection(
                FeatureCollection.fromFeature(
                    Feature.fromGeometry(
                        LineString.fromLngLats(
                            coordinates,
                        ),
                    ),
                ),
            )
        }
    }

    private fun loadScaledBitmap(resourceId: Int): Bitmap {
        // The !! throws when the drawable cannot be loaded; toBitmap renders the drawable at its
        // intrinsic size.
        return AppCompatResources
            .getDrawable(requireContext(), resourceId)!!.toBitmap()
    }

    private fun addPointAnnotations(map: MapView, coordinates: ArrayList<Point>) {
        val pointAnnotationManager = map.annotations.createPointAnnotationManager()

        // first() and last() throw NoSuchElementException on an empty list; with a single point
        // both markers sit on the same spot.
        val firstPoint = coordinates.first()
        val lastPoint = coordinates.last()

        PointAnnotationOptions()
            .withPoint(firstPoint)
            .withIconImage(loadScaledBitmap(R.drawable.iv_rental_summary_route_start))
            .also {
                pointAnnotationManager.create(it)
            }

        PointAnnotationOptions()
            .withPoint(lastPoint)
            .withIconImage(loadScaledBitmap(R.drawable.iv_rental_summary_route_dest))
            .withIconOffset(listOf(3.0, -18.0))
            .also {
                pointAnnotationManager.create(it)
            }
    }

    private fun addSidewalkPolylines(map: MapView, rideTrip: RideTrip) {
        // Sidewalk segments are drawn only when coordinates exist and the trip allows showing
        // them; each segment becomes its own polyline, with the same width of 4 as the inner route
        // line.
        if (rideTrip.sidewalkRidingCoordinates != null && rideTrip.showSidewalkRidingOnMap) {
            val polylineAnnotationManager = map.annotations.createPolylineAnnotationManager()
            rideTrip.sidewalkRidingCoordinates.forEach {
                val segment = it

                PolylineAnnotationOptions()
                    .withGeometry(segment)
                    .withLineWidth(4.0)
                    .withLineColor(ContextCompat.getColor(requireContext(), DesignR.color.sidewalk_segment))
                    .also { polylineAccessor ->
                        polylineAnnotationManager.create(polylineAccessor)
                    }
            }
        }
    }
}

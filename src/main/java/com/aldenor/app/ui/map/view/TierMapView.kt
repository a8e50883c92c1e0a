/*
 * Hosts a Google Maps view that draws vehicle clusters, zones, parking markers, swap stops and a
 * selected-vehicle marker, and exposes map events through Rx relays. Callers push data through
 * setters such as setCity, setRestrictedCity, setSwapStop and setMarkerParams, which feed relays;
 * onMapReady wires the map listeners and subscribes streams that redraw from the latest values,
 * mostly when the camera goes idle. MapView needs create before loadMap and resume, and destroy at
 * the end; subscriptions made in onMapReady live in disposables and those made in resume live in
 * resumeDisposables. The isGallaRo flag, set through setIsGallaRo, raises the minimum zoom, hides
 * vehicle clusters and turns zone-marker clicks into zone selections instead of info bubbles. One
 * lazily built MarkerManager is shared by the clusters, zone renderer, parking manager, swap stops
 * and route renderer.
 */
package com.aldenor.app.ui.map.view

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.VisibleRegion
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.collections.MarkerManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.app.R
import app.koin.KoinAware
import com.aldenor.app.model.City
import com.aldenor.app.model.Host
import com.aldenor.app.model.InfoBubble
import com.aldenor.app.model.MapInteractionEvent
import com.aldenor.app.model.Parking
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.app.model.Vehicle
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.VehicleSelectionType
import com.aldenor.app.model.Zone
import com.aldenor.app.model.ZoneType
import com.aldenor.app.repository.MapPaddingRepository
import com.aldenor.app.tracking.SwapTracker
import usage3.UsageTracker
import com.aldenor.app.ui.map.MapNotificationMapper
import com.aldenor.app.ui.map.view.parking.MapParkingManager
import com.aldenor.app.ui.map.view.renderer.CameraAwareRenderer
import com.aldenor.app.ui.map.view.renderer.RenderState
import com.aldenor.app.ui.map.view.renderer.RouteNavigationRenderer
import com.aldenor.app.ui.map.view.renderer.VehicleClusterRenderer
import com.aldenor.app.ui.map.view.renderer.ZoneRenderer
import com.aldenor.app.ui.map.view.renderer.ZoneRendererFactory
import com.aldenor.app.utils.ZoneOverlayFactory
import app.rx.applySchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject

/**
 * The view is its own OnMapReadyCallback, since loadMap passes this to getMapAsync, and its own
 * camera-move-started listener; its collaborators come from Koin through inject.
 */
class TierMapView(
        context: Context,
        attributeSet: AttributeSet?
) : MapView(context, attributeSet), OnMapReadyCallback, KoinAware, GoogleMap.OnCameraMoveStartedListener {

	/**
	 * Read once in onMapReady, which moves the camera there at zoom 11 and then nulls it, so it
	 * only has an effect if it is set before the map becomes ready.
	 */
	internal var initialLocation: Location? = null
	private var zoneRenderer: ZoneRenderer? = null
	/**
	 * Created on the first getMarkerManagerFor call and reused for every later call; it is never
	 * reset.
	 */
	private var markerManager: MarkerManager? = null
	/**
	 * Single collection from the shared manager that holds the selected-vehicle marker;
	 * setSelectedVehicle(null) clears the whole collection.
	 */
	private var markerCollection: MarkerManager.Collection? = null
	private var isGallaRo = false
	private var zoneOverlay: TileOverlay? = null
	private var isBonusParkingEnabled = false
	private val swapTracker: SwapTracker by inject()
	private val usageTracker: UsageTracker by inject()
    private val mapParkingManager: MapParkingManager by inject()
	private val markerIcons = MarkerIcons()
	/**
	 * Zone marker currently drawn with a selected icon; it is only assigned outside GallaRo, and
	 * clearSelectedMarker reads its tag to restore the normal icon.
	 */
	private var selectedMarker: Marker? = null
	private val routeNavigationRenderer by inject<RouteNavigationRenderer>()
	private val mapPaddingRepository by inject<MapPaddingRepository>()

	private val infoWindowAdapter by lazy { MapInfoWindowAdapter(context) }

	private var disposables = CompositeDisposable()
	private val resumeDisposables = CompositeDisposable()
	/**
	 * One ClusterManager per Vehicle.Type, built in setupClustering; the list stays empty until
	 * onMapReady, so forEachCluster and setMarkerParams do nothing before then.
	 */
	private var clusters = listOf<Pair<Vehicle.Type, ClusterManager<VehicleClusterItem>>>()

	/**
	 * Switched by the route renderer's callback through setVehiclesVisible; while it is false,
	 * setMarkerParams drops incoming vehicles.
	 */
	private var vehiclesVisible = true

	/**
	 * Receives only the zones that subscribeZones partitions out as PARKING, not every city zone.
	 */
	private val allZonesRelay = BehaviorRelay.create<List<Zone>>()
	private val cityZonesRelay = BehaviorRelay.create<List<Zone>>()
	private val cityParkingRelay = BehaviorRelay.create<List<Parking>>()
	private val restrictedCityRelay = BehaviorRelay.create<Boolean>()
	private val swapStopsRelay = BehaviorRelay.create<List<Host>>()

	private val swapStopRenderer = SwapStopRenderer(markerIcons) { onMarkerClicked(it) }
	private val mapRenderedRelay = BehaviorRelay.create<GoogleMap>()
	private val googleMapRelay = BehaviorRelay.create<GoogleMap>()
	/**
	 * A PublishRelay, so a subscriber sees only regions reported by camera-idle events that happen
	 * after it subscribes.
	 */
	private val visibleRegionRelay = PublishRelay.create<Pair<LatLng, VisibleRegion>>()
	/**
	 * True on each camera idle and false on each camera move; subscribers filter for true so they
	 * redraw once the camera settles.
	 */
	private val cameraIdleRelay = BehaviorRelay.create<Boolean>()
	private var selectedVehicleMarker: SelectedVehicleMarker? = null

	private val selectedVehicleIdRelay = PublishRelay.create<String>()

	private val customerLocationRelay = BehaviorRelay.create<Location>()

	private val userClicksRelay = PublishRelay.create<List<Zone>>()
	private val infoBubbleRelay = PublishRelay.create<InfoBubbleNotificationEvent>()
	private val swapStopClickedRelay = PublishRelay.create<String>()

	private val input: MapInput = object : MapInput {
		override val mapMoveRequests: Relay<MapMoveRequest> = PublishRelay.create()
		override val zoomRequests: Relay<Float> = PublishRelay.create()
	}
	private val output: MapOutput = object : MapOutput {
		override val interactionEvents: Relay<MapInteractionEvent> = PublishRelay.create()
		override val zoneSelected: Relay<String> = PublishRelay.create()
	}

	/**
	 * Rebuilt on every read, so renderers always get the current bonus-parking flag, GallaRo flag
	 * and selected vehicle type.
	 */
	private val renderState: RenderState
		get() = RenderState(isBonusParkingEnabled, isGallaRo, mapParkingManager.selectedVehicleType)

	data class SelectedVehicleMarker(
			val selectedVehicle: SelectedVehicle?,
			val marker: Marker
	)

	fun create(savedInstanceState: Bundle?) {
		onCreate(savedInstanceState)
	}

	/**
	 * Cluster items are cleared and subscriptions disposed before MapView.onDestroy; the route
	 * renderer is disposed last.
	 */
	fun destroy() {
		forEachCluster { it.clearItems() }
		disposables.clear()
		resumeDisposables.clear()
		onDestroy()
		routeNavigationRenderer.dispose()
	}

	/** The rider's position on the map; the caller has the location permission. */
	@android.annotation.SuppressLint("MissingPermission")
	fun enableMyLocation() {
		getMapAsync { it.isMyLocationEnabled = true }
	}

	fun loadMap() {
		getMapAsync(this)
	}

	fun resume() {
		onResume()
		// Subscriptions made in resume() go to their own container, which is cleared here so a
		// repeated resume does not duplicate them; those from onMapReady stay in disposables.
		resumeDisposables.clear()

		// Depends on selectedVehicleMarker, which an earlier setSelectedVehicle call fills in.
		if (isExternalVehicle()) {
			output.interactionEvents.accept(MapInteractionEvent.OpenAppFromDeeplink)
		}

		resumeDisposables.add(
				input.mapMoveRequests
						.subscribe {
							// Uses animateCamera's default zoom of 17.5 and only the request's
							// coordinates.
							animateCamera(it.lat, it.lng)
						}
		)

		// The route renderer and bottom padding are bound once the map exists; the padding
		// subscription goes to resumeDisposables, so each resume replaces the previous one.
		getMapAsync { googleMap ->
			routeNavigationRenderer.attach(googleMap, getMarkerManagerFor(googleMap), ::setVehiclesVisible) {
				infoBubbleRelay.accept(MapNotificationMapper.toNotification(it))
			}
			mapPaddingRepository.bottomPadding
					.applySchedulers()
					.subscribe { padding -> googleMap.setPadding(0, 0, 0, padding) }
					.addTo(resumeDisposables)
		}
	}

	override fun onMapReady(googleMap: GoogleMap) {
		googleMap.isIndoorEnabled = false
		setupClustering(googleMap)
		// Example: a location at 52.5, 13.4 opens the map centred there at zoom 11.
		initialLocation?.let {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 11f))
			initialLocation = null
		}
		googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
		// The minimum zoom is 6 outside a ride and is raised to 14 in setIsGallaRo, so the two
		// values must be kept in step.
		googleMap.setMinZoomPreference(6f)
		googleMap.setMaxZoomPreference(20f)
		googleMap.isBuildingsEnabled = true
		googleMap.uiSettings.also {
			it.isMyLocationButtonEnabled = false
			it.isMapToolbarEnabled = false
			it.isCompassEnabled = false
			it.isZoomControlsEnabled = false
		}
		googleMap.setOnCameraMoveStartedListener(this)
		// Item clicks publish the vehicle id, and cluster clicks recentre through mapMoveRequests;
		// both listeners return true, which marks the click as consumed by this code.
		forEachCluster {
			it.setOnClusterItemClickListener { vehicleClusterItem ->
				selectedVehicleIdRelay.accept(vehicleClusterItem.id)
				true
			}
			it.setOnClusterClickListener { cluster ->
				val position = cluster.position
				input.mapMoveRequests.accept(MapMoveRequest(position.latitude, position.longitude, false))
				true
			}
			// Each cluster manager's marker collection uses the same adapter that
			// setSelectedVehicle puts on its own collection.
			it.markerCollection.setInfoWindowAdapter(infoWindowAdapter)
		}
		// On idle, the region is published before cameraIdleRelay turns true, and the clusters are
		// re-clustered for the new viewport.
		googleMap.setOnCameraIdleListener {
			visibleRegionRelay.accept(googleMap.cameraPosition.target to googleMap.projection.visibleRegion)
			cameraIdleRelay.accept(true)
			forEachCluster { it.onCameraIdle() }
		}
		googleMap.setOnCameraMoveListener {
			cameraIdleRelay.accept(false)
			// The overlay is hidden at zoom 11.0 or below and shown above it, for example at 11.5;
			// updateZoneOverlay applies the same threshold when it creates the overlay.
			zoneOverlay?.isVisible = googleMap.cameraPosition.zoom > 11.0
			// The adapter counts as zoomed in only above zoom 15, so 15.0 itself is still not
			// zoomed in.
			infoWindowAdapter.setZoomedIn(googleMap.cameraPosition.zoom > 15.0f)
		}
		googleMap.setOnMapClickListener { latLng ->
			clearSelectedMarker()
			// Hit-testing uses every city zone, not only the parking subset; before setCity the
			// relay is empty and an empty list is published.
			val allZones = cityZonesRelay.value

			userClicksRelay.accept(
					allZones?.filter { it.containsLocation(latLng) } ?: listOf()
			)
		}
		googleMap.setOnMapLoadedCallback {
			mapRenderedRelay.accept(googleMap)
		}

		// The map is published and every stream subscribed before OnMapReady goes out, so a
		// listener that reacts to it finds the wiring in place.
		usageTracker.trackMapReady()
		googleMapRelay.accept(googleMap)
		subscribeZones(googleMap)
		subscribeParkingMarkers(googleMap)
		subscribeCityZones(googleMap)
		subscribeSwapStops(googleMap)
		subscribeZoomRequests(googleMap)
		output.interactionEvents.accept(MapInteractionEvent.OnMapReady)
	}

	/**
	 * Only user gestures emit UserPanOnMap; camera moves started by animateCamera or moveCamera do
	 * not.
	 */
	override fun onCameraMoveStarted(reason: Int) {
		if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
			output.interactionEvents.accept(MapInteractionEvent.UserPanOnMap)
		}
	}

	private fun subscribeZones(googleMap: GoogleMap) {
		// Emits only after both the restricted-city flag and the city zones have arrived; each
		// later change of either tears down the renderer, overlay and selection and rebuilds them
		// from scratch.
		Observables.combineLatest(restrictedCityRelay, cityZonesRelay)
				.subscribe { (isRestrictedParkingCityEnabled, zones) ->
					zoneRenderer?.clear()
					zoneOverlay?.remove()
					zoneOverlay = null
					clearSelectedMarker()
					selectedMarker = null
					// A new renderer is built on each emission; its zone-click callback filters
					// the zones captured from that same emission by id.
					zoneRenderer = ZoneRendererFactory(context, markerIcons).create(
							getMarkerManagerFor(googleMap),
							isRestrictedParkingCityEnabled,
							{ onMarkerClicked(it) }
					) { id ->
						clearSelectedMarker()
						userClicksRelay.accept(zones.filter { it.id == id })
					}
					// Parking zones are rendered separately from the tile overlay zones
					val (parkingZones, otherZones) = zones.partition { it.zoneType == ZoneType.PARKING }
					allZonesRelay.accept(parkingZones)
					// Non-parking zones go to the tile overlay and to drawZones.
					updateZoneOverlay(googleMap, otherZones)
				}
				.addTo(disposables)
	}

	private fun subscribeParkingMarkers(googleMap: GoogleMap) {
		// The parking manager draws parking markers itself from the camera-idle stream and the
		// city parking, and sends marker clicks back through onMarkerClicked.
		disposables.add(
				mapParkingManager.observeParking(googleMap, getMarkerManagerFor(googleMap), cameraIdleRelay, cityParkingRelay) {
					onMarkerClicked(it)
				})

		disposables.add(
				mapParkingManager.infoBubbles()
						.subscribe {
							infoBubbleRelay.accept(MapNotificationMapper.toNotification(it))
						})

		disposables.add(
				mapParkingManager.selectedZoneIds()
						.subscribe(output.zoneSelected)
		)
	}

	private fun subscribeSwapStops(googleMap: GoogleMap) {
		// After the first idle, a new swap-stop list renders at once, because combineLatest keeps
		// the last true; every later idle redraws with the latest list.
		Observables.combineLatest(cameraIdleRelay.filter { it }, swapStopsRelay) { _, swapStops -> swapStops }
				.subscribe { swapStops ->
					swapStopRenderer.render(
							markerManager = getMarkerManagerFor(googleMap),
							hosts = swapStops,
							isGallaRo = isGallaRo
					)
				}
				.addTo(disposables)
	}

	private fun subscribeCityZones(googleMap: GoogleMap) {
		Observables.combineLatest(cameraIdleRelay.filter { it }, allZonesRelay) { _, zones -> zones }
				.subscribe {
					// Large zone sets only get markers when zoomed in far enough
					if (it.size > 100) {
						if (googleMap.cameraPosition.zoom >= 15f) {
							zoneRenderer?.drawZoneMarkers(googleMap, it, renderState, true)
						} else {
							zoneRenderer?.removeZoneMarkers()
						}
					} else {
						zoneRenderer?.drawZoneMarkers(googleMap, it, renderState)
					}
				}
				.addTo(disposables)
	}

	private fun subscribeZoomRequests(googleMap: GoogleMap) {
		disposables.add(
				input.zoomRequests
						.subscribe {
							googleMap.animateCamera(CameraUpdateFactory.zoomTo(it))
						}
		)
	}

	/**
	 * Finds the marker's zone through the renderer's id and the city zones; a capacity is looked
	 * up only when a vehicle type has been selected.
	 */
	private fun showMarkerBubble(marker: Marker, infoBubble: InfoBubble) {
		val zoneId = zoneRenderer?.getZoneId(marker)
		val zone = cityZonesRelay.value?.firstOrNull { it.id == zoneId }

		val type = mapParkingManager.selectedVehicleType
		val zoneCapacity = if (type != null && zone != null) {
			zone.getCapacityForVehicleType(type)
		} else {
			null
		}

		if (isGallaRo && zone != null && zoneCapacity != null) {
			usageTracker.trackParkingZoneSelected(zone.isIncentivised, zoneCapacity.isFull())
		}

		// A null capacity makes this comparison false, so in GallaRo the zone id is selected even
		// when no vehicle type is known.
		if (isGallaRo && zoneCapacity?.freeSpots == 0) {
			infoBubbleRelay.accept(MapNotificationMapper.toNotification(InfoBubble.ParkingZoneFull))
		} else if (isGallaRo) {
			zoneId?.let { output.zoneSelected.accept(it) }
		} else {
			infoBubbleRelay.accept(MapNotificationMapper.toNotification(infoBubble))
		}
	}

	/**
	 * Ignored in GallaRo. A vehicle with the same id as the current one changes nothing here
	 * (setMarkerParams moves it), and a null selection empties the marker collection.
	 */
	fun setSelectedVehicle(selectedVehicle: SelectedVehicle?) {
		if (isGallaRo) {
			return
		}

		getMapAsync {
			val markerCollection = getMarkerCollectionFor(it)

			if (selectedVehicle != null && selectedVehicle.vehicle.id != selectedVehicleMarker?.selectedVehicle?.vehicle?.id) {
				selectedVehicleMarker?.marker?.remove()

				infoWindowAdapter.setSelectedVehicleId(selectedVehicle.vehicle.id)
				mapParkingManager.selectedVehicleType = selectedVehicle.vehicle.type

				markerCollection.setInfoWindowAdapter(infoWindowAdapter)
				// The anchor sits at the horizontal centre and almost at the vertical centre of
				// the icon.
				val markerOptions = MarkerOptions().anchor(0.5f, 0.49f).icon(
						markerIcons.vehicleIcon(selectedVehicle.vehicle.type, selectedVehicle.vehicle.isSwappable)
				)

				val marker = markerCollection.addMarker(
						markerOptions.position(
								LatLng(selectedVehicle.vehicle.lat, selectedVehicle.vehicle.lng)
						)
								.zIndex(2f)
				)
				// The tag holds the vehicle's position, id, type and swappable flag as a
				// VehicleClusterItem.
				marker.setTag(
						VehicleClusterItem(
								selectedVehicle.vehicle.lat,
								selectedVehicle.vehicle.lng,
								selectedVehicle.vehicle.id,
								selectedVehicle.vehicle.type,
								selectedVehicle.vehicle.isSwappable))
				marker.showInfoWindow()
				selectedVehicleMarker = SelectedVehicleMarker(selectedVehicle, marker)

				// Only external selections announce SelectedVehicle and fly the camera to the
				// vehicle at zoom 17.5.
				if (selectedVehicle.selectionType is VehicleSelectionType.External) {
					getMapAsync { }
					output.interactionEvents.accept(MapInteractionEvent.SelectedVehicle)
					animateCamera(selectedVehicle.vehicle.lat, selectedVehicle.vehicle.lng)
				}
			} else if (selectedVehicle == null) {
				markerCollection.clear()
				selectedVehicleMarker?.marker?.remove()
				selectedVehicleMarker = null
			}
		}
	}

	/**
	 * Old swap stops are cleared at once; the new list is drawn by subscribeSwapStops, at once if
	 * the camera has been idle before, otherwise on the first idle.
	 */
	fun setSwapStop(swapStop: List<Host>) {
		swapStopRenderer.clear()
		swapStopsRelay.accept(swapStop)
	}

	/**
	 * Feeds the zone and parking streams that subscribeZones, the map click handler and the
	 * parking manager read.
	 */
	fun setCity(city: City) {
		cityZonesRelay.accept(city.zones)
		cityParkingRelay.accept(city.parking)
	}

	/**
	 * Only swaps the icon back according to the tag and leaves selectedMarker set; onMarkerClicked
	 * overwrites it and subscribeZones nulls it. In GallaRo nothing changes.
	 */
	fun clearSelectedMarker() {
		val selectedMarker = selectedMarker

		if (isGallaRo.not()) {

			when {
				selectedMarker?.tag == "parking" -> {
					this.selectedMarker?.setIcon(markerIcons.parkingIcon())
				}

				this.selectedMarker?.tag == "incentivised" -> {
					this.selectedMarker?.setIcon(markerIcons.incentivisedIcon())
				}
			}

		}
	}

	/**
	 * String tags come from zone markers, Parking tags from the parking manager and "swap_stop"
	 * tags from swap stops; returns true when handled, otherwise whatever the shared MarkerManager
	 * returns, or false if none exists.
	 */
	private fun onMarkerClicked(marker: Marker): Boolean {
		clearSelectedMarker()
		mapParkingManager.clearSelection()
		when (marker.tag) {
			"parking" -> {
				if (!isGallaRo) {
					marker.setIcon(markerIcons.selectedParkingIcon())
					selectedMarker = marker
				}
				usageTracker.trackParkingMarkerClicked()
				showMarkerBubble(marker, InfoBubble.MandatoryParkingRestrictedCity)
			}

			"incentivised" -> {
				if (!isGallaRo) {
					marker.setIcon(markerIcons.selectedIncentivisedIcon())
					selectedMarker = marker
				}
				usageTracker.trackParkingMarkerClicked()
				showMarkerBubble(marker, InfoBubble.LegacyBonusParkingParis)
			}

			is Parking -> {
				mapParkingManager.onParkingMarkerClicked(marker)
			}

			else -> {
				val markerTag = marker.tag?.toString() ?: ""

				if (markerTag.contains("swap_stop")) {
					// Every "swap_stop" occurrence is removed, so a tag of "swap_stopCentral"
					// reports "Central".
					val swapStopName = markerTag.replace("swap_stop", "")
					swapTracker.trackSwapStopClicked(swapStopName)
					swapStopClickedRelay.accept(swapStopName)
				} else {
					return markerManager?.onMarkerClick(marker) ?: false
				}
			}
		}
		return true
	}

	/**
	 * Old items are cleared, then one manager per vehicle type is built on the shared
	 * MarkerManager, each with its own renderer.
	 */
	private fun setupClustering(googleMap: GoogleMap) {
		forEachCluster { it.clearItems() }
		val dm = resources.displayMetrics
		clusters = Vehicle.Type.values()
				.map { type ->
					type to ClusterManager<VehicleClusterItem>(context, googleMap, getMarkerManagerFor(googleMap)).also {
						// The view-based algorithm is sized to the screen's width and height in
						// pixels.
						it.setAlgorithm(NonHierarchicalViewBasedAlgorithm(dm.widthPixels, dm.heightPixels))

						val renderer =
								VehicleClusterRenderer(context, googleMap, it, markerIcons, type, 20f)

						// Each renderer refreshes on every camera idle; these subscriptions sit in
						// disposables and end in destroy.
						cameraIdleRelay
								.filter { it }
								.subscribeOn(Schedulers.computation())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe { renderer.onCameraMove() }
								.addTo(disposables)

						it.setRenderer(renderer)
						it.setAnimation(true)

					}

				}
	}

	private fun forEachCluster(action: (ClusterManager<VehicleClusterItem>) -> Unit) {
		clusters.forEach { (_, clusterManager) -> action(clusterManager) }
	}

	/**
	 * The googleMap argument is only used on the first call, when the shared manager is created.
	 */
	private fun getMarkerManagerFor(googleMap: GoogleMap): MarkerManager {
		if (markerManager == null) {
			markerManager = MarkerManager(googleMap)
		}
		return markerManager!!
	}

	private fun getMarkerCollectionFor(googleMap: GoogleMap): MarkerManager.Collection {
		if (markerCollection == null) {
			markerCollection = getMarkerManagerFor(googleMap).newCollection()
		}
		return markerCollection!!
	}

	/**
	 * Starting from the current position keeps tilt and, unless resetRotation is set, bearing;
	 * with keepZoomLevel at zoom 13 the camera stays at 13 instead of going to 17.5.
	 */
	private fun animateCamera(
			lat: Double,
			lng: Double,
			zoomLevel: Float = 17.5f,
			keepZoomLevel: Boolean = false,
			resetRotation: Boolean = false
	) {
		getMapAsync {
			val currentPosition = it.cameraPosition
			val cameraPosition = CameraPosition.Builder(currentPosition)
					.target(LatLng(lat, lng))
					.zoom(if (keepZoomLevel) currentPosition.zoom else zoomLevel)
			if (resetRotation) {
				cameraPosition.bearing(0f)
			}
			it.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()))
		}
	}

	/**
	 * Flags reach the adapter and parking manager at once, but map changes wait for the map.
	 * Entering GallaRo empties the clusters and, if a customer location is known, zooms there at
	 * 17.5.
	 */
	fun setIsGallaRo(isGallaRo: Boolean) {
		this.isGallaRo = isGallaRo
		infoWindowAdapter.setGallaRo(isGallaRo)
		mapParkingManager.setGallaRo(isGallaRo)

		getMapAsync {
			if (isGallaRo) {
				it.setMinZoomPreference(14f)
				forEachCluster { clusterManager -> clusterManager.clearItems() }
				customerLocationRelay.value?.let { location ->
					it.animateCamera(
							CameraUpdateFactory.newLatLngZoom(
									LatLng(location.latitude, location.longitude),
									17.5f
							)
					)
				}
			} else {
				it.setMinZoomPreference(6f)
			}
			(zoneRenderer as? CameraAwareRenderer)?.onRenderStateChanged(
					renderState,
					it
			)

			swapStopRenderer.setGallaRo(isGallaRo)
		}
	}

	/**
	 * Hiding clears every cluster; showing again brings no vehicles back until the next
	 * setMarkerParams call.
	 */
	private fun setVehiclesVisible(visible: Boolean) {
		vehiclesVisible = visible
		selectedVehicleMarker?.marker?.isVisible = visible
		if (!visible) {
			forEachCluster { it.clearItems() }
		}
	}

	/**
	 * Each type's manager is refilled with only the items of its own type; the selected marker
	 * then follows its vehicle if the vehicle is still in the list.
	 */
	fun setMarkerParams(freeVehicles: List<VehicleClusterItem>) {
		if (isGallaRo || !vehiclesVisible) {
			return
		}

		clusters.forEach { pair ->
			pair.second.clearItems()
			pair.second.addItems(freeVehicles.filter { it.type == pair.first })
			pair.second.cluster()
		}

		val selectedVehicleMarker = selectedVehicleMarker ?: return

		freeVehicles.firstOrNull {
			it.id == selectedVehicleMarker.selectedVehicle?.vehicle?.id
		}?.let { clusterItem ->
			selectedVehicleMarker.marker.setPosition(
					LatLng(clusterItem.lat, clusterItem.lng)
			)
		}
	}

	fun setParkingConfig(parkingConfigs: List<ParkingConfig>) {
		mapParkingManager.setParkingConfig(parkingConfigs)
	}

	/**
	 * Only read through renderState on the next redraw; nothing is redrawn here.
	 */
	fun setBonusParking(isBonusParkingEnabled: Boolean) {
		this.isBonusParkingEnabled = isBonusParkingEnabled
	}

	fun setRestrictedCity(restrictedCity: Boolean) {
		restrictedCityRelay.accept(restrictedCity)
	}

	fun setDistance(distance: Int) {
		infoWindowAdapter.setDistance(distance)
	}

	private fun isExternalVehicle(): Boolean {
		return selectedVehicleMarker?.selectedVehicle?.selectionType is VehicleSelectionType.External
	}

	private fun updateZoneOverlay(googleMap: GoogleMap, zones: List<Zone>) {
		// The previous overlay has already been removed by subscribeZones before this one is
		// added.
		zoneOverlay = googleMap.addTileOverlay(ZoneOverlayFactory.create(context, zones))
		zoneOverlay?.isVisible = googleMap.cameraPosition.zoom > 11.0
		zoneRenderer?.drawZones(googleMap, zones, renderState)
	}

	fun getOutput(): MapOutput = output
	fun getInput(): MapInput = input

	/**
	 * These return the relays themselves, so callers can also push values into them.
	 */
	fun getInfoBubble() = infoBubbleRelay
	fun getSwapStopClicked() = swapStopClickedRelay
	fun getUserClicks() = userClicksRelay
	fun getVisibleRegionRelay() = visibleRegionRelay
	fun getCameraIdleRelay() = cameraIdleRelay
	fun getSelectedVehicleIdRelay() = selectedVehicleIdRelay
	fun getCustomerLocation() = customerLocationRelay
	fun getMapRenderedRelay() = mapRenderedRelay

	/**
	 * mapMoveRequests is only subscribed between resume calls, while zoomRequests is subscribed in
	 * onMapReady.
	 */
	interface MapInput {
		val mapMoveRequests: Relay<MapMoveRequest>
		val zoomRequests: Relay<Float>
	}

	interface MapOutput {
		val interactionEvents: Relay<MapInteractionEvent>
		val zoneSelected: Relay<String>
	}

	fun getGoogleMapRelay() = googleMapRelay

	companion object
}

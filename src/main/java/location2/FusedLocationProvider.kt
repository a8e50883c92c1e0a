package location2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import app.result.locationPermissions
import app.result.hasAllPermissions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.aldenor.shell.model.UserLocation
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * A [LocationDataSource] backed by the [Google Play services location APIs][FusedLocationProviderClient].
 *
 * Allows to subscribe to updates by getting the current [Location] and then receiving push updates if needed.
 *
 * @param context
 * An application [Context].
 * @param fusedLocationClient
 * An entry point for interacting with the fused location provider.
 * @param settingsClient
 * A client for checking that location settings are satisfied.
 * @param locationRepository
 * Stores every location received.
 *
 * @constructor
 * Creates a new [FusedLocationProvider] from a [FusedLocationProviderClient].
 */
internal class FusedLocationProvider(
    private val context: Context,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val settingsClient: SettingsClient,
    private val locationRepository: LocationRepository
) : LocationDataSource {

    // region Location updates
    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.create()

    // The failed settings check of the running shared stream, which then requests no updates; a new
    // subject with each start of the stream.
    private var settingsFailure: BehaviorSubject<ApiException> = BehaviorSubject.create()

    /**
     * High-accuracy updates once per second; the first fixes may be coarse because accuracy isn't
     * awaited, so observeLocation filters them.
     */
    private val locationRequest = LocationRequest.create().apply {
        interval = LOCATION_UPDATE_INTERVAL

        fastestInterval = LOCATION_UPDATE_FASTEST_INTERVAL
        priority = LOCATION_UPDATE_PRIORITY
        isWaitForAccurateLocation = false
    }

    /**
     * Every update is saved and pushed to the shared stream through setLocation.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            setLocation(locationResult.lastLocation)
        }
    }

    /**
     * Runs on the first subscription to the shared stream. The cached last location is emitted at
     * once if present, and continuous updates start only after the settings check passes.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLastLocation() {
        val failure = BehaviorSubject.create<ApiException>().also { settingsFailure = it }
        fusedLocationClient
            .lastLocation
            .addOnSuccessListener(::setLocation)
        buildSettingsCheck()
            .addOnCompleteListener { task ->
                try {
                    // Throws ApiException when settings are not satisfied, which skips the request
                    // below and fails getCurrentLocation.
                    task.getResult(ApiException::class.java)
                    // Updates are delivered on the main thread.
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                } catch (ex: ApiException) {
                    // location settings not satisfied, no updates are requested
                    failure.onNext(ex)
                }
            }
    }

    /**
     * All observers share one platform subscription. The first subscriber starts updates and the
     * last to dispose removes them. Late subscribers get the latest location at once.
     */
    private val sharedLocations = locationSubject
        .doOnSubscribe { fetchLastLocation() }
        .doOnDispose { removeUpdates() }
        .replay(1)
        .refCount()

    private fun removeUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * lastLocation may be null when no fix is cached, so nulls are dropped. Each non-null location
     * is saved before it is emitted.
     */
    private fun setLocation(location: Location?) {
        location?.let { locationRepository.saveLastLocation(it.toUserLocation()) }
        if (location != null) {
            locationSubject.onNext(location)
        }
    }

    /**
     * timestamp is wall-clock milliseconds, while the age filter uses elapsed realtime.
     */
    private fun Location.toUserLocation() = UserLocation(latitude = latitude,
        longitude = longitude,
        accuracy = accuracy.toDouble(),
        isMocked = isMockLocation(),
        time = time)
    // endregion

    override fun getCurrentLocation(): Single<UserLocation> {
        // Waits until a location passes the accuracy and age filters, or fails when the settings
        // check failed, as then no update comes.
        return observeLocation()
            .mergeWith(Observable.defer { settingsFailure }.flatMap { Observable.error<UserLocation>(it) })
            .firstOrError()
    }

    override fun requestLocation(): Single<UserLocation> {
        // Each subscription makes its own one-shot request, apart from the shared stream.
        return Single.create<UserLocation> { emitter -> subscribeToLocation(emitter) }
    }

    /**
     * Accuracy must be strictly under 100 m and age under 5 minutes. A 120 m fix or a 6-minute-old
     * cached fix is dropped.
     */
    override fun observeLocation(): Observable<UserLocation> {
        // only accurate and recent locations are emitted
        return sharedLocations
            .filter { it.accuracy < MAX_ACCURACY_METERS && it.elapsedNanosSince() < MAX_LOCATION_AGE_NANOS }
            .map { it.toUserLocation() }
    }

    @SuppressLint("MissingPermission")
    private fun subscribeToLocation(emitter: SingleEmitter<UserLocation>) {
        // Without every location permission, the Single fails rather than requesting.
        if (context.hasAllPermissions(locationPermissions)) {
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    setLocation(locationResult.lastLocation)
                    locationResult.lastLocation?.let { location -> emitter.onSuccess(location.toUserLocation()) }
                    // One-shot: the callback unregisters itself after the first result.
                    fusedLocationClient.removeLocationUpdates(this)
                }
            }

            // The cached location only feeds the shared stream; the Single waits for a fresh
            // update.
            fusedLocationClient.lastLocation.addOnSuccessListener(::setLocation)

            buildSettingsCheck()
                .addOnCompleteListener { task ->
                    try {
                        task.getResult(ApiException::class.java)
                        fusedLocationClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
                    } catch (ex: Exception) {
                        emitter.onError(ex)
                    }
                }
        } else {
            emitter.onError(SecurityException())
        }
    }

    /**
     * Returns how long ago this location was obtained, in nanoseconds.
     */
    private fun Location.elapsedNanosSince(): Long = SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos

    /**
     * Checks the current location settings.
     */
    private fun buildSettingsCheck() =
        settingsClient.checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())

    /**
     * Whether this location is mocked, using the API available on the running API level.
     */
    @SuppressLint("NewApi")
    @Suppress("DEPRECATION")
    private fun Location.isMockLocation() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        isMock
    } else {
        isFromMockProvider
    }

    private companion object {

        /**
         * Both intervals are in milliseconds, so updates come at most once per second.
         */
        private const val LOCATION_UPDATE_INTERVAL: Long = 1000
        private const val LOCATION_UPDATE_FASTEST_INTERVAL: Long = 1000
        private const val LOCATION_UPDATE_PRIORITY: Int = LocationRequest.PRIORITY_HIGH_ACCURACY

        // locations with an accuracy of this many meters or worse are dropped
        private const val MAX_ACCURACY_METERS = 100f

        // locations older than this are dropped
        val MAX_LOCATION_AGE_NANOS = TimeUnit.NANOSECONDS.convert(5, TimeUnit.MINUTES)
    }
}

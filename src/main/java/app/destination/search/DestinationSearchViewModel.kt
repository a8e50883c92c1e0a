/*
 * Runs a destination search screen: selecting a location picks a route destination repository, and
 * typed queries then become search results, each paired with parking restrictions for the vehicle
 * type. Queries enter queryRelay and pass through a live stream (observeQuery) or a one-shot
 * search (searchWithQuery). Both call fetchDestinations and publish to resultsRelay, with
 * loadingRelay tracking progress. selectLocation or selectLocationWithType must run first, because
 * only that assigns the lateinit repository. onCleared ends both kinds of subscription.
 */
package app.destination.search

import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.Vehicle
import routedestination.DriverController
import routedestination.InAppNavRouteDestinationRepository
import routedestination.ProfileController
import app.schedulers.SchedulerProvider
import app.featureflags2.SolteTecFeature
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import locationsearch.DestinationResult
import locationsearch.LocationProvider
import locationsearch.SearchLocation
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import relays.emitUnit
import java.util.concurrent.TimeUnit

class DestinationSearchViewModel(
    private val geocoderRouteDestinationRepository: DriverController,
    private val placesRouteDestinationRepository: ProfileController,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val debounceScheduler: Scheduler,
    private val parkingContract: ParkingContract,
    private val schedulerProvider: SchedulerProvider
) : LocationProvider {

    companion object

    /**
     * Assigned only by selectRepository, so reading it before any location is selected throws.
     */
    private lateinit var torvoZaRouteDestinationRepository: InAppNavRouteDestinationRepository

    private var searchLocation: SearchLocation? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val queryDisposable: SerialDisposable = SerialDisposable()

    /**
     * The empty default lets searchWithQuery's firstOrError always read a current query.
     */
    private val queryRelay = BehaviorRelay.createDefault("")
    /**
     * Queries reach the live stream only after this relay has emitted once, which happens only
     * when the places repository is chosen.
     */
    private val destinationRelay = BehaviorRelay.create<Unit>()
    private val loadingRelay = BehaviorRelay.createDefault(false)

    /**
     * A publish relay, so subscribers only see results emitted after they subscribe.
     */
    private val resultsRelay = PublishRelay.create<List<DestinationResult>>()

    private fun observeQuery(vehicleType: Vehicle.Type) {
        // Waits 300 ms after typing pauses and skips an unchanged query. switchMapSingle drops a
        // pending fetch when a newer query arrives. doOnEach clears loading on every result and on
        // termination. An error ends this stream until observeQuery runs again.
        queryRelay
            .withLatestFrom(destinationRelay) { query, _ -> query }
            .debounce(300, TimeUnit.MILLISECONDS, debounceScheduler)
            .distinctUntilChanged()
            .doOnNext { loading().accept(true) }
            .switchMapSingle { query ->
                fetchDestinations(query, vehicleType)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doOnEach { loading().accept(false) }
            .subscribe({ searchLocations ->
                results().accept(searchLocations)
            }, { t ->
                timber.log.Timber.d(t)
                results().accept(emptyList())
            })
            .let { queryDisposable.set(it) }
    }

    private fun fetchDestinations(
        query: String,
        vehicleType: Vehicle.Type
    ): Single<List<DestinationResult>> {
        // Restrictions are fetched per location through flatMapSingle, so list order can differ
        // from search order. One failed lookup fails the whole list, and an empty search yields an
        // empty list.
        return torvoZaRouteDestinationRepository
            .search(query)
            .flatMapObservable { searchLocations ->
                Observable.fromIterable(searchLocations)
            }
            .flatMapSingle { searchLocation ->
                parkingContract.restrictionsFor(searchLocation.location, vehicleType)
                    .map { parkingRestrictions ->
                        DestinationResult(searchLocation, parkingRestrictions)
                    }
            }
            .toList()
    }

    private fun selectRepository(featureFlagEnabled: Boolean) {
        torvoZaRouteDestinationRepository = when (featureFlagEnabled) {
            true -> placesRouteDestinationRepository
            false -> geocoderRouteDestinationRepository
        }
    }

    override fun selectLocation(searchLocation: SearchLocation) {
        // Delegates with Vehicle.Type.UNKNOWN as the vehicle type.
        selectLocationWithType(searchLocation, Vehicle.Type.UNKNOWN)
    }

    override fun updateQuery(text: String) {
        // Trimming makes "cafe " and "cafe" equal, so distinctUntilChanged drops the repeat.
        queryRelay.accept(text.trim())
    }

    override fun selectLocationWithType(searchLocation: SearchLocation, vehicleType: Vehicle.Type) {
        this.searchLocation = searchLocation

        // The places repository is used when the flag is on or the geocoder is not available
        val featureFlagEnabled = featureFlagUseCase
            .isEnabled(
                SolteTecFeature,
                SolteTecFeature.autocomplete
            )
            .let { isEnabled -> isEnabled ?: false || geocoderRouteDestinationRepository.isAvailable().not() }

        // A null flag counts as off: with the geocoder available, this yields false and the
        // geocoder is chosen.
        selectRepository(featureFlagEnabled)

        torvoZaRouteDestinationRepository.selectLocation(searchLocation)
        // Emitting here unblocks withLatestFrom in observeQuery.
        if (featureFlagEnabled) {
            destinationRelay.emitUnit()
        }

        // SerialDisposable.set disposes the previous query stream, so repeated selections never
        // leave two streams running.
        observeQuery(vehicleType)
    }

    override fun searchWithQuery(vehicleType: Vehicle.Type) {
        // Reads the latest query once. doFinally resets loading on success, error or disposal.
        queryRelay
            .firstOrError()
            .flatMap { query ->
                loading().accept(true)
                fetchDestinations(query, vehicleType)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doFinally { loading().accept(false) }
            .subscribe({ searchLocations ->
                results().accept(searchLocations)
            }, { t ->
                timber.log.Timber.d(t)
                results().accept(emptyList())
            }).addTo(disposables)
    }

    /**
     * Returns the relay itself, which this class also pushes results into.
     */
    override fun results() = resultsRelay

    override fun loading() = loadingRelay

    override fun onCleared() {
        queryDisposable.dispose()
        // Disposing the composite also disposes any subscription added to it later.
        disposables.dispose()
    }

}

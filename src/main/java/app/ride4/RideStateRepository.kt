/*
 * Reads the ride state from the app.rental RideStateRepository for the group id kept under the
 * "group_id" preference. fetchGroupId reads the id as an option on the io scheduler each time it
 * is subscribed, and observeRideState passes it on as nullable. A new id from storeGroupId is seen
 * only by subscriptions that start after its Completable finishes.
 */
package app.ride4

import app.option.toOption
import app.result.SharedPreferencesManager
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.RideState
import io.reactivex.Completable
import io.reactivex.Single

class RideStateRepository(
    private val activeRideDataSource: app.rental.RideStateRepository,
    private val schedulerProvider: SchedulerProvider,
    private val sharedPreferencesManager: SharedPreferencesManager
) {
    companion object

    fun observeRideState(): Single<RideState> =
        fetchGroupId().flatMap { activeRideDataSource.getRideState(it.toNullable()) }

    fun fetchGroupId() = Single
        .fromCallable { loadGroupId() }
        .subscribeOn(schedulerProvider.ioScheduler)

    fun storeGroupId(groupId: String): Completable =
        Completable.fromCallable { saveGroupId(groupId) }
            .subscribeOn(schedulerProvider.ioScheduler)

    private fun loadGroupId() = sharedPreferencesManager
        .getString("group_id")
        .let { it.toOption() }

    private fun saveGroupId(groupId: String) {
        sharedPreferencesManager
            .putString("group_id", groupId)
    }
}

/*
 * Holds one shared PublishSubject; subscribers get only AccountState events emitted after they
 * subscribe.
 */
package app.ride.state

object RideEventBus {
    val events: io.reactivex.subjects.PublishSubject<AccountState> = io.reactivex.subjects.PublishSubject.create()
}

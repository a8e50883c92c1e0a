package app.result

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observer

/**
 * Relay of one-off events: each event reaches the observers subscribed when it is sent.
 */
class EventRelay<T : Any> : Relay<T>() {
    private val relay = PublishRelay.create<T>()

    override fun accept(value: T) = relay.accept(value)

    override fun hasObservers(): Boolean = relay.hasObservers()

    override fun subscribeActual(observer: Observer<in T>) = relay.subscribe(observer)
}

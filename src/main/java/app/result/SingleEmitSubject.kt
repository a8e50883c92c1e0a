/*
 * Relay that lets each accepted value through at most once. A BehaviorRelay keeps the latest
 * value, and the shared filter passes it only while the atomic flag is unset. A value accepted
 * with no subscribers therefore reaches the first later subscriber, but it is not delivered again
 * on resubscription.
 */
package app.result

import java.util.concurrent.atomic.AtomicBoolean

internal class SingleEmitSubject<T : Any> : com.jakewharton.rxrelay2.Relay<T>() {
  private val relay: com.jakewharton.rxrelay2.BehaviorRelay<T> = com.jakewharton.rxrelay2.BehaviorRelay.create()
  private val emitted = AtomicBoolean(false)

  // Each accepted value passes downstream only once.
  private val shared =
    relay
      .filter { !emitted.getAndSet(true) }
      .share()

  override fun accept(
    t: T,
  ) {
    // Clearing the flag first lets this new value pass the filter even after the previous one was
    // consumed.
    emitted.set(false)

    relay.accept(t)
  }

  override fun hasObservers(): Boolean {
    return relay.hasObservers()
  }

  override fun subscribeActual(observer: io.reactivex.Observer<in T>) {
    shared.subscribe(observer)
  }
}

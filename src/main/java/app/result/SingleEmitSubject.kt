package app.result

import java.util.concurrent.atomic.AtomicBoolean

internal class SingleEmitSubject<T : Any> : nh.d_2<T>() {
  private val relay: nh.b<T> = nh.b.f()
  private val emitted = AtomicBoolean(false)

  // Each accepted value passes downstream only once.
  private val shared =
    relay
      .filter { !emitted.getAndSet(true) }
      .share()

  override fun accept(
    t: T,
  ) {
    // Clearing the flag first lets the filter pass this value exactly once, shared by all current
    // observers.
    emitted.set(false)

    relay.accept(t)
  }

  override fun c(): Boolean {
    return relay.c()
  }

  override fun subscribeActual(observer: io.reactivex.Observer<in T>) {
    shared.subscribe(observer)
  }
}

package app.result

import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

internal class SingleLiveEvent<T>(
) : androidx.lifecycle.b0<T>() {
  private val pending = AtomicBoolean(false)

  override fun i(
    owner: androidx.lifecycle.s_2,
    observer: Observer<in T>,
  ) {
    if (h()) {
      wt0.a.a_5.s("SingleLiveEvent").o("Multiple observers registered but only one will be notified of changes.")
    }

    // Each wrapper forwards only while pending is true and clears it, so with several observers
    // only one gets each value.
    super.i(
      owner,
      Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
          observer.onChanged(t)
        }
      },
    )
  }

  override fun j(observer: Observer<in T>) {
    if (h()) {
      wt0.a.a_5.s("SingleLiveEvent").o("Multiple observers registered but only one will be notified of changes.")
    }

    super.j(
      Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
          observer.onChanged(t)
        }
      },
    )
  }

  override fun p(value: T) {
    // Set before calling super so any observer notified during that call sees the value as
    // pending.
    pending.set(true)

    super.p(value)
  }

  companion object
}

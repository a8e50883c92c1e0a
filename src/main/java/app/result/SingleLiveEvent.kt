/*
 * LiveData that hands each set value to a single observer call. setValue raises a pending flag,
 * and every observer is wrapped so that it fires only if it clears that flag. With several
 * observers, the first one notified consumes the value, which is why a second registration logs a
 * warning.
 */
package app.result

import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T>(
) : androidx.lifecycle.MutableLiveData<T>() {
  private val pending = AtomicBoolean(false)

  override fun observe(
    owner: androidx.lifecycle.LifecycleOwner,
    observer: Observer<in T>,
  ) {
    if (hasActiveObservers()) {
      timber.log.Timber.tag("SingleLiveEvent").w("Multiple observers registered but only one will be notified of changes.")
    }

    super.observe(
      owner,
      Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
          // Also stops LiveData from redelivering the last value when an owner becomes active
          // again, because the flag is already cleared.
          observer.onChanged(t)
        }
      },
    )
  }

  override fun observeForever(observer: Observer<in T>) {
    if (hasActiveObservers()) {
      timber.log.Timber.tag("SingleLiveEvent").w("Multiple observers registered but only one will be notified of changes.")
    }

    super.observeForever(
      Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
          observer.onChanged(t)
        }
      },
    )
  }

  override fun setValue(value: T?) {
    // Raised before super.setValue, which notifies active observers synchronously.
    pending.set(true)

    super.setValue(value)
  }

  companion object
}

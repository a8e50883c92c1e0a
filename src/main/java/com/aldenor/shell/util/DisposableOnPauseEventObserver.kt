package com.aldenor.shell.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes [disposable] when its lifecycle owner pauses, then stops observing.
 */
class DisposableOnPauseEventObserver(private val disposable: Disposable) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        disposable.dispose()
        owner.lifecycle.removeObserver(this)
    }
}

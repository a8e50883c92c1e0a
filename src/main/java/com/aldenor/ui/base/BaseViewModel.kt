/*
 * Carries a screen's navigation event stream and two sets of subscriptions, which the screen's
 * lifecycle calls dispose. A pause clears the pause set. Destroying the view clears both sets.
 * After clear, a CompositeDisposable still accepts new subscriptions, so a screen that resumes can
 * add again.
 */
package com.aldenor.ui.base

import androidx.databinding.BaseObservable
import com.aldenor.ui.navigation.NavigationEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * View model of a screen: the screen calls the lifecycle hooks and carries out the events sent on
 * [navigator].
 */
open class BaseViewModel : BaseObservable() {

    /**
     * A PublishSubject replays nothing: an event sent while no screen is subscribed is lost.
     */
    val navigator: PublishSubject<NavigationEvent> = PublishSubject.create()

    private val destroyDisposables = CompositeDisposable()
    private val pauseDisposables = CompositeDisposable()

    open fun onViewCreated() {}

    open fun onViewResumed() {}

    open fun onViewPaused() {
        pauseDisposables.clear()
    }

    /**
     * An override that does not call super leaves the subscriptions added here undisposed.
     */
    open fun onDestroyView() {
        pauseDisposables.clear()
        destroyDisposables.clear()
    }

    fun disposeOnDestroy(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    @JvmName("disposeOnDestroyExtension")
    fun Disposable.disposeOnDestroy() = disposeOnDestroy(this)

    fun disposeOnPause(disposable: Disposable) {
        pauseDisposables.add(disposable)
    }
}

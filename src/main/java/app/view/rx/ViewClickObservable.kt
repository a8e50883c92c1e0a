/*
 * Emits Unit on each click of one View. Each subscription builds a ViewClickListener that serves
 * as both the observer's Disposable and the view's click listener, and disposing it clears that
 * listener.
 */
package app.view.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import threading.MainThreadGuard

/**
 * An RxJava2 [Observable] of [android.view.View] click events.
 */
class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!MainThreadGuard.ensureMainThread(observer)) return

        val viewClickObserverHandler = ViewClickListener(view, observer)

        // onSubscribe runs before setOnClickListener, so the observer holds the Disposable before
        // any click can reach it.
        observer.onSubscribe(viewClickObserverHandler)
        view.setOnClickListener(viewClickObserverHandler)
    }

    /**
     * Handles the View click events.
     */
    class ViewClickListener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(),
        View.OnClickListener {

        public override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // Drops clicks that arrive after disposal.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}

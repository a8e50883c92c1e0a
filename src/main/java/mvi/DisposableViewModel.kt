/*
 * Base class that holds two Rx disposable containers, one for view-scoped and one for
 * lifecycle-scoped subscriptions.
 */
package mvi

import io.reactivex.disposables.CompositeDisposable

abstract class DisposableViewModel {

    protected var viewDisposables: CompositeDisposable = CompositeDisposable()

    protected var lifecycleDisposables: CompositeDisposable = CompositeDisposable()
}

/*
 * Generic base class whose type parameters are not used in its body; it holds view-scoped and
 * lifecycle-scoped disposable containers.
 */
package mvi

import io.reactivex.disposables.CompositeDisposable

abstract class StatefulViewModel<ViewEvent, State> {

    protected var viewDisposables: CompositeDisposable = CompositeDisposable()


    protected var lifecycleDisposables: CompositeDisposable = CompositeDisposable()

}

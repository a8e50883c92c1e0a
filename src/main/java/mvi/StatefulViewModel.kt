package mvi

import io.reactivex.disposables.b

/**
 * The ViewEvent and State type parameters are unused here and are left to subclasses.
 */
abstract class StatefulViewModel<ViewEvent, State> {

    protected var viewDisposables: b = b()


    protected var lifecycleDisposables: b = b()

}

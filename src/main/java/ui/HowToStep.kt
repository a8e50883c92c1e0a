package ui

import app.ui.BaseFragment
import app.ui.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The fragments whose main view model is their [presenter]: `app.ui.BaseFragment` drives it through
 * the lifecycle and logs under the fragment's `getScreenName()`. [addDisposable] keeps a subscription until the fragment is destroyed,
 * [addToDisposables] until it pauses.
 */
abstract class HowToStep : BaseFragment() {

    abstract fun presenter(): BaseViewModel

    private val disposables = CompositeDisposable()

    override fun getScreen(): BaseViewModel = presenter()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun addToDisposables(disposable: Disposable) {
        disposable.addCreateSubscription()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}

package ui

import app.ui.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * The activities whose main view model is their [presenter]: `app.ui.BaseActivity` drives it
 * through the lifecycle; [addDisposable] keeps a subscription until the activity pauses.
 */
@Suppress("CANNOT_INFER_VISIBILITY")
abstract class BaseActivity : app.ui.BaseActivity() {

    abstract val presenter: BaseViewModel

    override fun getMainComponent(): BaseViewModel = presenter

    /** The id of the view that sits over the navigation bar, if the screen has one. */
    open fun navBarId(): Int? = null

    fun addDisposable(disposable: Disposable) {
        disposable.addResumeSubscription()
    }
}

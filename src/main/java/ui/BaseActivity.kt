package ui

import app.ui.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * The activities whose main view model is their [presenter]: `app.ui.BaseActivity` drives it
 * through the lifecycle and the router shows their screens in the [navBarId] view; [addDisposable] keeps a subscription until the activity pauses.
 */
@Suppress("CANNOT_INFER_VISIBILITY")
abstract class BaseActivity : app.ui.BaseActivity() {

    abstract val presenter: BaseViewModel

    override fun getMainComponent(): BaseViewModel = presenter

    /** The id of the view that holds the screen's fragments, if the screen has one. */
    open fun navBarId(): Int? = null

    override val fragmentContainerId: Int?
        get() = navBarId()

    fun addDisposable(disposable: Disposable) {
        disposable.addResumeSubscription()
    }
}

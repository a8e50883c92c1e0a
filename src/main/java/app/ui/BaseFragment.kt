/*
 * Forwards a fragment's view lifecycle to a screen view model and its components, logging each
 * step under getScreenName(). The status-bar color is set when the view is created, and
 * backHandler is exposed for the activity's back handling. The screen's and components' error
 * streams are subscribed between onResume and onPause and shown as snackbars. Disposables added
 * with addResumeSubscription last until onDestroyView, and observeLiveData ties observers to the
 * view lifecycle.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.androidadvance.topsnackbar.TSnackbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.resources2.setStatusBarColor
import app.resources2.showSnackbar
import app.resources2.mergeWithSources
import app.ui3.DialogQueue
import analytics4.Logger
import org.koin.android.ext.android.get

abstract class BaseFragment(): Fragment() {
    /**
     * Return true when the back press was consumed; the activity asks the handlers of visible
     * fragments and finishes only if none returns true. Null means this fragment never intercepts.
     */
    open val backHandler: (() -> Boolean)? = null

    private var errorSnackbar: TSnackbar? = null

    private val logger: Logger = get()
    /**
     * Screen stream combined with every component's; onResume subscribes to it again each time.
     */
    fun getErrorSnackBarStream() :Observable<Pair<String, Boolean>> {
        return getScreen().showErrorSnackBar.mergeWithSources(
            getComponents().map { it.showErrorSnackBar })
    }
    open val lifecycleBag = DialogQueue()

    private var createSubscriptions = CompositeDisposable()
    private var resumeSubscriptions = CompositeDisposable()
    /**
     * Each lifecycle method calls this again, so it must return the same instance for the calls
     * and the error subscription to reach one model.
     */
    abstract fun getScreen(): BaseViewModel
    abstract fun getScreenName(): String
    open fun getComponents(): List<BaseViewModel> = listOf()

    override fun onDestroy() {
        logger.warn("${getScreenName()} onDestroy")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.warn("${getScreenName()} onViewCreated")
        getScreen().onViewCreated()
        // Renewed per view because onDestroyView clears it, which ties these subscriptions to the
        // view's lifetime.
        resumeSubscriptions = CompositeDisposable()
        getComponents().forEach { it.onViewCreated() }
        view.setStatusBarColor()
    }

    open fun onErrorSnackbarAction() {}

    /**
     * withRetry defaults to false, so the bar gets no retry action unless asked for one; nothing
     * is shown while the view is null.
     */
    fun showError(message: String, withRetry: Boolean = false) {
        logger.warn("${getScreenName()} showError: $message")
        view?.let {
            val snackbar =
                it.showSnackbar(message, canRetry = withRetry) { onErrorSnackbarAction() }
            snackbar.show()
            errorSnackbar = snackbar
        }
    }

    override fun onResume() {
        super.onResume()
        logger.warn("${getScreenName()} onResume")
        errorSnackbar?.dismiss()
        errorSnackbar = null
        // Created each resume and cleared on pause, so the error subscription and any
        // addCreateSubscription disposables run only while the fragment is resumed.
        createSubscriptions = CompositeDisposable()
        getErrorSnackBarStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (error, withRetry) ->
                showError(error, withRetry)
            }
            .addCreateSubscription()
        getScreen().onViewResumed()
        getComponents().forEach { it.onViewResumed() }
    }

    override fun onPause() {
        logger.warn("${getScreenName()} onPause")
        createSubscriptions.clear()
        getScreen().onViewPaused()
        getComponents().forEach { it.onViewPaused() }
        super.onPause()
    }

    override fun onDestroyView() {
        logger.warn("${getScreenName()} onDestroyView")
        getScreen().onDestroyView()
        resumeSubscriptions.clear()
        getComponents().forEach { it.onDestroyView() }
        // Cleared along with the view, after the models have been told the view is gone.
        lifecycleBag.clear()
        super.onDestroyView()
    }

    override fun onStop() {
        logger.warn("${getScreenName()} onStop")
        super.onStop()
    }

    fun <T> LiveData<T>.observeLiveData(
        observer: (T) -> Unit
    ) {
        // Uses viewLifecycleOwner, so this can only be called while a view exists, and the
        // observer stops when the view is destroyed rather than the fragment.
        observe(viewLifecycleOwner, observer)
    }

    fun Disposable.addCreateSubscription(): Boolean {
        return createSubscriptions.add(this)
    }

    fun Disposable.addResumeSubscription(): Boolean {
        return resumeSubscriptions.add(this)
    }
}

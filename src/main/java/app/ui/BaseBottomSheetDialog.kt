/*
 * Forwards a bottom sheet's view lifecycle to a screen view model and its components, and shows
 * their combined error stream as snackbars. onViewCreated starts the models and a fresh resume
 * bag. onResume dismisses any earlier error snackbar and subscribes to the stream through the
 * create bag, and onPause clears that bag. onDestroyView ends the models and clears both the
 * resume bag and lifecycleBag.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import app.resources2.showSnackbar
import app.resources2.mergeWithSources
import app.ui3.DialogQueue
import app.navigation5.ThemeProvider
import com.androidadvance.topsnackbar.TSnackbar
import com.aldenor.ui.base.BaseBottomSheetFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseBottomSheetDialog: BaseBottomSheetFragment(), ThemeProvider {

    /**
     * Cleared in onDestroyView, together with the view-scoped subscriptions.
     */
    open val lifecycleBag = DialogQueue()

    private var createSubscriptions = CompositeDisposable()
    private var resumeSubscriptions = CompositeDisposable()
    abstract val screen: BaseViewModel
    open fun getComponents(): List<BaseViewModel> = listOf()

    private var errorSnackbar: TSnackbar? = null

    /**
     * Called from onStop, and acts only on API level 28 and above.
     */
    fun disableWindowAnimations() {
        // drop the window animation of the dialog once it stops
        if (Build.VERSION.SDK_INT >= 28) {
            this.dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screen.onViewCreated()
        resumeSubscriptions = CompositeDisposable()
        getComponents().forEach { it.onViewCreated() }
    }

    /**
     * Combines the screen's error stream with those of all components through mergeWithSources;
     * onResume subscribes to the result.
     */
    fun getErrorSnackBarStream() :Observable<Pair<String, Boolean>> {
        return screen.showErrorSnackBar.mergeWithSources(
            getComponents().map { it.showErrorSnackBar })
    }

    open fun onErrorSnackbarAction() {}

    /**
     * Does nothing once the view is gone; the shown bar is kept so the next onResume dismisses it.
     */
    fun showError(message: String, withRetry: Boolean) {
        view?.let {
            val snackbar =
                it.showSnackbar(message, canRetry = withRetry) { onErrorSnackbarAction() }
            snackbar.show()
            errorSnackbar = snackbar
        }
    }

    override fun onResume() {
        super.onResume()
        errorSnackbar?.dismiss()
        errorSnackbar = null
        // Renewed each resume and cleared in onPause, so the error subscription added here and any
        // addCreateSubscription disposables live only while the sheet is resumed.
        createSubscriptions = CompositeDisposable()
        getErrorSnackBarStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (error, withRetry) ->
            showError(error, withRetry)
        }
            .addCreateSubscription()
        screen.onViewResumed()
        getComponents().forEach { it.onViewResumed() }
    }

    override fun onPause() {
        createSubscriptions.clear()
        screen.onViewPaused()
        getComponents().forEach { it.onViewPaused() }
        super.onPause()
    }

    override fun onDestroyView() {
        screen.onDestroyView()
        resumeSubscriptions.clear()
        getComponents().forEach { it.onDestroyView() }
        lifecycleBag.clear()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        disableWindowAnimations()
    }

    fun Disposable.addCreateSubscription(): Boolean {
        return createSubscriptions.add(this)
    }

    fun Disposable.addResumeSubscription(): Boolean {
        return resumeSubscriptions.add(this)
    }
}

/*
 * Ties screen view models to the activity lifecycle. onCreate subscribes to the main component's
 * error stream and calls onViewCreated on it and then on each extra component. onResume, onPause
 * and onDestroy forward the matching calls in the same main-then-others order. The navigation
 * controller gets fragmentContainerId in each call: it is bound in onResume and unbound in
 * onCreate and onPause. Disposables added with addCreateSubscription stay until onDestroy, those
 * added with addResumeSubscription until the next onPause, and Koin scopes opened with openScope
 * are closed in onDestroy.
 */
package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import analytics4.Logger
import app.navigation5.NavigationController
import app.navigation5.ThemeProvider
import app.resources.R
import app.resources2.finishWithTransition
import app.resources2.getAllFragments
import colors.ColorRes
import com.androidadvance.topsnackbar.TSnackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("MANY_IMPL_MEMBER_NOT_IMPLEMENTED", "CANNOT_INFER_VISIBILITY")
abstract class BaseActivity: AppCompatActivity(), ThemeProvider {

    private val logger: Logger = get()
    private val screenTracker: NavigationController = get()
    private var snackbar: TSnackbar? = null

    private var createSubscriptions = CompositeDisposable()
    private var resumeSubscriptions = CompositeDisposable()

    private val koinScopes = mutableSetOf<Scope>()

    /**
     * Each lifecycle method calls this again, so the error subscription and the lifecycle calls
     * reach one object only if it returns the same instance every time.
     */
    abstract fun getMainComponent(): BaseViewModel

    /**
     * The view the router places this activity's fragment routes in; null starts each route's
     * activity instead.
     */
    open val fragmentContainerId: Int? = null

    /**
     * Extra view models that get each lifecycle call after the main one; only the main component's
     * error stream is subscribed here, so errors these raise show no snackbar.
     */
    open fun getComponents(): List<BaseViewModel> = listOf()

    override fun onBackPressed() {
        logger.warn("${javaClass.simpleName} onBackPressed")

        // visible fragments get the back press until one of them handles it
        val backArePerformed = getAllFragments()
            .filterIsInstance<BaseFragment>()
            .filter { it.isVisible }
            .reversed()
            .mapNotNull { it.backHandler }
            .any { it.invoke() }

        // any stops at the first handler that returns true, so with the list reversed the last
        // visible fragment gets the first chance; fragments with a null backHandler are skipped,
        // and if none returns true the activity finishes.
        if (!backArePerformed) {
            finishWithTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenTracker.unbindFromActivity(this, fragmentContainerId)

        logger.warn("${javaClass.simpleName} onCreate")

        // Replaced here and cleared in onDestroy, so it holds this creation's error subscription
        // and anything added through addCreateSubscription for the activity's whole life.
        createSubscriptions = CompositeDisposable()
        createSubscriptions.add(getMainComponent()
            .showErrorSnackBar
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (error: String, withRetry: Boolean) ->

                val view = getNavHostChildFragments()?.firstOrNull()?.view
                    ?: findViewById<View>(android.R.id.content)
                // The first child fragment of the nav host supplies the anchor view, falling back
                // to the content root. With retry the bar stays until its action runs or onResume
                // dismisses it; without retry it shows for the long duration.
                val snack = TSnackbar.make(view, error, if (withRetry) TSnackbar.LENGTH_INDEFINITE else TSnackbar.LENGTH_LONG)
                snack.view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                snack.setActionTextColor(ContextCompat.getColor(this, ColorRes.white))
                val textView = snack.view.findViewById<View>(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
                textView.setTextColor(ContextCompat.getColor(this, ColorRes.white))

                // Gravity TOP on the snackbar's frame layout params pins the bar to the top edge.
                val params = snack.view.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP

                snack.view.layoutParams = params
                if (withRetry) {
                    snack.setAction(R.string.error_retry) {
                        onSnackbarAction()
                    }
                }
                snack.show()
                // Kept so the next onResume can dismiss a bar still showing from before the pause.
                snackbar = snack
            })
        getMainComponent().onViewCreated()

        getComponents().forEach { it.onViewCreated() }
    }

    /**
     * Runs when the retry action of an error snackbar is tapped; it does nothing unless a subclass
     * overrides it.
     */
    open fun onSnackbarAction() {}

    override fun onDestroy() {
        logger.warn("${javaClass.simpleName} onDestroy")

        getMainComponent().onDestroyView()
        createSubscriptions.clear()
        getComponents().forEach { it.onDestroyView() }

        // Closes every scope opened through openScope for this activity.
        koinScopes.forEach { it.close() }

        super.onDestroy()
    }

    override fun onPause() {
        logger.warn("${javaClass.simpleName} onPause")

        resumeSubscriptions.clear()
        getMainComponent().onViewPaused()
        getComponents().forEach { it.onViewPaused() }
        // Pairs with the bind in onResume, so the controller is attached to this activity only
        // while it is resumed.
        screenTracker.unbindFromActivity(this, fragmentContainerId)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        screenTracker.bindToActivity(this, fragmentContainerId)
        logger.warn("${javaClass.simpleName} onResume")

        // A fresh bag each resume, since onPause cleared the previous one.
        resumeSubscriptions = CompositeDisposable()
        getMainComponent().onViewResumed()
        getComponents().forEach { it.onViewResumed() }

        snackbar?.dismiss()
        snackbar = null
    }

    override fun onStop() {
        logger.warn("${javaClass.simpleName} onStop")
        super.onStop()
    }

    /**
     * The scope id also serves as its qualifier name; the new scope is tracked until onDestroy
     * closes it.
     */
    fun openScope(scopeId: String) {
        koinScopes.add(
            getKoin().createScope(
                scopeId,
                named(scopeId)
            )
        )
    }

    fun Disposable.addCreateSubscription(): Boolean {
        return createSubscriptions.add(this)
    }

    fun Disposable.addResumeSubscription(): Boolean {
        return resumeSubscriptions.add(this)
    }

    /**
     * Null when no NavHostFragment is among the top-level fragments.
     */
    fun getNavHostChildFragments(): List<Fragment>? {
         return supportFragmentManager
            .fragments.firstOrNull { it is NavHostFragment }
            ?.childFragmentManager
            ?.fragments
    }
}

package app.ui.snackbar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation5.NavigationController
import app.navigation5.ThemeProvider
import app.schedulers.SchedulerProvider
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A reusable MviActivity which helps setup the navigation manager
 * and wires up lifecycle events for the viewModel
 */
abstract class MviActivity<ViewEvent : Any, State : Any> : AppCompatActivity(), MviView<ViewEvent, State>, ThemeProvider {

    /**
     * Resolved from Koin when the activity is constructed, so a definition must exist before any
     * subclass is instantiated.
     */
    val themeApplier: NavigationController = get()
    val schedulers: SchedulerProvider = get()

    /**
     * Every scope added here is closed in onDestroy, so scopes created through addScope live
     * exactly as long as the activity.
     */
    val scopes = mutableSetOf<Scope>()

    var disposables = io.reactivex.disposables.CompositeDisposable()

    @Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")
    override fun getThemeResId(): Int? = super<ThemeProvider>.getThemeResId()

    /** The view that the router places this activity's fragment routes in; null when it has none. */
    open val fragmentContainerId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        themeApplier.unbindFromActivity(this, fragmentContainerId)
        setContentView(layoutInflater.inflate(layoutRes, null))
        // Started after the content view exists, so onViewReady and later renders have a view to
        // work on.
        viewModel.start()
        onViewReady(savedInstanceState)
    }

    override fun onDestroy() {
        // The view model is reset before scopes close, so it can still use anything resolved from
        // them.
        viewModel.reset()
        scopes.forEach(Scope::close)
        super.onDestroy()
    }

    // Stop receiving state updates while paused
    override fun onPause() {
        // Clearing on every pause means resume always starts from a single subscription instead of
        // stacking duplicates.
        disposables.clear()
        viewModel.stop()
        themeApplier.unbindFromActivity(this, fragmentContainerId)
        super.onPause()
    }

    // Start receiving state updates again once resumed
    override fun onResume() {
        super.onResume()
        themeApplier.bindToActivity(this, fragmentContainerId)
        // State is delivered on the main thread because render touches views.
        disposables.add(
            viewModel.stateStream
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(this::render)
        )
        // Released only after the subscription is in place, so no state emitted on release is
        // missed.
        viewModel.release()
    }

    open fun onViewReady(savedInstanceState: Bundle?) = MviView.ViewDefaults.attachDefaults(this, savedInstanceState)

    fun addScope(scopeId: String) {
        // The scope id doubles as its qualifier name, so each id must match a scope declared with
        // that name.
        val scope = getKoin().createScope(scopeId, named(scopeId))
        scopes.add(scope)
    }
}

package app.ui.snackbar

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation5.ThemeProvider
import app.schedulers.SchedulerProvider
import app.viewscope.ViewScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get

/**
 * A reusable MviBottomSheet which helps wires up lifecycle events for the viewModel
 */
abstract class MviBottomSheet<vE : Any, S : Any> : BottomSheetDialogFragment(),
    MviView<vE, S>, ThemeProvider {

    private val viewScope = ViewScope()
    val schedulers: SchedulerProvider = get()

    fun disableWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Window animations can only be switched off this way from API level P upwards; older
            // versions keep them.
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    /**
     * Open so subclasses can supply their own ViewScope; onDestroyView clears whichever one is
     * returned.
     */
    open fun getViewScope(): ViewScope {
        return viewScope
    }

    var disposables = CompositeDisposable()

    open fun onViewReady(savedInstanceState: Bundle?) = MviView.ViewDefaults.attachDefaults(this, savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        viewModel.reset()
        // Cleared with the view, so anything tied to the view scope does not outlive the sheet's
        // view.
        getViewScope().clear()
        super.onDestroyView()
    }

    // Stop receiving state updates while paused
    override fun onPause() {
        disposables.clear()
        viewModel.stop()
        super.onPause()
    }

    // Start receiving state updates again once resumed
    override fun onResume() {
        super.onResume()
        // Rendering is moved to the main thread because render touches views.
        disposables.add(
            viewModel.stateStream
                .observeOn(schedulers.mainThreadScheduler)
                .subscribe(this::render)
        )
        // Released after subscribing so state emitted on release reaches render.
        viewModel.release()
    }

    // Turn off the dialog's window animations once it is stopped
    override fun onStop() {
        super.onStop()
        // Runs after super.onStop, once the dialog has been hidden.
        disableWindowAnimations()
    }

    // Start the view model once the view exists
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
        onViewReady(savedInstanceState)
    }
}

package app.ui.snackbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.rx.applySchedulers

/**
 * A reusable MviFragment which helps wires up lifecycle events for the viewModel
 */
abstract class MviFragment<ViewEvent : Any, State : Any> : Fragment(), MviView<ViewEvent, State> {

    var disposables = io.reactivex.disposables.CompositeDisposable()

    open fun onViewReady(savedInstanceState: Bundle?) = MviView.ViewDefaults.attachDefaults(this, savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, parent, false)
    }

    override fun onDestroyView() {
        viewModel.reset()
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
        // applySchedulers sets the threading, so render must be able to run on whatever thread it
        // picks.
        disposables.add(
            viewModel.stateStream
                .applySchedulers()
                .subscribe(this::render)
        )
        // Released only after the subscription exists, so early emissions still reach render.
        viewModel.release()
    }

    // Start the view model once the view exists
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
        onViewReady(savedInstanceState)
    }
}

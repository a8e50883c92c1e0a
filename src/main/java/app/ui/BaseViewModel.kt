package app.ui

import androidx.databinding.a
import app.launch.Launchable
import app.resources2.mergeWithSources
import app.result.EventRelay
import io.reactivex.disposables.b
import io.reactivex.functions.g_2
import io.reactivex.s_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nh.c_2

open class BaseViewModel : a() {

    /**
     * One relay serves both as the observable stream the view subscribes to and as the consumer
     * other code pushes into.
     */
    private val navigator = EventRelay<Launchable>()

    val navigationEvents: s_2<Launchable>
        get() = navigator

    val navigationEventConsumer: g_2<Launchable>
        get() = navigator

    val showErrorSnackBarRelay = c_2.f<Pair<String, Boolean>>()

    /**
     * Each read builds a fresh merge of this model's errors with those of every component model,
     * so subscribers see child errors too.
     */
    val showErrorSnackBar: s_2<Pair<String, Boolean>>
        get() = showErrorSnackBarRelay.mergeWithSources(
            componentViewModelList.map { viewModel -> viewModel.showErrorSnackBar }
        )

    open val componentViewModelList: List<BaseViewModel> = emptyList()

    var aliveDisposables = b()
    var foregroundDisposables = b()

    /**
     * SupervisorJob keeps one failed block from cancelling its sibling blocks; the main dispatcher
     * is only the default.
     */
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun execute(dispatcher: CoroutineDispatcher, block: suspend () -> Unit) {
        viewModelScope.launch(dispatcher) { block() }
    }

    fun io.reactivex.disposables.c_2.disposeOnDestroy() =
        aliveDisposables.b(this)

    fun io.reactivex.disposables.c_2.disposeOnPause() =
        foregroundDisposables.b(this)

    /**
     * Parent resources are released before the children's; the children are walked in list order.
     */
    open fun onDestroyView() {
        aliveDisposables.d()
        componentViewModelList.forEach { viewModel ->
            viewModel.onDestroyView()
        }
        // Cancelling the scope is final: blocks passed to execute after this never run, and
        // onViewCreated does not make a new scope.
        viewModelScope.coroutineContext.cancel()
    }

    open fun onViewCreated() {
        // A fresh container is needed because the old one was disposed in onDestroyView and would
        // dispose anything added to it at once.
        aliveDisposables = b()
        componentViewModelList.forEach { viewModel ->
            viewModel.onViewCreated()
        }
    }

    open fun onViewResumed() {
        // Replaced on every resume since onViewPaused disposed the previous container.
        foregroundDisposables = b()
        componentViewModelList.forEach { viewModel ->
            viewModel.onViewResumed()
        }
    }

    open fun onViewPaused() {
        foregroundDisposables.d()
        componentViewModelList.forEach { viewModel ->
            viewModel.onViewPaused()
        }
    }

    fun sendNavigationEvent(navigationEvent: Launchable) {
        navigator.accept(navigationEvent)
    }
}

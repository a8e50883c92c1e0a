package com.aldenor.ui.base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the screens: forwards the view lifecycle to [viewModel] and [viewModels], releases the
 * subscriptions added with [addDisposable] while resumed when the screen pauses (those added before, with its view), and hands back presses to
 * [backAction] (or else [dismissAction]) when the screen sets one.
 */
abstract class BaseFragment : Fragment() {

    abstract val viewModel: BaseViewModel

    /** Further view models of the screen's components; they get the same lifecycle calls. */
    open val viewModels: List<BaseViewModel> = emptyList()

    open val backAction: (() -> Unit)? = null

    open val dismissAction: (() -> Unit)? = null

    /** Offered as the action of the error snackbar when set. */
    open val retryAction: (() -> Unit)? = null

    private val pauseDisposables = CompositeDisposable()

    private val viewDisposables = CompositeDisposable()

    private fun allViewModels(): List<BaseViewModel> = listOf(viewModel) + viewModels

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val action = backAction ?: dismissAction
        if (action != null) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() = action()
                }
            )
        }
        allViewModels().forEach { it.onViewCreated() }
    }

    override fun onResume() {
        super.onResume()
        allViewModels().forEach { it.onViewResumed() }
    }

    override fun onPause() {
        pauseDisposables.clear()
        allViewModels().forEach { it.onViewPaused() }
        super.onPause()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        allViewModels().forEach { it.onDestroyView() }
        super.onDestroyView()
    }

    /** Kept until the screen pauses; one added before the screen resumes (its view's set-up) is kept across pauses, until the view goes. */
    fun addDisposable(disposable: Disposable) {
        if (isResumed) pauseDisposables.add(disposable) else viewDisposables.add(disposable)
    }

    fun addDisposableUntilPause(disposable: Disposable) {
        pauseDisposables.add(disposable)
    }

    fun disposeOnPause(disposable: Disposable) = addDisposableUntilPause(disposable)

    @JvmName("disposeOnPauseExtension")
    fun Disposable.disposeOnPause() = addDisposableUntilPause(this)

    fun Disposable.track() = addDisposable(this)

    /** A member, so that screens can pass it as `::navigate`. */
    fun navigate(directions: NavDirections) = findNavController().navigate(directions)

    fun showError(message: String) {
        val view = view ?: return
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        retryAction?.let { retry -> snackbar.setAction(com.aldenor.app.R.string.retryButton) { retry() } }
        snackbar.show()
    }
}

package com.aldenor.octopus.util

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.PausableMonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.compositionContext
import androidx.compose.ui.platform.j0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Helper class for rendering Compose previews in View layouts.
 */
internal class ComposeLayoutPreviewHelper(private val view: AbstractComposeView) {
    private val savedStateOwner = SavedStateOwner()
    private val viewModelOwner = PreviewViewModelStoreOwner()

    init {
        // Set up lifecycle and state ownership for the Compose view
        view.setViewTreeLifecycleOwner(savedStateOwner)
        view.setViewTreeSavedStateRegistryOwner(savedStateOwner)
        view.setViewTreeViewModelStoreOwner(viewModelOwner)
    }

    /**
     * Installs a Recomposer for the Compose view to enable Compose content rendering.
     */
    internal fun installRecomposer(
        rootView: View = view,
        lifecycleOwner: LifecycleOwner = savedStateOwner
    ): Recomposer {
        val recomposer = createViewTreeRecomposer(lifecycleOwner)
        rootView.installRecomposerForView(recomposer)
        return recomposer
    }

    /**
     * Installs a Recomposer as the composition context of the root view.
     * The composition context is cleared again once the Recomposer has finished,
     * unless the view was detached before.
     */
    private fun View.installRecomposerForView(recomposer: Recomposer) {
        compositionContext = recomposer
        // The cleanup coroutine runs on the view's own handler, so handler must be non-null here;
        // the view is expected to be attached when this is called.
        val cleanupJob = GlobalScope.launch(this.handler.asCoroutineDispatcher("windowRecomposer cleanup").immediate) {
            try {
                // Suspends until the Recomposer has shut down and its jobs are complete.
                recomposer.join()
            } finally {
                // Clear the composition context when the Recomposer is no longer needed
                if (compositionContext === recomposer) {
                    compositionContext = null
                }
            }
        }
        // Detaching cancels the cleanup job, so the composition context is then left as it is
        // rather than cleared.
        addOnAttachStateChangeListener(ViewDetachCleanupListener(cleanupJob))
    }

    /**
     * Creates a Recomposer that is tied to the given lifecycle owner's lifecycle.
     */
    private fun createViewTreeRecomposer(lifecycleOwner: LifecycleOwner): Recomposer {
        val uiContext = j0_2.m.a()
        val animationScale = uiContext[MonotonicFrameClock]
        // Without a frame clock in the UI context no pausable clock is created and the Recomposer
        // runs on the UI context alone.
        val reusableCompositionLifecycleHost = if (animationScale != null) {
            // The clock starts paused and only ticks once the lifecycle reaches ON_START.
            PausableMonotonicFrameClock(animationScale).apply { d() }
        } else null

        val recomposerContext = uiContext + (reusableCompositionLifecycleHost ?: EmptyCoroutineContext)
        val uiCoroutineScope = CoroutineScope(recomposerContext)
        val recomposer = Recomposer(recomposerContext)

        // Run the Recomposer and its frame clock along with the lifecycle events
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    // UNDISPATCHED starts the recompose loop at once within the observer callback
                    // instead of waiting for the next dispatch.
                    Lifecycle.Event.ON_CREATE -> uiCoroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                        recomposer.runRecomposeAndApplyChanges()
                    }

                    Lifecycle.Event.ON_START -> {
                        // Frames are produced only between ON_START and ON_STOP.
                        reusableCompositionLifecycleHost?.f()
                    }

                    Lifecycle.Event.ON_STOP -> {
                        reusableCompositionLifecycleHost?.d()
                    }

                    // The recompose loop and its scope end together with the owner's lifecycle.
                    Lifecycle.Event.ON_DESTROY -> recomposer.T()
                    else -> {}
                }
            }
        )
        return recomposer
    }

    private class ViewDetachCleanupListener(
        private val job: Job
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Do nothing, the cleanup job is already active when attached
        }

        override fun onViewDetachedFromWindow(view: View) {
            // The listener removes itself, so a later re-attach does not cancel a job again.
            view.removeOnAttachStateChangeListener(this)
            job.cancel()
        }
    }

    private class SavedStateOwner : SavedStateRegistryOwner {
        private val lifecycleRegistry = LifecycleRegistry(this)
        private val savedStateController = SavedStateRegistryController.create(this)

        init {
            // Saved state must be restored before the lifecycle moves past INITIALIZED, so this
            // precedes the state change.
            savedStateController.d(Bundle())
            // Jumping straight to RESUMED sends ON_CREATE, ON_START and ON_RESUME in order to any
            // observers added later.
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }

        override val savedStateRegistry: SavedStateRegistry
            get() = savedStateController.savedStateRegistry

        override val lifecycle: LifecycleRegistry
            get() = lifecycleRegistry
    }

    private class PreviewViewModelStoreOwner : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }
}

/*
 * Shows a bottom sheet dialog drawn by Compose, redrawn from a StateStore's state stream and
 * starting from the store's current state. The store is started once the view exists and reset
 * when the view is destroyed. It is also stopped on pause and released on resume, so each callback
 * pairs with its opposite. The composition is disposed with the view's lifecycle owner rather than
 * the fragment's.
 */
package app.ui.snackbar

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.theme.OctopusTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseComposeBottomSheetFragment<ViewEvent, State : Any> : BottomSheetDialogFragment() {

    abstract val viewModel: StateStore<ViewEvent, State>

    abstract val content: @Composable (State) -> Unit

    /**
     * Acts only on API 28 and later, and does nothing if the dialog or its window is null; onStop
     * calls it after super.onStop.
     */
    private fun disableAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            OctopusTheme {
                val state by viewModel.stateStream.subscribeAsState(viewModel.state)
                content.invoke(state)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
    }

    override fun onDestroyView() {
        viewModel.reset()
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.release()
    }

    override fun onStop() {
        super.onStop()
        disableAnimations()
    }
}

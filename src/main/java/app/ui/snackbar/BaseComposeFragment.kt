/*
 * Renders a fragment's UI through Compose from a StateStore's state stream, seeded with the
 * store's current state and wrapped in OctopusTheme. The store is started in onViewCreated once
 * the view is built and reset in onDestroyView before super. It is stopped on pause and released
 * on resume.
 */
package app.ui.snackbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.ui.theme.OctopusTheme

abstract class BaseComposeFragment<ViewEvent, State : Any> : Fragment() {

    abstract val viewModel: StateStore<ViewEvent, State>

    abstract val content: @Composable (State) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposing on the view tree lifecycle ties the composition to the fragment's view. It
        // ends when the view is destroyed, and a new one is made if the view is recreated.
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
}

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

/**
 * Fragment version of the Compose base. start is called in onViewCreated and reset in
 * onDestroyView, so the store follows the view lifecycle and not the fragment's.
 */
abstract class BaseComposeFragment<ViewEvent, State : Any> : Fragment() {

    abstract fun getViewModel(): StateStore<ViewEvent, State>

    abstract fun getContent(): @Composable (State) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view is destroyed, which matches the reset in
        // onDestroyView.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            OctopusTheme {
                val state by getViewModel().stateStream.subscribeAsState(getViewModel().state)
                getContent().invoke(state)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().start()
    }

    override fun onDestroyView() {
        getViewModel().reset()
        super.onDestroyView()
    }

    override fun onPause() {
        getViewModel().stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getViewModel().release()
    }
}

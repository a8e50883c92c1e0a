/*
 * Hosts a Compose screen driven by a StateStore: onCreate renders `content` inside OctopusTheme
 * from the store's state stream, seeded with its current state, and then calls start. The
 * lifecycle callbacks drive the store and the router together. Pause stops the store and unbinds
 * the router. Resume binds the router and then calls release. Destroy calls reset before closing
 * every Scope held in pendingSubscriptions.
 */
package app.ui.snackbar

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import app.navigation5.NavigationController
import app.ui.theme.OctopusTheme
import org.koin.android.ext.android.get
import org.koin.core.scope.Scope

abstract class BaseComposeActivity<ViewEvent, State : Any> : AppCompatActivity() {

    protected val router: NavigationController = get()
    private val pendingSubscriptions: MutableSet<Scope> = mutableSetOf()

    abstract val viewModel: StateStore<ViewEvent, State>

    abstract val content: @Composable (State) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.unbindFromActivity(this, null)

        setContent {
            OctopusTheme {
                val state by viewModel.stateStream.subscribeAsState(viewModel.state)
                content.invoke(state)
            }
        }
        // start runs after setContent, so the composition is already set up before the store
        // begins.
        viewModel.start()
    }

    override fun onDestroy() {
        viewModel.reset()

        pendingSubscriptions.forEach { it.close() }
        super.onDestroy()
    }

    override fun onPause() {
        viewModel.stop()
        router.unbindFromActivity(this, null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        router.bindToActivity(this, null)
        viewModel.release()
    }
}

/*
 * Hosts the thank-you screen by rendering TorreTixThankYouScreen from the view model's state and
 * turning back clicks into BackClicked events. Once the view exists, it forwards the vehicle code
 * from its arguments.
 */
package app.torretix.thankyou

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

public class TorreTixThankYouFragment :
    BaseComposeFragment<TorreTixThankYouEvent, TorreTixThankYouScreenState>() {

    override val viewModel: TorreTixThankYouViewModel by viewModel()

    override val content: @Composable (TorreTixThankYouScreenState) -> Unit = {
        TorreTixThankYouScreen(it, onBackClick = { viewModel.sendEvent(TorreTixThankYouEvent.BackClicked) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, no event is sent and the title stays empty. If the key is missing,
        // getInt returns 0.
        arguments?.let {
            val vehicleCode = it.getInt("vehicleCode")
            viewModel.sendEvent(TorreTixThankYouEvent.VehicleCodeReceived(vehicleCode))
        }
    }

    public companion object
}

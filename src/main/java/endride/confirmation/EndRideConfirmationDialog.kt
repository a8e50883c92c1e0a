/*
 * Shows the end-ride confirmation as a bottom sheet that its view model drives. The caller puts a
 * vehicle in the arguments, and setArguments hands it to the view model to build the state.
 * onResume then subscribes to the state stream, which fills the animation, title and description,
 * and to the result stream, which dismisses the sheet. The confirm button confirms and closes the
 * sheet directly, while the cancel button goes through the view model's result stream.
 */
package endride.confirmation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import com.aldenor.shell.model.Vehicle
import app.resources2.setBottomSheetHeightFraction
import endride.R
import app.result.subscribeOnNext
import app.resources.DialogTheme
import app.ui.BaseBottomSheetDialog
import org.koin.android.ext.android.getKoin

/**
 * Suppresses the warning for the String-only getParcelable call in setArguments, which newer
 * Android releases deprecate.
 */
@Suppress("DEPRECATION")
class EndRideConfirmationDialog : BaseBottomSheetDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the shared dialog theme; setStyle has to run in onCreate, before onCreateDialog
        // builds the dialog.
        setStyle(STYLE_NORMAL, DialogTheme.THEME)
    }

    /**
     * Koin resolves this when the fragment is constructed, with no qualifier and no parameters, so
     * it already exists when setArguments uses it.
     */
    override val screen: EndRideConfirmationViewModel =
        getKoin().get(EndRideConfirmationViewModel::class, null, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Expands only once the dialog is shown; the cast assumes the dialog built by the base
            // sheet is a BottomSheetDialog.
            setOnShowListener { di ->  // Get the BottomSheetDialog object
                (di as BottomSheetDialog).expandBottomSheet()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_end_ride_confirmation, container, false)

    override fun onResume() {
        super.onResume()
        // The relay replays its latest state, so a state loaded earlier in setArguments is
        // rendered as soon as this subscribes.
        screen.stateStream.subscribeOnNext(::render).addCreateSubscription()
        // Any emission closes the sheet, and the cancel button reaches here through emitDismiss.
        screen.resultStream.subscribeOnNext { dismiss() }.addCreateSubscription()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Dismisses right after confirming, without waiting on the result stream, while the view
        // model's ride-end tracking runs asynchronously.
        view.findViewById<OctopusButtonPrimary>(R.id.end_ride_confirmation_confirm_button).setOnClickListener {
            screen.confirmEndRide()
            dismiss()
        }
        view.findViewById<OctopusButtonSecondary>(R.id.end_ride_confirmation_cancel_button).setOnClickListener {
            screen.emitDismiss()
        }
    }

    private fun render(state: EndRideConfirmationState) {
        with(requireView()) {
            val animationView = findViewById<LottieAnimationView>(R.id.end_ride_confirmation_animation)
            // A null animation, as in the lock and default texts, leaves the animation view
            // untouched.
            state.animation?.let {
                animationView.visibility = View.VISIBLE
                animationView.setAnimation(it)
            }
            findViewById<TextView>(R.id.end_ride_confirmation_title).text = state.parkingTitleText
            findViewById<TextView>(R.id.end_ride_confirmation_description).text = state.parkingDescriptionText
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A missing bundle or vehicle entry throws, so arguments without a vehicle are rejected at
        // once, and the relay keeps the built state until onResume subscribes.
        val vehicle: Vehicle =
            (args?.getParcelable(BUNDLE_KEY_VEHICLE) as Vehicle?)
                ?: throw IllegalArgumentException("Vehicle argument must be present")

        screen.loadVehicleState(vehicle)
    }

    companion object {
        private const val BUNDLE_KEY_VEHICLE = "vehicle"

        private fun BottomSheetDialog.expandBottomSheet() {
            // Sizes the sheet with a fraction of 0.99 through setBottomSheetHeightFraction each
            // time it is shown.
            setBottomSheetHeightFraction(0.99)
        }
    }
}

package app.velratro.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.velratro.VelraTroConfirmationScreen
import app.velratro.VelraTroListener
import app.velratro.VelraTroResponse
import app.velratro.VelraTroStateImpl
import com.aldenor.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import wt.VelraTroEventRelay

/**
 * The no-parking-zone prompt of an end ride the platform refused but lets the rider override: the
 * answer is kept for the ride ([VelraTroStateImpl]) and sent on ([VelraTroEventRelay]); the listener
 * of the scope named by "scopeId", where one is bound, is told when the prompt shows and closes.
 */
class VelraTroFragment : BottomSheetDialogFragment() {
    private val velraTroState: VelraTroStateImpl by inject()
    private val confirmationScreen: VelraTroConfirmationScreen by inject()
    private val velraTroEventRelay: VelraTroEventRelay by inject()

    private val velraTroContext by lazy {
        VelraTroListener.VelraTroContext(
            requireNotNull(requireArguments().getString("rideId")),
            requireArguments().getBoolean("fromMandatoryEndRidePicture")
        )
    }

    private val listener: VelraTroListener? by lazy {
        getKoin().getScopeOrNull(requireNotNull(requireArguments().getString("scopeId")))?.getOrNull()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.velra_tro_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rideId = velraTroContext.rideId
        confirmationScreen.onViewed(rideId, null)
        listener?.onVelraTroShown(velraTroContext)
        // The prompt closes before the answer goes on: it is on the back stack, and closing it pops
        // whatever the answer opened after it (the zone error sheet).
        view.findViewById<Button>(R.id.velraTroInNpzButton).setOnClickListener {
            confirmationScreen.onInNpzClicked(rideId, null)
            velraTroState.saveUserResponse(VelraTroResponse.I_AM_INSIDE_NO_PARKING_ZONE, rideId)
            dismiss()
            velraTroEventRelay.reportVelraTroError(velraTroContext)
        }
        view.findViewById<Button>(R.id.velraTroParkHereButton).setOnClickListener {
            confirmationScreen.onICanParkHereClicked(rideId, null)
            velraTroState.saveUserResponse(VelraTroResponse.I_CAN_PARK_HERE, rideId)
            dismiss()
            velraTroEventRelay.requestEndRide(velraTroContext)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onVelraTroDismissed(velraTroContext)
    }
}

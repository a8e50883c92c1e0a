package com.aldenor.app

import android.os.Bundle
import androidx.navigation.NavDirections

/** The global actions of the navigation graph `res/xml/id_verification_flow_graph.xml`. */
class IdVerificationFlowGraphDirections private constructor() {

    /** Opens the status screen, which starts the verification. */
    data class ActionStartVerification(private var isFromVehicleCard: Boolean = false) : NavDirections {
        override val actionId: Int get() = R.id.action_start_verification

        override val arguments: Bundle get() = Bundle().apply { putBoolean("isFromVehicleCard", isFromVehicleCard) }

        fun setIsFromVehicleCard(value: Boolean): ActionStartVerification = apply { isFromVehicleCard = value }
    }

    companion object {
        @JvmStatic
        fun actionStartVerification(): ActionStartVerification = ActionStartVerification()
    }
}

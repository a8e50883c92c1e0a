package com.aldenor.app.ui.shop.packages.result

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The result's action in packages_flow_graph (what the Navigation safe-args plugin writes): the Rheinbahn redeem
 * screen.
 */
class PackagesResultFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToRheinbahnRedeemFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_rheinbahn_redeem_fragment)
    }
}

/*
 * Shared factory returning a new RideRefundedBottomSheetFragment as a DialogFragment on each call.
 */
package com.aldenor.legacy.ui.map

import androidx.fragment.app.DialogFragment
import ride.refunded.ui.RideRefundedBottomSheetFragment

object RideRefundedSheetFactory : () -> DialogFragment {
    override fun invoke(): DialogFragment = RideRefundedBottomSheetFragment()
}

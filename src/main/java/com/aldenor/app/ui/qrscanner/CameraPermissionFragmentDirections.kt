package com.aldenor.app.ui.qrscanner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The actions of CameraPermissionFragment in qr_scanner_graph (what the Navigation safe-args plugin writes).
 */
class CameraPermissionFragmentDirections private constructor() {
    companion object {
        fun actionToQrScannerFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_qr_scanner_fragment)
    }
}

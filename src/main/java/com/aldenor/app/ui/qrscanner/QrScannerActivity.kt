package com.aldenor.app.ui.qrscanner

import app.ui.snackbar.MviView
import app.ui.snackbar.SimpleMviActivity
import com.aldenor.app.R

/**
 * The QR scanner's host: the router places the scanner (`app.qrscanner2.QrScannerFragment`, with
 * its input data) in its container.
 */
class QrScannerActivity : SimpleMviActivity() {
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_qr_scanner)

    override val fragmentContainerId: Int = R.id.qr_scanner_fragment_container

    override fun getTrackingName() = "QrScannerActivity"
}

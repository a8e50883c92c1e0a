package com.aldenor.payment.zalvono.nfcscan.model

import com.aldenor.shell.R

/**
 * State of the card scan screen: its image (null: the screen's own), title and text, and whether
 * the dialog asking to turn NFC on is shown.
 */
data class NfcScanState(
    val image: Int? = null,
    val titleRes: Int = R.string.nfc_scan_title,
    val descriptionRes: Int = R.string.nfc_scan_description,
    val isNfcDialogShown: Boolean = false,
)

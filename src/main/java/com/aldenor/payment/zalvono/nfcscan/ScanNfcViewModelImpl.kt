package com.aldenor.payment.zalvono.nfcscan

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.payment.zalvono.nfcscan.model.NfcScanState
import com.aldenor.shell.R

/**
 * Asks for a card to be held to the phone; while the card read runs (enabled) it says so. On each
 * resume it checks the phone's NFC: off (or no NFC at all) shows the dialog leading to the settings.
 */
class ScanNfcViewModelImpl(
    private val context: Context,
) : BaseUdfViewModel<Unit, NfcScanState>(NfcScanState()), ScanNfcViewModel {

    override val screenName = "ScanNfcViewModel"

    override fun handleViewEvent(event: Unit) = Unit

    override fun setEnabled(enabled: Boolean) {
        updateState {
            if (enabled) it.copy(titleRes = R.string.nfc_scan_reading_title, descriptionRes = R.string.nfc_scan_reading_description)
            else it.copy(titleRes = R.string.nfc_scan_title, descriptionRes = R.string.nfc_scan_description)
        }
    }

    override fun resetScan() {
        updateState { NfcScanState(isNfcDialogShown = it.isNfcDialogShown) }
    }

    override fun onGoToSettingsClicked() {
        updateState { it.copy(isNfcDialogShown = false) }
        context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onNfcDisabledDialogCancelClicked() {
        updateState { it.copy(isNfcDialogShown = false) }
    }

    override fun onViewResumed() {
        val nfcOn = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
        updateState { it.copy(isNfcDialogShown = !nfcOn) }
    }
}

/*
 * Actions the card scan screen sends its view model, alongside the state it inherits from
 * StateStore.
 */
package com.aldenor.payment.zalvono.nfcscan

import app.ui.snackbar.StateStore
import com.aldenor.payment.zalvono.nfcscan.model.NfcScanState

/** The card scan screen's view model. */
interface ScanNfcViewModel : StateStore<Unit, NfcScanState> {
    fun setEnabled(enabled: Boolean)

    fun resetScan()

    fun onGoToSettingsClicked()

    fun onNfcDisabledDialogCancelClicked()

    fun onViewResumed()
}

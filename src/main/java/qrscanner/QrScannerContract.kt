package qrscanner

import scanresult.ScanResult

/**
 * The QR scanner session, as the screens that read codes see it.
 */
interface QrScannerContract {
    fun parseQrCode(qrCode: String): ScanResult
}

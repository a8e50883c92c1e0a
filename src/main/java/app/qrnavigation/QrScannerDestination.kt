package app.qrnavigation

import com.aldenor.shell.model.QrScannerInputData
import routes.RouteTag

/**
 * Opens the QR scanner with [inputData].
 */
data class QrScannerDestination(val inputData: QrScannerInputData) : RouteTag

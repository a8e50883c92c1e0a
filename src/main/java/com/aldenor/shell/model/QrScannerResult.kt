package com.aldenor.shell.model

/**
 * What a QR scan gives back to the screen that opened the scanner: the scanned vehicle, or a
 * failed scan.
 */
sealed class QrScannerResult(val qrScannerOpenedSource: QrScannerOpenedSource) {
    class Success(
        val vehicle: Vehicle,
        val isTwoStepsStartRide: Boolean = false,
        openedFrom: QrScannerOpenedSource,
    ) : QrScannerResult(openedFrom)

    class Failure(openedFrom: QrScannerOpenedSource) : QrScannerResult(openedFrom)
}

package scanresult

/**
 * What a scanned QR code says: a vehicle code, or a code that is not one of ours.
 */
sealed class ScanResult {
    data class Code(val code: Int) : ScanResult()

    object NotOurVehicle : ScanResult()
}

package scanresult

/**
 * The scan result defaults that the QR scanner module hands out (one object for every lookup).
 */
object ScanResultDefaults

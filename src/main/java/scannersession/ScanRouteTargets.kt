package scannersession

/**
 * The route targets the QR scanner feature registers (`FeatureRouteRegistry`).
 */
enum class ScanRouteTargets {
    DEFAULT
}

/*
 * Callback for a chosen vehicle code; the deeplink flag defaults to false.
 */
package quaravan

interface VehicleCodeListener {
    fun onVehicleCodeSelected(vehicleCode: Int, isLocalDeeplink: Boolean = false)
}

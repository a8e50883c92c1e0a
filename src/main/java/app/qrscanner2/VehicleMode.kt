/*
 * Vehicle modes First and Second, each holding an integer vehicle code.
 */
package app.qrscanner2

sealed class VehicleMode(val vehicleCode: Int) {
    class First(vehicleCode: Int) : VehicleMode(vehicleCode)

    class Second(vehicleCode: Int) : VehicleMode(vehicleCode)
}

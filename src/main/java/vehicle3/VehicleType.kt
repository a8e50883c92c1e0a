/*
 * Sealed vehicle type whose one variant holds three Ints and a ride callback.
 */
package vehicle3

sealed class VehicleType {
  data class VehicleTypeItem (
    val drawable: Int,
    val title: Int,
    val detail: Int,
    val howToRide: (() -> Unit)
  ) : VehicleType() {
    fun performHowToRide() {
      howToRide.invoke()
    }
  }
}

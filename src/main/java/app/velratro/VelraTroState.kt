/*
 * Public check of a ride's stored answer, plus a reset.
 */
package app.velratro

interface VelraTroState {
    fun isParkHereChosen(rideId: String): Boolean

    fun clear()
}

/*
 * Callbacks for when VelraTro is shown and when it is dismissed, each given the ride context.
 */
package app.velratro

interface VelraTroListener {
    data class VelraTroContext(
        val rideId: String,
        val fromMandatoryEndRidePicture: Boolean
    )

    fun onVelraTroShown(context: VelraTroContext)

    fun onVelraTroDismissed(context: VelraTroContext)
}

package deeplink

/** Acts on the deep links DeepLinkActions recorded (and clears them). */
interface DeepLinkHandler {
    fun startRadarFlow()
}

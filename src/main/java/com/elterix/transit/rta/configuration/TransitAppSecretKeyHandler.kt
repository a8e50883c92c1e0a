package com.elterix.transit.rta.configuration

/** Gives the app secret for the SDK id it is asked about. */
fun interface TransitAppSecretKeyHandler {
    fun getAppSecretKey(sdkId: String): String
}

/*
 * Persists the app token as JSON in DigitalStorage under the "APP_TOKEN" key, using the shared
 * TransitApiClient Gson in both directions. It overrides the AuthTokenInterceptor hooks for
 * reading the cached token back and for caching a new one, and it logs parse failures instead of
 * throwing them.
 */
package unnamed

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.elterix.logan.Logan
import com.elterix.transit.rta.api.AppToken
import com.elterix.transit.rta.utils.DigitalStorage

class DiskAppTokenStorage : AuthTokenInterceptor() {

    private class AppTokenType : TypeToken<AppToken>()

    override fun readTokenFromDisk(): AppToken? {
        val lastJson = DigitalStorage.getInstance().getString("APP_TOKEN")
        var appToken: AppToken? = null
        try {
            // Malformed stored JSON surfaces as a JsonParseException, which is logged, so the
            // method returns null instead of throwing.
            appToken = TransitApiClient.GSON.fromJson(lastJson, AppTokenType().type)
        } catch (e: JsonParseException) {
            Logan.debug("getAppTokenFromDisk has an exception:" + e.message)
        }
        return appToken
    }

    override fun cacheToken(appToken: AppToken?) {

        var json: String? = null
        try {
            json = TransitApiClient.GSON.toJson(appToken)
        } catch (e: JsonParseException) {
            Logan.debug("SaveAppTokenToDisk has an exception:" + e.message)
        }

        // If serialization failed, json stays null and the previously stored token is left in
        // place.
        if (null != json) DigitalStorage.getInstance().putString("APP_TOKEN", json)
    }
}

/*
 * Sends parking failures to analytics under the "Parking" screen. trackError records one event and
 * attaches a readable message built from the throwable's type.
 */
package parking

import analytics2.AnalyticsEvent
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import app.camera4.AnalyticsScreen
import retrofit2.HttpException

internal class ParkingErrorReporter : AnalyticsScreen() {

    override val screenName: String = "Parking"

    /**
     * An ApiError gives its code as is, and an HttpException gives text such as "Http error: 404".
     * Any other throwable uses its message, or toString when the message is null.
     */
    private fun errorMessage(e: Throwable) =
        when (e) {
            is ApiError -> e.code
            is HttpException -> "Http error: ${e.code()}"
            is NetworkError -> "Network error: ${e.errorCode} (${e.name})"
            else -> e.message ?: e.toString()
        }

    private fun AnalyticsEvent.putErrorMessage(e: Throwable) {
        putExtra(
            key = "error_message",
            value = errorMessage(e)
        )
    }

    fun trackError(error: Throwable) {
        track("VPS Parking Spot Not Found") {
            putErrorMessage(error)
        }
    }

}

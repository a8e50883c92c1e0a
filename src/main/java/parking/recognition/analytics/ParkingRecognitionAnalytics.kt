/*
 * Records parking-recognition user events through the track function inherited from
 * AnalyticsScreen, under the screen name "Usage". Each public method sends one fixed event name.
 * Some also attach a single extra whose value comes from an enum's trackingValue or, for failed
 * uploads, from describeError. Two constants can share a string, such as
 * "insufficient_information", while the extra key (source or decision) keeps them apart.
 */
package parking.recognition.analytics

import app.camera4.AnalyticsScreen
import app.rental.RideError
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError

class ParkingRecognitionAnalytics : AnalyticsScreen() {
    enum class CaptureMethod(val trackingValue: String) {
        AUTOMATIC("automatic"),
        MANUAL("manual"),
    }

    enum class PictureSource(val trackingValue: String) {
        BAD_PARKING("bad_parking"),
        INSUFFICIENT_INFORMATION("insufficient_information"),
        INTERNET_ERROR("internet_error"),
    }

    enum class Decision(val trackingValue: String) {
        GOOD_PARKING("good_parking"),
        IMPROVABLE_PARKING("improvable_parking"),
        INSUFFICIENT_INFORMATION("insufficient_information"),
        BAD_PARKING("bad_parking"),
        NOT_AVAILABLE("not_available"),
    }

    override val screenName = "Usage"

    /**
     * Turns an upload failure into one string for the error_message extra. The when checks
     * RideError before ApiError, so RideError wins for an error that matches both.
     */
    private fun describeError(error: Throwable): String {
        return when (error) {
            is RideError -> {
                if (error is RideError.PaymentMethodNotWorking) {
                    // Prefers the subcode and falls back to the code when the subcode is null.
                    error.subcode ?: error.code
                } else {
                    error.apiErrorCode
                }
            }

            is ApiError -> {
                error.code
            }

            is NetworkError -> {
                "Network error: " + error.errorCode + " (" + error.name + ")"
            }

            else -> {
                // Any other throwable reports its message, or toString when the message is null.
                error.message ?: error.toString()
            }
        }
    }

    fun trackFlashlightOff(method: CaptureMethod) {
        track("Parking Recognition - Flashlight Turned Off") {
            putExtra(
                "method",
                method.trackingValue
            )
        }
    }

    fun trackFlashlightOn(method: CaptureMethod) {
        track("Parking Recognition - Flashlight Turned On") {
            putExtra(
                "method",
                method.trackingValue
            )
        }
    }

    fun trackEducationViewed() {
        track("Parking Education Viewed")
    }

    fun trackPictureTaken() {
        track("Parking Recognition - Picture Taken")
    }

    fun trackPictureUploadSuccessful() {
        track("Parking Recognition - Picture Upload Successful")
    }

    fun trackPictureUploadFailed(error: Throwable) {
        track("Parking Recognition - Picture Upload Unsuccessful") {
            putExtra(
                "error_message",
                describeError(error)
            )
        }
    }

    fun trackReparkClicked() {
        // The source extra is fixed to bad_parking on every call.
        track("Parking Recognition - Repark Vehicle Clicked") {
            putExtra(
                "source",
                PictureSource.BAD_PARKING.trackingValue
            )
        }
    }

    fun trackResultViewed(decision: Decision) {
        track("Parking Recognition Result Viewed") {
            putExtra(
                "decision",
                decision.trackingValue
            )
        }
    }

    fun trackRetakeClicked(source: PictureSource) {
        track("Parking Recognition - Retake Picture Clicked") {
            putExtra(
                "source",
                source.trackingValue
            )
        }
    }

    fun trackRecognitionViewed() {
        track("Parking Recognition Viewed")
    }
}

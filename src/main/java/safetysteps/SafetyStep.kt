package safetysteps

import androidx.annotation.StringRes
import com.aldenor.app.R

/** The pages of the paired vehicle's safety presentation: each one's title and text. */
enum class SafetyStep(@StringRes val title: Int, @StringRes val text: Int) {
    HELMET(R.string.safety_step_helmet_title, R.string.safety_step_helmet_text),
    START_RIDE(R.string.safety_step_start_ride_title, R.string.safety_step_start_ride_text),
    ACCELERATE(R.string.safety_step_accelerate_title, R.string.safety_step_accelerate_text),
    STOP_RIDE_OKAI(R.string.safety_step_stop_ride_title, R.string.safety_step_stop_ride_text),
    PARK(R.string.safety_step_park_title, R.string.safety_step_park_text)
}

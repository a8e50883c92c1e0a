package haptics

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** A short vibration, as the game gives one for each task passed. */
class VibrationHelper(context: Context) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    fun vibrate() {
        vibrator?.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}

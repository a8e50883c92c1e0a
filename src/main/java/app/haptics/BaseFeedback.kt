/*
 * Abstract base that keeps a context, vibrator and audio manager privately, with an empty
 * companion object.
 */
package app.haptics

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator

abstract class BaseFeedback(
    private val context: Context,
    private val vibrator: Vibrator,
    private val audioManager: AudioManager
) {

    companion object

}

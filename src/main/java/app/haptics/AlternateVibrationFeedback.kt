/*
 * Subclass of BaseFeedback that passes its vibrator, context and audio manager straight through.
 */
package app.haptics

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator

class AlternateVibrationFeedback(private val vibrator: Vibrator, context: Context, audioManager: AudioManager) :
    BaseFeedback(context, vibrator, audioManager)

/*
 * Subclass of BaseFeedback that forwards its vibrator, context and audio manager unchanged.
 */
package app.haptics

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator

class VibrationFeedback(private val vibrator: Vibrator, context: Context, audioManager: AudioManager) :
    BaseFeedback(context, vibrator, audioManager)

package app.entrypoint

import android.content.Context

/**
 * The map header's entry point draws the rider's eye until it has been tapped once; kept on the
 * device, so it stays quiet after that.
 */
class EntryPointWidgetAnimationUseCase(context: Context) {

    private val preferences = context.getSharedPreferences("entry_point_widget", Context.MODE_PRIVATE)

    fun isAnimationEnabled(): Boolean = !preferences.getBoolean(KEY_SHOWN, false)

    fun markAnimationShown() {
        preferences.edit().putBoolean(KEY_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_SHOWN = "animation_shown"
    }
}

package ride.prompt

import android.content.Context

/** Built for the game's task screen with the app context; nothing calls a member of it. */
class ShakeDetector(context: Context)

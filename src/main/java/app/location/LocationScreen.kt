package app.location

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** The location permission screen, opened for a result that comes back to the caller's launcher. */
interface LocationScreen {
    fun navigate(launcher: ActivityResultLauncher<Intent>, destination: Destination)

    sealed class Destination {
        /** Asks for the permission, then goes back to the caller. */
        class Back(val canGoBack: Boolean) : Destination()
    }
}

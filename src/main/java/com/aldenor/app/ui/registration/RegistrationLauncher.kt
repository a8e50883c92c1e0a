package com.aldenor.app.ui.registration

import android.content.Context

/** Opens the registration (or sign-in) screens from a screen of the signed-in app: runs the caller's navigation to them. */
object RegistrationLauncher {
    fun launch(context: Context, launch: () -> Unit) {
        launch()
    }
}

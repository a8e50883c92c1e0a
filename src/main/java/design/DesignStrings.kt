package design

import com.aldenor.app.R

/** String resources of the design system's components. */
object DesignStrings {
    /** The label of a notification's action that dismisses it. */
    val snackbarAction: Int = R.string.snackbar_action
}

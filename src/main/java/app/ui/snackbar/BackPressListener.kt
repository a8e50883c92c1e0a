package app.ui.snackbar

/**
 * Lets a screen handle the back press itself.
 */
interface BackPressListener {

    /**
     * You can use this method if you want to intercept the back press action.
     */
    fun onBackPressed(): Boolean
}

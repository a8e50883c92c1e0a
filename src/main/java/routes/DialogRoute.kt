/*
 * Holds the content of a button dialog: the text, the listener for each button, and an optional
 * theme.
 */
package routes

import android.content.DialogInterface
import androidx.annotation.StyleRes

/**
 * Only the message and the positive button's text and listener are non-null. Each optional button
 * has a nullable text and a nullable listener, and themeResId is a nullable style resource.
 */
data class DialogRoute(
    val title: String?,
    val message: String,
    val positiveButtonText: String,
    val positiveButtonClick: DialogInterface.OnClickListener,
    val negativeButtonText: String?,
    val negativeButtonClick: DialogInterface.OnClickListener?,
    val neutralButtonText: String?,
    val neutralButtonClick: DialogInterface.OnClickListener?,
    @StyleRes val themeResId: Int?
) : Route

/*
 * Every function here ends in Fragment.alert, which builds and shows a platform AlertDialog. The
 * wrappers differ only in their parameter names and in which of alert's two button slots they
 * fill. Fragment.show puts its yes label on the positive button and its cancel label on the
 * negative button, with no action. showInformationDialog puts the right button on the positive
 * slot and the left button on the negative slot. DialogUtils offers the same calls as members of
 * an object.
 */
package com.aldenor.ui.util

import android.app.AlertDialog
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Shows an alert with a title, a message and up to two buttons; a button runs its action and
 * closes the alert. Nothing is shown when the fragment has no context.
 */
internal fun Fragment.alert(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positive: Int? = null,
    onPositive: (() -> Unit)? = null,
    @StringRes negative: Int? = null,
    onNegative: (() -> Unit)? = null
) {
    // A fragment that is not attached has no context, so the call returns quietly: no dialog and
    // no callback ever runs.
    val context = context ?: return
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .apply {
            // A null label leaves the button out even if an action was passed. A label with a null
            // action gives a button that only closes the dialog.
            positive?.let { setPositiveButton(it) { _, _ -> onPositive?.invoke() } }
            negative?.let { setNegativeButton(it) { _, _ -> onNegative?.invoke() } }
        }
        .show()
}

fun Fragment.showDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    onPositive: () -> Unit
) = alert(titleRes, messageRes, positiveRes, onPositive)

/**
 * Without this JVM name, this function and the Fragment.showDialog extension would compile to the
 * same static signature, showDialog(Fragment, int, int, int, Function0), and clash.
 */
@JvmName("showDialogOn")
fun showDialog(
    fragment: Fragment,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveActionLabelRes: Int,
    positiveAction: () -> Unit
) = fragment.alert(titleRes, messageRes, positiveActionLabelRes, positiveAction)

/**
 * cancelTextId has a default but comes before yesTextId, so a Kotlin caller that leaves it out
 * must pass yesTextId and yesFunction by name.
 */
fun Fragment.show(
    @StringRes titleTextId: Int,
    @StringRes descriptionTextId: Int,
    @StringRes cancelTextId: Int? = null,
    @StringRes yesTextId: Int,
    yesFunction: () -> Unit
) = alert(titleTextId, descriptionTextId, yesTextId, yesFunction, cancelTextId)

/** The right button confirms, the optional left button offers a further action. */
fun Fragment.showInformationDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes leftButtonTitle: Int? = null,
    leftButtonAction: (() -> Unit)? = null,
    @StringRes rightButtonTitle: Int,
    rightButtonAction: () -> Unit
) = alert(title, message, rightButtonTitle, rightButtonAction, leftButtonTitle, leftButtonAction)

object DialogUtils {

    // The one wrapper exposing both buttons with both actions, in alert's own argument order.
    fun showDialog(
        fragment: Fragment,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveButtonTextRes: Int? = null,
        positiveButtonListener: (() -> Unit)? = null,
        @StringRes negativeButtonTextRes: Int? = null,
        negativeButtonListener: (() -> Unit)? = null
    ) = fragment.alert(
        titleRes, messageRes, positiveButtonTextRes, positiveButtonListener, negativeButtonTextRes, negativeButtonListener
    )

    // A call with exactly five arguments also fits the first overload through its defaults. Both
    // overloads reach alert with the same values, so which one Kotlin picks makes no difference.
    fun showDialog(
        fragment: Fragment,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveActionButton: Int,
        positiveCallback: () -> Unit
    ) = fragment.alert(title, message, positiveActionButton, positiveCallback)

    fun show(
        fragment: Fragment,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButton: Int,
        onPositive: () -> Unit
    ) = fragment.alert(title, message, positiveButton, onPositive)
}

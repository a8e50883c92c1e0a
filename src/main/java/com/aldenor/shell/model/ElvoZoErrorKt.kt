/*
 * Turns an ElvoZoError into display text and shows it in an AlertDialog, with showRideErrorDialog
 * building its message through constructErrorMessage.
 */
@file:JvmName("ElvoZoErrorKt")

package com.aldenor.shell.model

import android.app.AlertDialog
import android.content.Context
import app.resources.Styles

/**
 * For example, ConnectionError(503) yields the message followed by " [503]".
 */
fun ElvoZoError.constructErrorMessage(context: Context): String {
    val messageBuilder = StringBuilder()
    messageBuilder.append(context.getString(messageResId))
    extraMessage?.let {
        messageBuilder.append(System.lineSeparator()).append(it)
    }
    errorCode?.let {
        messageBuilder.append(" [$it]")
    }
    return messageBuilder.toString()
}

fun ElvoZoError.showRideErrorDialog(context: Context, action: () -> Unit) {
    val message = constructErrorMessage(context)

    // The positive button runs action, while the negative one only closes the dialog.
    val builder = AlertDialog.Builder(context, Styles.FunctionalColors_ButtonColors)
        .setTitle(titleResId)
        .setMessage(message)
        .setPositiveButton(positiveButtonResId) { _, _ ->
            action()
        }
        .setNegativeButton(negativeButtonResId) { _, _ -> }

    val dialog = builder.create()
    dialog.show()
}

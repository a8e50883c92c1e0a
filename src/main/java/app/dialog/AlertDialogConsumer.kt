/*
 * Declares one method, show, that takes an AppCompatActivity; implementations decide what showing
 * means.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity

interface AlertDialogConsumer {
    fun show(dialog: AppCompatActivity)
}

/*
 * Adds an Activity extension that builds a title-less Dialog from dialog_fullscreen with a
 * transparent window background. It wires the close button to dismiss the dialog, then shows it.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import res.R

fun Activity.showDialog() {
    val dialog = Dialog(this).apply {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fullscreen)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    dialog.findViewById<View>(R.id.close_button).setOnClickListener { view ->
        onDismissClicked(dialog, view)
    }

    dialog.show()
}

private fun onDismissClicked(dialog: Dialog, view: View) {
    dialog.dismiss()
}

/*
 * Activity helpers for animated navigation, for collecting every fragment in the hierarchy, and
 * for showing an alert dialog with optional buttons.
 */
package app.resources2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.resources.TransitionAnimations

/**
 * overridePendingTransition applies to the transition started by the call just before it, so
 * finish must come first. The same ordering applies to startActivityWithTransition.
 */
fun Activity.finishWithTransition() {
    finish()
    overridePendingTransition(TransitionAnimations.closeEnter, TransitionAnimations.closeExit)
}

/**
 * Each top-level fragment contributes its descendants followed by itself, so children are listed
 * before their parents.
 */
fun AppCompatActivity.getAllFragments(): List<Fragment> {
    return supportFragmentManager.fragments
        .flatMap { it.getAllChildFragments() }
}

fun Activity.showAlertDialog(
    styleResId: Int,
    titleResId: Int,
    messageResId: Int,
    neutralButtonResId: Int?,
    neutralButtonAction: () -> Unit,
    negativeButtonResId: Int?,
    negativeButtonAction: () -> Unit,
    positiveButtonResId: Int,
    positiveButtonAction: () -> Unit
) {
    val alertDialogBuilder = AlertDialog.Builder(this, styleResId)
        .setTitle(titleResId)
        .setMessage(messageResId)
        .setPositiveButton(positiveButtonResId) { _, _ -> positiveButtonAction() }
    // The negative and neutral buttons are added only when a resource id is given; otherwise their
    // actions are never called.
    if (negativeButtonResId != null) {
        alertDialogBuilder.setNegativeButton(negativeButtonResId) { _, _ -> negativeButtonAction() }
    }
    if (neutralButtonResId != null) {
        alertDialogBuilder.setNeutralButton(neutralButtonResId) { _, _ -> neutralButtonAction() }
    }
    alertDialogBuilder.show()
}

/**
 * Uses the same call order as finishWithTransition, but with the open animations.
 */
fun Activity.startActivityWithTransition(intent: Intent) {
    startActivity(intent)
    overridePendingTransition(TransitionAnimations.openEnter, TransitionAnimations.openExit)
}

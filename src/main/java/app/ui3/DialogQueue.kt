/*
 * Tracks the dialog fragments it has shown so they can be dismissed by tag or all at once. show
 * dismisses earlier dialogs by default, then shows the new one, allowing state loss when the
 * fragment manager has already saved its state, and records it.
 */
package app.ui3

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class DialogQueue {
    private val dialogs = mutableSetOf<DialogFragment>()

    fun dismissByTag(tag: String) {
        val dialog = dialogs.find { it.tag == tag }
        if (dialog != null) {
            dialog.dismiss()
            dialogs.remove(dialog)
        }
    }

    fun dismissAll() {
        dialogs.forEach { it.dismiss() }
        dialogs.clear()
    }

    /**
     * Forgets tracked dialogs without dismissing them.
     */
    fun clear() = dialogs.clear()

    fun show(
        childFragmentManager: FragmentManager,
        tag: String,
        dismissPrevious: Boolean = true,
        fragmentProvider: () -> DialogFragment,
    ) {
        if (dismissPrevious) {
            dismissAll()
        }

        val fragment = fragmentProvider.invoke()
        if (!childFragmentManager.isStateSaved) {
            fragment.show(childFragmentManager, tag)
        } else {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(fragment, tag)
            transaction.commitAllowingStateLoss()
        }
        dialogs.add(fragment)
    }
}

package app.resources2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Descendants are listed first, then the fragment itself, so the list is post-order and always
 * includes this fragment.
 */
fun Fragment.getAllChildFragments(): List<Fragment> {
    return childFragmentManager.fragments
        .flatMap { it.getAllChildFragments() } + this
}

/**
 * This opens the system details screen for this app's own package. requireContext throws if the
 * fragment is not attached.
 */
fun Fragment.openAppSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", requireContext().packageName, null)
    }
    startActivity(intent)
}

fun Fragment.showFragmentAlertDialog(
    styleResId: Int = 0,
    titleResId: Int,
    messageResId: Int,
    neutralButtonResId: Int? = null,
    neutralButtonAction: () -> Unit = DefaultNeutralAction,
    negativeButtonResId: Int? = null,
    negativeButtonAction: () -> Unit = DefaultNegativeAction,
    positiveButtonResId: Int,
    positiveButtonAction: () -> Unit
) = activity?.showAlertDialog(
    styleResId,
    titleResId,
    messageResId,
    neutralButtonResId,
    neutralButtonAction,
    negativeButtonResId,
    negativeButtonAction,
    positiveButtonResId,
    positiveButtonAction
)

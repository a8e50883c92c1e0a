/*
 * Shows a top snackbar with the resolved message string, anchored to the view of the last child
 * fragment in the activity's nav host. It sets the background color and the action text color from
 * theme and color resources, and also the message text color when it can find the message view.
 */
package app.onboarding.usecase

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cz.ColorRes
import app.resources.ThemeColorIds
import app.resources2.ResourceProvider
import app.featureflags2.ViewIds
import app.ui.BaseActivity
import com.androidadvance.topsnackbar.TSnackbar

class SnackbarPresenterImpl(
    private val resourceProvider: ResourceProvider
): SnackbarPresenter {
    override fun showMessage(message: Int, activity: BaseActivity) {
        // If there are no child fragments, or the last one has no view, nothing is shown and no
        // error is raised.
        activity.getNavHostChildFragments()?.lastOrNull()?.view?.also {
            val snackbar = TSnackbar.make(
                it,
                resourceProvider.getString(message),
                0
            )
            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(activity, ThemeColorIds.SNACKBAR_BACKGROUND)
            )
            snackbar.setActionTextColor(ContextCompat.getColor(activity, ColorRes.SNACKBAR_TEXT))
            // The message text color is set only when the looked-up view exists and is a TextView;
            // otherwise this step is skipped.
            snackbar.view.findViewById<View>(ViewIds.SNACKBAR_TEXT)?.let { textView ->
                if (textView is TextView) {
                    textView.setTextColor(ContextCompat.getColor(activity, ColorRes.SNACKBAR_TEXT))
                }
            }
            snackbar.show()
        }
    }
}

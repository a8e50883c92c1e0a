/*
 * Declares how a string resource message is shown over an activity.
 */
package app.onboarding.usecase

import androidx.annotation.StringRes
import app.ui.BaseActivity

interface SnackbarPresenter {

    fun showMessage(
        @StringRes message: Int,
        activity: BaseActivity,
    )
}

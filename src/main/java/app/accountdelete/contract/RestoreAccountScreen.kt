package app.accountdelete.contract

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

/** The account deletion feature as other screens reach it: its screens, and whether it is on. */
interface RestoreAccountScreen {
    @Composable
    fun RestoreAccountScreen(onRestoreAccountCompleted: () -> Unit)

    fun openAccountScreen(activity: Activity, accountScreenType: AccountScreenType)

    fun openAccountScreenFromFragment(fragment: Fragment, accountScreenType: AccountScreenType)

    fun isAccountDeletionEnabled(): Boolean
}

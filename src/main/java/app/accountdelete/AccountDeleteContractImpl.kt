/*
 * Implements the RestoreAccountScreen contract: it shows the restore-account content, starts
 * AccountDeleteActivity from an Activity or a Fragment, and reads the account-deletion feature
 * flag. Both open methods go through one private launcher, so the intent is built in one place.
 */
package app.accountdelete

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.accountdelete.contract.AccountScreenType
import app.accountdelete.contract.RestoreAccountScreen
import restoreaccount.RestoreAccountScreen as RestoreAccountContent
import featureflags.FeatureFlagUseCase
import app.resources2.startActivityWithTransition
import com.aldenor.account.delete.AccountDeleteActivity

internal class AccountDeleteContractImpl(
    private val featureFlagUseCase: FeatureFlagUseCase
) : RestoreAccountScreen {

    @Composable
    override fun RestoreAccountScreen(onRestoreAccountCompleted: () -> Unit) {
        // The completion callback is passed as onCancel, so cancelling the restore content also
        // reports completion to the caller.
        RestoreAccountContent(onCancel = onRestoreAccountCompleted)
    }

    override fun openAccountScreen(activity: Activity, accountScreenType: AccountScreenType) =
        launchAccountDeleteActivity(activity, accountScreenType)

    override fun openAccountScreenFromFragment(fragment: Fragment, accountScreenType: AccountScreenType) {
        // requireActivity throws if the fragment is not attached, so call this only while it is
        // attached.
        val activity = fragment.requireActivity()
        launchAccountDeleteActivity(activity, accountScreenType)
    }

    override fun isAccountDeletionEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(AccountDeletionFlag)
    }

    private fun launchAccountDeleteActivity(activity: Activity, accountScreenType: AccountScreenType) {
        val intent = Intent(activity, AccountDeleteActivity::class.java)
        // The screen type is sent as its enum ordinal, so the reading side must use the same
        // AccountScreenType order.
        intent.putExtra("account_screen_type", accountScreenType.ordinal)

        activity.startActivityWithTransition(intent)
    }
}

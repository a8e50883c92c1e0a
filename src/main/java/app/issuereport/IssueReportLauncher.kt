/*
 * Declares the contract for starting issue reporting for a vehicle code and entry point. It covers
 * a capability flag, intent creation and binding to a fragment. It also covers launching through
 * an activity-result launcher with a view model and navigation controller, and teardown.
 */
package app.issuereport

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

import app.navigation5.NavigationController
import app.ui.BaseViewModel

interface IssueReportLauncher {

    val canLaunch: Boolean

    fun createIntent(context: Context, vehicleCode: Int, entryPoint: IssueReportEntryPoint): Intent

    fun bindLauncher(activityResultRegistry: ActivityResult, fragment: Fragment)

    fun launch(
        intentLauncher: ActivityResultLauncher<Intent>,
        baseViewModel: BaseViewModel,
        fragment: Fragment,
        vehicleCode: Int,
        entryPoint: IssueReportEntryPoint,
        navController: NavigationController,
    )

    fun onDestroy()
}

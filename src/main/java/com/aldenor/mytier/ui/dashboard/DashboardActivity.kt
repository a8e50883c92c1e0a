/*
 * Hosts the navigation-drawer screen: it binds the injected account view model into the layout and
 * reacts to that model's event streams while resumed. onCreate inflates the layout and captures
 * the drawer, which the onResume handlers and openDrawer then use. Navigation events close the
 * drawer before moving on, logout goes back to the splash screen, and an unpair signal raises a
 * confirmation dialog.
 */
package com.aldenor.mytier.ui.dashboard

import app.account.AccountViewModel
import account.NavigationDirections
import android.app.AlertDialog
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.binding5.NavDrawerLayoutBinding
import app.resources2.navigateFromActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import app.launch.SplashLauncher
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import org.koin.android.ext.android.inject
import app.resources.ResourceIds
import app.vehicle.state.VehicleState
import theme.FunctionalColors
import app.ui.BaseActivity
import shutdown.AppKiller
import com.aldenor.ui.util.openUrl

@Suppress("CANNOT_INFER_VISIBILITY")
class DashboardActivity : BaseActivity() {
    /**
     * Resolved lazily by Koin on first access, so the same instance serves as the binding's device
     * and as the source of every stream subscribed in onResume.
     */
    private val viewModel: AccountViewModel by inject()

    override fun getMainComponent(): AccountViewModel {
        return viewModel
    }

    private lateinit var drawerLayout: DrawerLayout

    /**
     * Opens from the start edge, which is the left in left-to-right layouts and the right in
     * right-to-left ones. Callers such as DashboardFragment depend on onCreate having already set
     * drawerLayout.
     */
    fun openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding =
            DataBindingUtil.setContentView<NavDrawerLayoutBinding>(this, LayoutIds.activity_nav_drawer)
        binding.device = getMainComponent()

        // Must be assigned before any handler or openDrawer runs, since reading an unset lateinit
        // property throws.
        drawerLayout = findViewById(ViewIds.drawer_layout)
    }

    override fun onResume() {
        super.onResume()

        // Events are moved to the main thread because each branch touches views or starts
        // activities. Any state not matched below is ignored.
        getMainComponent().navigationEvents.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The activity finishes after launching the splash screen, so pressing back does
                // not return to the dashboard.
                if (it == VehicleState.Logout) {
                    SplashLauncher.launchSplash(this@DashboardActivity)
                    finish()
                } else if (it == VehicleState.Safety) {
                    drawerLayout.closeDrawers()
                    navigateFromActivity(
                        NavigationDirections.actionToSafetyPresentationActivity()
                    )
                } else if (it == VehicleState.Help) {
                    drawerLayout.closeDrawers()
                    openUrl("https://app.example/help")
                } else if (it == VehicleState.Settings) {
                    drawerLayout.closeDrawers()
                    navigateFromActivity(
                        NavigationDirections.actionToSettingsActivity()
                    )
                } else if (it == VehicleState.Exit) {
                    (applicationContext as AppKiller).killApp()
                }
            }.addResumeSubscription()

        getMainComponent().unpairSignal
            .subscribe {
                val builder =
                    AlertDialog.Builder(this@DashboardActivity, FunctionalColors.dialogTheme)
                builder.setTitle(ResourceIds.unpair_dialog_title)
                builder.setMessage(ResourceIds.unpair_dialog_message)

                // Confirming resubscribes the view model to vehicle updates. The negative button
                // has an empty handler, so it only dismisses the dialog.
                builder.setPositiveButton(ResourceIds.unpair_dialog_positive) { _, _ ->
                    getMainComponent().subscribeVehicleUpdates()
                }
                builder.setNegativeButton(ResourceIds.unpair_dialog_negative) { _, _ -> }
                builder.show()
            }.addResumeSubscription()
    }
}

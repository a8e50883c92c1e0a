package com.aldenor.shell.navigation.internal

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.logging2.Logger
import app.navigation5.DestinationResolver
import app.navigation5.NavigationController
import bottomsheet.BottomSheetController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import routes.BackStackMode
import routes.BottomSheetRoute
import routes.DialogRoute
import routes.IntentRoute
import routes.OctopusBottomSheetRoute
import routes.RouteTag
import routes.ScreenRoute

/**
 * Shows each destination's route from the bound activity: a fragment of the bound activity goes
 * into its fragment host (or, with none, its navigation graph's destination), any other screen
 * starts its activity, a dialog route shows a dialog, a bottom sheet route shows its sheet with the
 * route's arguments, an octopus sheet route the octopus sheet of its config. A route's fragment whose activity is started goes into that activity's
 * fragment host (or its navigation graph) once it binds.
 */
class RouterImpl(
    private val routeStorage: RouteStore,
    private val destinationResolver: DestinationResolver,
    private val logger: Logger
) : NavigationController {

    /** The route whose activity was started, until that activity binds and shows its fragment. */
    private var pendingRoute: ScreenRoute? = null

    override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) {
        routeStorage.activity = activity
        routeStorage.fragmentHostId = fragmentHostId
        val pending = pendingRoute
        if (pending != null && pending.activityClass.isInstance(activity)) {
            pendingRoute = null
            if (fragmentHostId == null) showInGraph(activity, pending)
            else activity.supportFragmentManager.beginTransaction()
                .replace(fragmentHostId, pending.fragmentClass!!, pending.extras)
                .commit()
        }
    }

    override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) {
        if (routeStorage.activity === activity) {
            routeStorage.activity = null
            routeStorage.fragmentHostId = null
        }
    }

    override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) {
        val activity = routeStorage.activity
        if (activity == null) {
            logger.warn("No activity bound, $destination not shown")
            return
        }
        when (val route = destinationResolver.resolve(destination)) {
            is ScreenRoute -> show(activity, route, clearBackStack, cacheStrategy)
            is DialogRoute -> showDialog(activity, route)
            is BottomSheetRoute -> showSheet(activity, route)
            is OctopusBottomSheetRoute -> BottomSheetController.show(activity.supportFragmentManager, route.bottomSheetConfig)
            else -> logger.warn("No way to show $route")
        }
        routeStorage.history += destination
    }

    private fun show(activity: AppCompatActivity, route: ScreenRoute, clearBackStack: Boolean, mode: BackStackMode?) {
        val hostId = routeStorage.fragmentHostId
        val fragment = route.fragmentClass
        if (fragment != null && hostId != null && route.activityClass.isInstance(activity)) {
            val transaction = activity.supportFragmentManager.beginTransaction()
                .replace(hostId, fragment, route.extras)
            if (!clearBackStack) transaction.addToBackStack(fragment.name)
            transaction.commit()
            return
        }
        if (fragment != null && route.activityClass.isInstance(activity) && showInGraph(activity, route)) return
        pendingRoute = route.takeIf { fragment != null }
        val intent = Intent(activity, route.activityClass)
        route.extras?.let(intent::putExtras)
        intent.addFlags(
            when {
                clearBackStack || mode == BackStackMode.CLEAR_WHOLE_BACKSTACK ->
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                mode == BackStackMode.BACK_ON_LAST_INSTANCE_AND_CLEAR_BACKSTACK ->
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                mode == BackStackMode.NO_DUPLICATE_ON_TOP -> Intent.FLAG_ACTIVITY_SINGLE_TOP
                else -> 0
            }
        )
        activity.startActivity(intent)
    }

    /** An activity with no fragment host (the map) shows a fragment of its navigation graph through the graph. */
    private fun showInGraph(activity: AppCompatActivity, route: ScreenRoute): Boolean {
        val navController = (activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.navController
        // The graph's fragments with no screen in the tree have no class: reading it throws.
        val inGraph = navController?.graph?.firstOrNull {
            runCatching { (it as? FragmentNavigator.Destination)?.className == route.fragmentClass?.name }.getOrDefault(false)
        } ?: return false
        navController.navigate(inGraph.id, route.extras)
        return true
    }

    private fun showDialog(activity: AppCompatActivity, route: DialogRoute) {
        val builder = route.themeResId?.let { AlertDialog.Builder(activity, it) } ?: AlertDialog.Builder(activity)
        builder.setTitle(route.title)
            .setMessage(route.message)
            .setPositiveButton(route.positiveButtonText, route.positiveButtonClick)
        route.negativeButtonText?.let { builder.setNegativeButton(it, route.negativeButtonClick) }
        route.neutralButtonText?.let { builder.setNeutralButton(it, route.neutralButtonClick) }
        builder.show()
    }

    private fun showSheet(activity: AppCompatActivity, route: BottomSheetRoute) {
        val fragments = activity.supportFragmentManager
        val sheet = fragments.fragmentFactory.instantiate(activity.classLoader, route.sheetFragmentType.name)
            as BottomSheetDialogFragment
        sheet.arguments = route.extras
        sheet.isCancelable = route.isCancelable
        // On the back stack, so that popBackStack closes the sheet as it closes a screen.
        sheet.show(fragments.beginTransaction().addToBackStack(route.sheetFragmentType.name), route.sheetFragmentType.name)
    }

    override fun navigateToAll(vararg destinations: RouteTag) {
        destinations.forEach { navigateTo(it) }
    }

    override fun navigateUp() {
        routeStorage.activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun popBackStack() {
        routeStorage.activity?.supportFragmentManager?.popBackStack()
    }

    override fun saveState() {
        routeStorage.savedHistory = routeStorage.history.toList()
    }

    override fun restoreState() {
        routeStorage.history.clear()
        routeStorage.history += routeStorage.savedHistory
    }

    override fun addOnDestinationChangedListener(lambda: IntentRoute) {
        routeStorage.activity?.startActivity(lambda.intent)
    }
}

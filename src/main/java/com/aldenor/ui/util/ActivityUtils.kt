package com.aldenor.ui.util

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.aldenor.app.R
import com.aldenor.shell.model.Vehicle
import timber.log.Timber

fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Records in the app's log that the rider goes to the store listing, from the report of [vehicle]. */
fun logGoToAppStore(vehicle: Vehicle?) {
    Timber.i("analytics event: GoToAppStore (vehicle %s)", vehicle?.code)
}

object ActivityUtils {

    fun finishActivity(activity: Activity) = activity.finishWithAnimation()

    fun close(activity: Activity) = activity.finishWithAnimation()

    fun closeActivity(activity: Activity) = activity.finishWithAnimation()

    fun finishAffinity(activity: Activity) = activity.finishAffinity()

    /** Opens a web page (a help or support page) in the browser. */
    fun openSite(activity: Activity, url: String) = activity.openUrl(url)

    fun openUrl(activity: Activity, url: String) = activity.openUrl(url)

    /** Builds the screen again, so it shows fresh data. */
    fun refresh(activity: Activity) = activity.recreate()

    /** Opens the store page of [packageName], in the web when no store app takes it. */
    fun openStoreListing(activity: Activity, packageName: String) {
        try {
            activity.openUrl("market://details?id=$packageName")
        } catch (e: ActivityNotFoundException) {
            activity.openUrl("https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    fun showPreAuthDetailsDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.pre_auth_details_title)
            .setMessage(R.string.pre_auth_details_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

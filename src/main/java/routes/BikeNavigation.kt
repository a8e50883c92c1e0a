/*
 * Builds a view intent for bike navigation to a fixed coordinate, putting latitude and longitude
 * into a navigation URI when the route is constructed.
 */
package routes

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri

/**
 * The lint suppression only silences the package-visibility query warning. Data-class equality
 * compares latitude and longitude, not the intent.
 */
@SuppressLint("QueryPermissionsNeeded")
data class BikeNavigation(val latitude: Double, val longitude: Double) :
    IntentRoute(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${latitude},${longitude}&mode=b")))

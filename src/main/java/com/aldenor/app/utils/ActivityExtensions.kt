package com.aldenor.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import app.destination.Destination
import com.aldenor.app.ui.webview.SiteToOpen
import com.google.android.gms.maps.model.LatLng
import com.aldenor.webview.ui.WebViewActivity

/** Lets the screen draw under a transparent status bar. */
@Suppress("DEPRECATION")
fun Activity.applyFullScreenLayout() {
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.statusBarColor = Color.TRANSPARENT
}

/** Opens [site] in the app's web view, under the destination `app.siteLinks.SiteLinkResolver` gives its link. */
fun Activity.openWebView(site: SiteToOpen) {
    val destination = when (site) {
        SiteToOpen.HELP -> Destination.RefreshDestination
        SiteToOpen.TNC -> Destination.ProfileDestination
        SiteToOpen.MOPED_TNC -> Destination.DismissDestination
        SiteToOpen.PRIVACY -> Destination.LogoutDestination
        SiteToOpen.PRIVACY_UK -> Destination.SettingsDestination
        SiteToOpen.WHERE_TO_FIND -> Destination.EmptyDestination
        SiteToOpen.CONTACT -> Destination.SupportDestination
        else -> Destination.RefreshDestination
    }
    startActivity(Intent(this, WebViewActivity::class.java).putExtra("keyWebViewToOpen", destination))
}

/** Opens a maps app at [latLng] with the given zoom level. */
fun openMapsNavigation(context: Context, latLng: LatLng, zoom: Int) {
    val uri = Uri.parse("geo:${latLng.latitude},${latLng.longitude}?z=$zoom")
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

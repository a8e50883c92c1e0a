package com.aldenor.pririnix.ui

import app.ui.snackbar.SimpleMviActivity
import com.aldenor.app.R

/**
 * The rider stats host: its home, survey and thanks share this activity's view models and open in
 * its container (routes.RouteKeys.RIDER_STATS).
 */
class PririNixActivity : SimpleMviActivity() {
    override fun getThemeResId(): Int? = R.style.Theme_MaterialComponents_Light_NoActionBar

    override val layoutRes: Int = R.layout.activity_pririnix

    override val fragmentContainerId: Int = R.id.pririnix_fragment_container

    override fun getTrackingName(): String = "PririNixActivity"
}

package com.aldenor.dui.presentation

import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import mvi.LayoutResource
import app.ui.snackbar.SimpleMviActivity

/**
 * Hosts the flow's fragments in a shared container layout; the router places them in the
 * container view.
 */
class DuiActivity : SimpleMviActivity() {

    override fun getTrackingName(): String = "DuiActivity"
    override val layoutRes: Int = LayoutResource.of(LayoutIds.activityContainer)
    override val fragmentContainerId: Int? = ViewIds.fragmentContainer
}

package com.aldenor.dui.presentation

import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import mvi.LayoutResource
import app.ui.snackbar.SimpleMviActivity

/**
 * Hosts the flow's fragments in a shared container layout; the theme override returns a view id
 * from the shared resources.
 */
class DuiActivity : SimpleMviActivity() {

    override fun getTrackingName(): String = "DuiActivity"
    override fun getLayoutRes(): Int = LayoutResource.of(LayoutIds.activityContainer)
    override fun getThemeResId(): Int? = ViewIds.fragmentContainer
}

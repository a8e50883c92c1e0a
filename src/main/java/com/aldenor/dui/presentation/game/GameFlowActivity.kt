package com.aldenor.dui.presentation.game

import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import mvi.LayoutResource
import app.ui.snackbar.SimpleMviActivity

/**
 * Same container layout and theme override as the other host activity, with its own tracking name.
 */
class GameFlowActivity : SimpleMviActivity() {

    override fun getTrackingName(): String = "GameFlowActivity"
    override fun getLayoutRes(): Int = LayoutResource.of(LayoutIds.activityContainer)
    override fun getThemeResId(): Int? = ViewIds.fragmentContainer
}

package com.aldenor.dui.presentation.game

import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import mvi.LayoutResource
import app.ui.snackbar.SimpleMviActivity

/**
 * Same container layout and fragment container as the other host activity, with its own tracking name.
 */
class GameFlowActivity : SimpleMviActivity() {

    override fun getTrackingName(): String = "GameFlowActivity"
    override val layoutRes: Int = LayoutResource.of(LayoutIds.activityContainer)
    override val fragmentContainerId: Int? = ViewIds.fragmentContainer
}

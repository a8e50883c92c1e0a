package com.aldenor.dradalin.ui

import app.ui.snackbar.MviView
import app.ui.snackbar.SimpleMviActivity
import com.aldenor.app.R

/**
 * The safety school's host: DradaLinRouter opens it, and the router places a route's fragment
 * (the how-to of a `HowToDestination`) in its container.
 */
class DradaLinActivity : SimpleMviActivity() {
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_drada_lin)

    override val fragmentContainerId: Int = R.id.drada_lin_fragment_container

    override fun getTrackingName() = "DradaLinActivity"
}

package com.aldenor.appupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import appupdate.R
import appversion.AppVersionInfo
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.ui.snackbar.MviView.Requirements
import app.ui.snackbar.SimpleMviActivity
import org.koin.android.ext.android.inject

class UpdateAppActivity : SimpleMviActivity() {
    private val appConfig: AppVersionInfo by inject()
    private val analytics: IdlingResourceManager by inject()
    override val layoutRes: Int = Requirements.requireNonZero(R.layout.activity_update_app)

    private fun openStoreAndFinish(view: View) {
        try {
            startActivity(buildStoreIntent())
        } catch (error: ActivityNotFoundException) {
            // If the web fallback also finds no activity, that exception propagates, but the
            // finally block still runs.
            startActivity(buildStoreIntent(false))
        } finally {
            // Runs whether or not a store opened, so the screen always closes after a tap.
            finish()
            analytics.onIdle(IdleType.SplashFinished)
        }
    }

    fun buildStoreIntent(isInsideActivity: Boolean = true): Intent {
        val uri = "${if (isInsideActivity) "market://" else "https://play.google.com/store/apps/"}details?id=${appConfig.getBuildNumber()}"
        val linkToMarket = Uri.parse(uri)
        return Intent(Intent.ACTION_VIEW, linkToMarket)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<OctopusButtonPrimary>(R.id.update_button).setOnClickListener { v ->
            openStoreAndFinish(v)
        }
        // Signalled after the button is wired, so the screen can be used once this idle state is
        // reported.
        analytics.onIdle(IdleType.UpdateAppLoaded)
    }

    override fun getTrackingName(): String = "UpdateAppActivity"
}

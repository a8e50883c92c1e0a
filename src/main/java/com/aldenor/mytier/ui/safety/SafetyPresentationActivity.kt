/*
 * Shows a fixed sequence of safety steps in a pager the user cannot swipe, so the primary button
 * is the only way forward. onCreate binds the layout to the injected view model and attaches the
 * step adapter. onResume then subscribes to the view model's navigation events, where a close
 * event finishes the activity. It also subscribes to page selection, which rewires the button on
 * every selection. Both subscriptions are registered with addResumeSubscription.
 */
package com.aldenor.mytier.ui.safety

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.ui.widget.NonSwipeableViewPager
import app.ui.binding5.SafetyBinding
import app.vehicle.state.VehicleState
import app.resources2.observePageSelection
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import resources.R
import app.result.subscribeSingle
import safetysteps.SafetyStepsAdapter
import strings.R as StringsR
import app.ui.BaseActivity

@Suppress("CANNOT_INFER_VISIBILITY")
class SafetyPresentationActivity : BaseActivity() {

    private val screenModel: SafetyViewModel by inject()

    override fun getMainComponent(): SafetyViewModel = screenModel
    private lateinit var safetyViewPager: NonSwipeableViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<SafetyBinding>(this, R.layout.safety)
            .apply { safety = screenModel }
        safetyViewPager = findViewById(R.id.pager)
        safetyViewPager.adapter = SafetyStepsAdapter(SafetyViewModel.Companion.steps, this)
        // Keeps one built page on each side of the current step.
        safetyViewPager.offscreenPageLimit = 1
    }

    override fun onResume() {
        super.onResume()
        screenModel.navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is VehicleState.Close -> finish()
                    }
                }
                .addResumeSubscription()

        safetyViewPager.observePageSelection().subscribeSingle { position ->
                val button = findViewById<OctopusButtonPrimary>(R.id.primaryButton)
                // With the five steps listed in SafetyViewModel, lastPosition is 4.
                val lastPosition = SafetyViewModel.Companion.steps.size - 1
                if (position == null || position != lastPosition) {
                    button.setOnClickListener {
                        // On page 2 this moves to page 3; the listener is replaced on each
                        // selection, so it holds the current position.
                        safetyViewPager.currentItem = position + 1
                    }
                } else {
                    // Only the last step relabels the button and makes it close the screen.
                    button.text = getString(StringsR.string.onboarding_cta_header)
                    button.setOnClickListener { finish() }
                }
            }
            .addResumeSubscription()
    }
}

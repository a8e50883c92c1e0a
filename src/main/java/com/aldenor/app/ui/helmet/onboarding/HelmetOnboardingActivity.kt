/*
 * Hosts a data-bound onboarding screen whose state and logic live in an injected view model. Saved
 * state is restored into the view model before the layout binds to it, and the view model's state
 * is saved alongside the activity's own. On each resume, the launch origin is fed in and
 * navigation events are subscribed, and the activity finishes on a refresh event.
 */
package com.aldenor.app.ui.helmet.onboarding

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.databinding.ActivityHelmetBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseActivity
import org.koin.android.ext.android.inject

class HelmetOnboardingActivity : BaseActivity() {

    override val viewModel: HelmetOnboardingViewModel by inject()

    /**
     * Back presses go only to the view model. The default handling that would finish the activity
     * is not called.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let { viewModel.restoreInstanceState(it) }

        DataBindingUtil.setContentView<ActivityHelmetBinding>(this, R.layout.activity_helmet).apply {
            setViewModel(this@HelmetOnboardingActivity.viewModel)
        }
    }

    override fun onResume() {
        super.onResume()

        intent.extras?.let {
            // Only runs when the launch intent carries extras, and the origin is parsed from them
            // as activity arguments.
            viewModel.inputs().unlockOrigin().accept(HelmetOnboardingActivityArgs.fromBundle(it).origin)
        }

        viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RefreshEvent -> finish()
            }
        }.addToDisposables()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        viewModel.saveInstanceState(outState)
    }
}

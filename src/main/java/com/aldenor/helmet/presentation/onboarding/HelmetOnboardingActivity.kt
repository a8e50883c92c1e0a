/*
 * Hosts the helmet onboarding screen. It binds the layout to an injected OnboardingPresenter and
 * keeps the presenter's state across recreation through the Bundle. It forwards back presses and
 * the launch origin to the presenter, and finishes once a Back navigation event arrives.
 */
package com.aldenor.helmet.presentation.onboarding

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.OnboardingBinding
import com.aldenor.app.model.HelmetUnlockOrigin
import navigation.NavigationEvent
import org.koin.android.ext.android.inject
import app.resources.ids.HelmetIds
import app.result.observeOnMain
import ui.BaseActivity

@Suppress("CANNOT_INFER_VISIBILITY")
internal class HelmetOnboardingActivity : BaseActivity() {

    override val presenter: OnboardingPresenter by inject()

    override fun onBackPressed() {
        presenter.onBackRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            presenter.restoreState(it)
        }
        DataBindingUtil.setContentView<OnboardingBinding>(this, HelmetIds.onboarding).let {
            it.viewModel = presenter
        }
    }

    override fun onResume() {
        super.onResume()
        intent.extras?.let {
            // On each resume, the intent's origin extra is pushed into the presenter's
            // PublishRelay. The relay delivers only to subscribers present at that moment, so the
            // origin reaches applyState only if onViewResumed has already subscribed.
            presenter.unlockEvents.getEvents().accept(it.getSerializable("helmetUnlockOrigin") as HelmetUnlockOrigin)
        }
        presenter.navigationEvents
            .observeOnMain()
            .subscribe {
                if (it is NavigationEvent.Back) finish()
            }.addResumeSubscription()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    companion object
}

/*
 * Thank-you screen that binds its layout to the injected RateMePresenter and reads the chosen
 * rating from the "ratingSelection" argument. On resume it reports idling, then waits for the
 * first dismiss event on the main thread. That event emits a rating event and opens the store
 * listing. Back presses go through dismissPrompt.
 */
package app.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.RideThankYouBinding
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.resources2.emitUnit
import app.result.subscribeSingle
import app.ui.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

/**
 * Thank-you screen shown after the user has picked a rating.
 */
class RideThankYouFragment : BaseFragment() {

    override fun getScreenName(): String = "ThankYouFragment"
    private val rideViewModel: RateMePresenter by inject()
    /**
     * Holds an IdlingResourceManager and is used only to report that the summary view has loaded.
     */
    private val summaryAnalytics: IdlingResourceManager by inject()

    /**
     * The same lambda backs backHandler, so a back press also calls dismissPrompt and returns
     * true.
     */
    private val dismissAction: () -> Boolean = {
        getScreen().dismissPrompt()
        true
    }

    override fun getScreen(): RateMePresenter = rideViewModel

    override val backHandler: (() -> Boolean)? get() = dismissAction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RideThankYouBinding.inflate(inflater, container, false)
        binding.viewModel = getScreen()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        summaryAnalytics.onIdle(IdleType.SummaryViewLoaded)

        // take(1) completes after the first dismiss event, so finishRating runs at most once per
        // subscription; each onResume subscribes again.
        getScreen().getDismissSubject().getDismissEvents().take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle { finishRating() }
            .addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The exception is thrown only when arguments is null; Bundle.getInt returns 0 for an
        // absent key instead of null.
        getScreen().selection = arguments?.getInt("ratingSelection") ?: throw (IllegalArgumentException(
            "ratingSelection missing"
        ))
    }

    /**
     * The rating event is emitted before the store listing is opened, so anything observing
     * getRatingEvents sees it first.
     */
    private fun finishRating() {
        getScreen().getRatingSubject().getRatingEvents().emitUnit()
        getScreen().openStoreListing()
    }

    companion object
}

/*
 * Backs a rate-me prompt screen with two bindable properties that drive the layout. Each resume
 * subscribes to the use case's prompt state and to the rating relay, and hands both subscriptions
 * to disposeOnPause. The prompt state decides whether the rating section shows or whether the
 * screen closes itself after two seconds. Each rating event triggers a prompt reset. Other code
 * reaches the two relays only through the RatingSubject and DismissSubject interfaces.
 */
package app.rating

import android.net.Uri
import app.analytics.RatingAnalytics as RatingTracker
import com.aldenor.app.BR
import app.navigation5.NavigationController
import app.result.subscribeCompletable as subscribeOnComplete
import app.result.subscribeMaybe as subscribeOnSuccess
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.ride.RateMeUseCase
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import routes.Browser
import java.util.concurrent.TimeUnit

class RateMePresenter(
    private val rateMeUseCase: RateMeUseCase,
    private val ratingTracker: RatingTracker,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController
) : BaseViewModel() {

    /**
     * Read inside the resume filter, where only a value of 5 lets an unrated app show the rating
     * section.
     */
    var selection by createBindableProperty(0, BR.selection)

    var showRatingSection by createBindableProperty(false, BR.showRatingSection)

    private val ratingSubject = RatingSubjectImpl()

    private val dismissSubject = DismissSubjectImpl()

    fun dismissPrompt() {
        router.popBackStack()
    }

    fun getRatingSubject(): RatingSubject = ratingSubject

    fun getDismissSubject(): DismissSubject = dismissSubject

    fun openStoreListing() {
        val url = "https://play.google.com/store/apps/details?id=com.example.app"
        router.addOnDestinationChangedListener(Browser(Uri.parse(url)))
    }

    fun onNotNow() = dismissPrompt()

    fun onRatedFiveStars() {
        ratingTracker.trackRatingForwarded(5)
        // The dismiss relay is a PublishRelay, so only subscribers already attached receive this
        // event before the back stack is popped.
        dismissSubject.getDismissEvents().emitUnit()

        router.popBackStack()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Example: isAppRated false with selection 5 sets showRatingSection true, and the filter
        // drops the value, so the prompt stays open. A rated app, or any other selection, lets the
        // value through, and the prompt is popped two seconds later.
        rateMeUseCase.observePromptState()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isAppRated ->
                showRatingSection = !isAppRated && selection == 5
                !showRatingSection
            }
            .delay(2, TimeUnit.SECONDS, schedulerProvider.computationScheduler)
            .subscribeOnSuccess {
                dismissPrompt()
            }
            .disposeOnPause()

        // Every event pushed into the rating relay runs resetPrompt once through
        // flatMapCompletable, and the completion callback does nothing.
        ratingSubject.getRatingEvents()
            .flatMapCompletable { rateMeUseCase.resetPrompt() }
            .subscribeOnComplete {}
            .disposeOnPause()
    }

    interface RatingSubject {

        fun getRatingEvents(): Relay<Unit>
    }

    interface DismissSubject {

        fun getDismissEvents(): Relay<Unit>
    }

    private class RatingSubjectImpl : RatingSubject {

        private val subject: Relay<Unit> = PublishRelay.create()

        override fun getRatingEvents(): Relay<Unit> = subject
    }

    private class DismissSubjectImpl : DismissSubject {

        private val subject = PublishRelay.create<Unit>()

        override fun getDismissEvents(): PublishRelay<Unit> = subject
    }
}

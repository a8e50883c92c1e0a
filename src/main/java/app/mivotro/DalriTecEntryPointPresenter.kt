/*
 * Drives the entry screen that asks the user to accept rides terms for a country. On view creation
 * it fills the description, starts tracking entry points pushed through entryPointSource, and
 * builds the clickable terms text once the current location text arrives. loadEntryPoint then
 * sends the resolved country to the use case, toggles loading around the call, and on success
 * signals closeSource and records acceptance.
 */
package app.mivotro

import android.text.SpannableString
import app.analytics.RideAnalyticsTracker
import app.common.SpanRepeatType
import app.common.SpannableStringHelper
import app.destination.Destination
import app.destination.NavigationEvent
import com.aldenor.app.BR
import app.ride.api.DalriTecUseCase
import app.location.LocationTextSource
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.result.applyRxSchedulers
import app.result.subscribeSingleSource
import app.ride.state.RideState2
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.DalriTecEntryPoint
import timber.log.Timber

class DalriTecEntryPointPresenter(
    private val resources: ResourceProvider,
    private val dalriTecUseCase: DalriTecUseCase,
    private val locationCountryCodeRepository: LocationTextSource,
    private val spannableStringHelper: SpannableStringHelper,
    private val usageTracker: RideAnalyticsTracker,
    private val router: NavigationController,
) : BaseViewModel() {

    val entryPointSource: EntryPointSource = EntryPointRelay()
    val closeSource: CloseSource = CloseRelay()

    var description by createBindableProperty("", BR.description)
    var termsConditions by createBindableProperty(SpannableString(""), BR.termsConditions)
    var loading by createBindableProperty(false, BR.loading)
    /**
     * Sent by loadEntryPoint, and stays "global" if that runs before the location text arrives.
     */
    private var countryCode: String = "global"

    /**
     * Set only when entryPointSource emits; reading it before the first emission throws, so the
     * success handler of loadEntryPoint checks it first.
     */
    lateinit var dalriTecEntryPoint: DalriTecEntryPoint

    override fun onViewCreated() {
        super.onViewCreated()
        description = resources.getStringWithArgs(
            ResourceIds.placeholder_rides_terms,
            dalriTecUseCase.getCountryDisplayName()
        )

        // PublishRelay does not replay, so an entry point accepted before this subscription is
        // lost and dalriTecEntryPoint stays unset; each later one overwrites it and is tracked as
        // viewed.
        entryPointSource
            .getEntryPoints()
            .subscribe(
                {
                    dalriTecEntryPoint = it
                    usageTracker.trackDalriTecTermsViewed(source = dalriTecEntryPoint)
                },
                { Timber.d(it) }
            )
            .disposeOnDestroy()

        locationCountryCodeRepository.getCurrentLocationText()
            .subscribeSingleSource {
                countryCode = it

                // Only the exact text "IT" gets the version whose link dismisses; any other value,
                // such as "DE", gets the no-country text linking to the profile.
                termsConditions = if (countryCode == "IT") {
                    createTermsConditions()
                } else {
                    createNoTermsConditions()
                }
            }.disposeOnDestroy()
    }

    fun createTermsConditions(): SpannableString {
        return spannableStringHelper.buildSpannableFromResource(
            fullTextWithParameter = ResourceIds.terms_conditions_intro,
            textParameter = ResourceIds.terms_conditions_terms,
            spanRepeatType = SpanRepeatType.LAST_MATCH,
        ) {
            router.navigateTo(NavigationEvent(Destination.DismissDestination))
        }
    }

    fun createNoTermsConditions(): SpannableString {
        return spannableStringHelper.buildSpannableFromResource(
            fullTextWithParameter = ResourceIds.terms_conditions_intro,
            textParameter = ResourceIds.terms_conditions_terms_no_country,
        ) {
            router.navigateTo(NavigationEvent(Destination.ProfileDestination))
        }
    }

    fun loadEntryPoint() {
        // doOnSubscribe turns the spinner on before the request runs, and both handlers below set
        // it back to false.
        dalriTecUseCase.setCountry(countryCode)
            .applyRxSchedulers()
            .doOnSubscribe { loading = true }
            .subscribe(
                {
                    loading = false
                    // The close signal is emitted even when no entry point arrived, so acceptance
                    // tracking is the only step below that can be skipped.
                    closeSource.getRelay().emitUnit()
                    if (::dalriTecEntryPoint.isInitialized) {
                        usageTracker.trackDalriTecTermsAccepted(source = dalriTecEntryPoint)
                    }
                },
                {
                    // Failure leaves the screen open and reports a generic message.
                    showErrorSnackBarRelay.accept(Pair(resources.getString(ResourceIds.something_went_wrong), false))
                    loading = false
                }
            )
            .disposeOnDestroy()
    }

    /**
     * Closing goes through the ride state navigation as a cancellation, not through router.
     */
    fun onCloseClicked() {
        sendNavigationEvent(RideState2.Cancelled)
    }

    interface EntryPointSource {
        fun getEntryPoints(): Relay<DalriTecEntryPoint>
    }

    class EntryPointRelay : EntryPointSource {

        /**
         * One relay per instance: whoever calls getEntryPoints().accept feeds the subscription
         * made in onViewCreated.
         */
        private val relay: PublishRelay<DalriTecEntryPoint> = PublishRelay.create()

        override fun getEntryPoints(): PublishRelay<DalriTecEntryPoint> {
            return relay
        }
    }

    interface CloseSource {
        fun getRelay(): PublishRelay<Unit>
    }

    class CloseRelay : CloseSource {

        /**
         * Emits Unit once per successful loadEntryPoint; this class never subscribes to it.
         */
        private val relay: PublishRelay<Unit> = PublishRelay.create()

        override fun getRelay(): PublishRelay<Unit> {
            return relay
        }
    }
}

/*
 * Drives the screen shown after a rental ends. A RentalSummaryInfo pushed into
 * rentalSummarySubject is formatted into bindable properties for price, time, receipt text and
 * visibility flags, and it decides which survey or shop card to show. User actions (emoji rating,
 * feedback reasons, surveys, issue report, close) update those properties, send tracking events
 * and navigate through router. Subscriptions made in onViewResumed are disposed on pause, and the
 * summary relay replays its last value, so the summary is bound again on every resume.
 * rentalSummaryInfo is lateinit and is set only by bindRentalSummary, so any method that reads it
 * needs a summary to have been bound first.
 */
package app.rating

import app.analytics.RideAnalyticsTracker
import android.net.Uri
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.legacy.model.FeedbackType
import com.aldenor.legacy.model.RideTrip
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import app.customer.CustomerUseCase
import app.dravavel.TorreTixDestination
import app.coroutines.CoroutineDispatchers
import navigation.NavigationEvent
import featureflags.FeatureFlagUseCase
import features.FairPricingFlag
import features.FeedbackReasonsFlag
import features.FeedbackReasonsTrackingFlag
import features.IssueReportingFlag
import features.RideComplianceFlag
import features.RideRatingFlag
import features.SummerShopAdFlag
import app.idling.IdlingResourceManager
import app.idling.IdleType
import app.issuereport.IssueReportLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.logging.Logger
import app.navigation5.NavigationController
import org.joda.time.DateTime
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.navigation10.RatingSelectionDestination
import app.navigation10.ReceiptDestination
import app.ride.FeatureEnabledState
import location.calculateTotalDistance
import app.ride.GalvaRenManager
import app.ride.RateMeUseCase
import app.ride.RideComplianceUseCase
import app.ride.RideComplianceUseCase.ComplianceStatus
import app.ride.SurveyManager
import routes.Browser
import app.result.SingleLiveEvent
import app.rx.applySchedulers
import com.aldenor.app.utils.applySingleSchedulers
import app.result.subscribeNext
import app.schedulers.SchedulerProvider
import seasonal.SeasonalResourceProvider
import app.pricing.api.ContingentStore
import app.pricing.api.ScreenActions
import app.pricing.api.LoadingState as ShopDestination
import app.article.BannerPlacement
import app.article.CostSavingBannerStatus
import app.article.ShopState
import time.TimeDataSource
import app.ui.BaseViewModel
import app.destination.Destination
import app.destination.WebViewBottomSheetDestination
import design.R as DesignR
import features.R as FeaturesR
import strings.R as StringsR

/**
 * Screen state lives in bindable properties and Rx relays, and collaborators come in through the
 * constructor. Each Rx subscription here is tied to the base class lifecycle through
 * disposeOnPause or disposeOnDestroy.
 */
@Suppress("UNCHECKED_CAST", "TooManyFunctions")
class RentalSummaryViewModel(
    private val resourceProvider: ResourceProvider,
    private val rateMeUseCase: RateMeUseCase,
    private val rideSurveyUseCase: SurveyManager,
    private val customerUseCase: CustomerUseCase,

    private val usageTracker: RideAnalyticsTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val rentalSummaryTextMapper: RentalSummaryFormatter,
    private val timeDataSource: TimeDataSource,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val galvaRenUseCase: GalvaRenManager,
    private val shopTrackerContract: ScreenActions,
    private val seasonalUseCase: SeasonalResourceProvider,
    private val router: NavigationController,
    private val rideTripUseCase: RideComplianceUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val dispatcherProvider: CoroutineDispatchers,
    private val shopUseCaseContract: ContingentStore,
    private val issueReportFlowContract: IssueReportLauncher
) : BaseViewModel() {

    /**
     * Holds the streams for user actions and one-off events, which the view observes or this class
     * pushes into.
     */
    interface ActionSubjects {
        val clickSubject: Relay<Unit>
        val completeSubject: Relay<Unit>
        val routeSubject: Relay<Unit>
        /**
         * Set in bindRentalSummary whenever the vehicle's survey type is DEMOGRAPHIC.
         */
        val doneSubject: SingleLiveEvent<Unit>
        /**
         * Receives qualityReasons first when RideRatingFlag is on, then rideReasons after a
         * quality reason is picked.
         */
        val reasonsSubject: Relay<List<ReasonOption>>
        /**
         * Receives each ride trip that fetchRideTrip loads successfully.
         */
        val rideTripSubject: Relay<RideTrip>
    }

    /**
     * Holds the inputs that feed this class from outside: the summary to bind, the reporting flag
     * and an emoji value.
     */
    interface SummarySubjects {
        /**
         * Every value is bound in onViewResumed; completeRental reads its current value, which may
         * be null if nothing was accepted yet.
         */
        val rentalSummarySubject: BehaviorRelay<RentalSummaryInfo>
        /**
         * A true value hides the reporting entry. Any value also stops later summaries from
         * changing isReportingVisible.
         */
        val flagSubject: BehaviorRelay<Boolean>
        /**
         * Only the first value after onViewCreated is applied, because of take(1).
         */
        val emojiSubject: Relay<Int>
    }

    /**
     * Behavior relays replay their latest value to a new subscriber, while publish relays deliver
     * only values sent after subscribing.
     */
    class ActionSubjectsImpl : ActionSubjects {
        override val clickSubject: PublishRelay<Unit> = PublishRelay.create()
        private val backSubject: PublishRelay<Unit> = PublishRelay.create()
        override val completeSubject: PublishRelay<Unit> = PublishRelay.create()
        override val routeSubject: PublishRelay<Unit> = PublishRelay.create()
        override val doneSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
        override val reasonsSubject: BehaviorRelay<List<ReasonOption>> = BehaviorRelay.create()
        override val rideTripSubject: BehaviorRelay<RideTrip> = BehaviorRelay.create()
    }

    class SummarySubjectsImpl : SummarySubjects {
        override val rentalSummarySubject: BehaviorRelay<RentalSummaryInfo> = BehaviorRelay.create()
        override val flagSubject: BehaviorRelay<Boolean> = BehaviorRelay.create()
        override val emojiSubject: PublishRelay<Int> = PublishRelay.create()
    }

    /**
     * Created once per view model instance. The view and its host reach the relays only through
     * these interface-typed properties.
     */
    val summarySubjects: SummarySubjects = SummarySubjectsImpl()
    val actionSubjects: ActionSubjects = ActionSubjectsImpl()

    /**
     * 0 means no rating is chosen yet, which onViewResumed checks. Only values in 1..5 are sent to
     * feedback tracking.
     */
    var emojiSelection: Int by createBindableProperty(0, BR.emojiSelection)
    var summaryTitle: String by createBindableProperty("", BR.summaryTitle)
    var rentalTime: CharSequence by createBindableProperty("", BR.rentalTime)
    var rentalPaid: CharSequence by createBindableProperty("", BR.rentalPaid)
    /**
     * The title text also marks the feedback stage: mapFeedbackPrompt compares it against string
     * resources to recover which question was shown.
     */
    var feedbackTitle: String by createBindableProperty(resourceProvider.getString(StringsR.string.rental_summary_feedback_title), BR.feedbackTitle)
    var isDrateZoLinkVisible: Boolean by createBindableProperty(false, BR.drateZoLinkVisible)
    var isDrateZoBadgeVisible: Boolean by createBindableProperty(false, BR.drateZoBadgeVisible)
    /**
     * Stays NONE until the coroutine in displayAdCard picks a card.
     */
    var currentCard: CardType by createBindableProperty(CardType.NONE, BR.currentCard)
    var emojiAnimationProgress: Float by createBindableProperty(0f, BR.emojiAnimationProgress)
    var emojiTransitionId: Int by createBindableProperty(FeaturesR.id.emoji_transition_default, BR.emojiTransitionId)
    var shopCardTitle: String by createBindableProperty("", BR.shopCardTitle)
    var shopCardDescription: String by createBindableProperty("", BR.shopCardDescription)
    var isReportingVisible: Boolean by createBindableProperty(false, BR.reportingVisible)
    var isFeedbackReasonVisible: Boolean by createBindableProperty(false, BR.feedbackReasonVisible)
    var isFeedbackReasonHeadingVisible: Boolean by createBindableProperty(false, BR.feedbackReasonHeadingVisible)
    var isMapMarkerVisible: Boolean by createBindableProperty(false, BR.mapMarkerVisible)
    var mapMarkerResource: Int by createBindableProperty(DesignR.drawable.ic_map_marker, BR.mapMarkerResource)
    /**
     * True when wasDalriTec is set, or when the cost or the currency code is missing. In that case
     * bindRentalSummary also hides the compliance section.
     */
    var priceAndDurationHidden: Boolean by createBindableProperty(false, BR.priceAndDurationHidden)
    var receiptsInInboxText: String by createBindableProperty("", BR.receiptsInInboxText)
    /**
     * Built by createCostRow; its click callback emits on routeSubject.
     */
    var rentalSummaryDescriptionState: RentalSummaryDescriptionState by createBindableProperty(RentalSummaryDescriptionState(), BR.rentalSummaryDescriptionState)
    /**
     * Set from RideComplianceFlag on each resume. Cleared when price and duration are hidden or
     * when the trip fetch fails.
     */
    var isComplianceVisible: Boolean by createBindableProperty(false, BR.complianceVisible)
    var rideDistance: String by createBindableProperty("", BR.rideDistance)
    var advancedComplianceMessage: String by createBindableProperty("", BR.advancedComplianceMessage)
    /**
     * These defaults match what applyComplianceIcons sets for NONE and COMPLIANT.
     */
    var advancedComplianceIconResource: Int by createBindableProperty(DesignR.drawable.ic_compliance_ok, BR.advancedComplianceIconResource)
    var advancedComplianceIconTint: Int by createBindableProperty(resourceProvider.getColor(DesignR.color.compliance_ok), BR.advancedComplianceIconTint)

    lateinit var rentalSummaryInfo: RentalSummaryInfo

    private var feedbackTypes: MutableList<FeedbackType> = mutableListOf()
    /**
     * Limits navigation to ReceiptDestination to once per view model, even though
     * bindRentalSummary runs again on every resume.
     */
    private var afterRideShown = false

    // Whether a new rental summary may still update the reporting visibility
    private var initialFeedbackReasonVisible = true

    /**
     * Starts as Loading and is reset to Loading by displayAdCard. It is replaced with content only
     * for the cost-saving card.
     */
    private val mutableCardState = MutableStateFlow<ShopState>(ShopState.Loading)
    val cardState: StateFlow<ShopState> = mutableCardState.asStateFlow()

    override fun onViewCreated() {
        super.onViewCreated()
        usageTracker.trackRentalSummaryViewed()
        galvaRenUseCase.applyBeginnerState(FeatureEnabledState.UNSET)

        // hide() exposes the relay only as an Observable. skipTracking is true here, so a value
        // arriving this way never triggers showFeedbackIfUnrated.
        summarySubjects.emojiSubject.hide().take(1)
            .subscribeNext {
                // The animation is put at its end state before the selection is applied, so the
                // chosen emoji appears without playing the transition.
                emojiAnimationProgress = 1.0f
                selectEmoji(EmojiSelection.fromValue(it), true)
            }
            .disposeOnDestroy()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        isComplianceVisible = featureFlagUseCase.isEnabled(RideComplianceFlag)
        // Re-applies a rating already kept in emojiSelection so the view shows that emoji fully
        // selected after resuming.
        if (emojiSelection != 0) {
            emojiTransitionId = EmojiSelection.fromValue(emojiSelection).transitionId
            emojiAnimationProgress = 1.0f
        }

        // Each summary is paired with IssueReportingFlag as read when the value arrives. The relay
        // replays its last summary on subscribe, so a resume binds it again.
        summarySubjects.rentalSummarySubject
            .map { rentalSummaryInfo ->
                rentalSummaryInfo to featureFlagUseCase.isEnabled(IssueReportingFlag)
            }
            .applySchedulers()
            .subscribe(
                { (rideSummary, shouldShowRide) ->
                    bindRentalSummary(rideSummary, renderingOnly = shouldShowRide)
                    // Signals the idling resource only after the bind has finished.
                    tierIdlingResourceManager.onIdle(IdleType.VehicleTorreTixExperimentLoaded)

                    // The trip, and with it the compliance message and icons, is fetched only
                    // while RideComplianceFlag is on.
                    if (featureFlagUseCase.isEnabled(RideComplianceFlag)) {
                        fetchRideTrip(rideSummary)
                    }
                },
                {
                    println(it.message)
                    throw it
                }
            )
            .disposeOnPause()

        // If there is no customer, summaryTitle keeps its previous value, which starts as "".
        val customer = customerUseCase.getCustomer()
        customer?.let { summaryTitle = rentalSummaryTextMapper.getGreeting(it) }

        summarySubjects.flagSubject
            .subscribeNext {
                // The flag is inverted: true hides the reporting entry.
                isReportingVisible = !it
                // From here on, bindRentalSummary no longer changes isReportingVisible.
                initialFeedbackReasonVisible = false
            }
            .disposeOnPause()
    }


    /**
     * Stores the rating, then picks one flow by flag priority. RideRatingFlag wins over
     * FeedbackReasonsFlag, so with both on the quality reasons are shown and the ride reasons are
     * not. With neither on, only the thank-you title is set.
     */
    fun selectEmoji(emojiSelectionValue: EmojiSelection, skipTracking: Boolean) {
        emojiSelection = emojiSelectionValue.feedbackValue

        when  {
            featureFlagUseCase.isEnabled(RideRatingFlag) -> {
                showRideStatusMessage(emojiSelection)
            }
            featureFlagUseCase.isEnabled(FeedbackReasonsFlag) -> {
                actionSubjects.reasonsSubject.accept(rideReasons)
                isFeedbackReasonVisible = true
                isFeedbackReasonHeadingVisible = true
            }
            else -> {
                feedbackTitle = resourceProvider.getString(StringsR.string.rental_summary_feedback_thank_you)
            }
        }
        // A feedbackValue outside 1..5, such as 0, is not tracked.
        if (emojiSelection.isRatingInRange()) {
            usageTracker.trackCustomerFeedbackGiven(emojiSelection, feedbackTypes, featureFlagUseCase.isEnabled(FeedbackReasonsTrackingFlag))
        }
        // Example: a tapped 5 with skipTracking false checks the app rating prompt, while a 5
        // arriving through emojiSubject does not.
        if (!skipTracking && emojiSelection == 5) { showFeedbackIfUnrated() }
    }

    /**
     * Shows the quality reasons and picks a title by rating: 1 or 2 gives bad, 3 or 4 gives
     * average, and any other value, including 5, gives good.
     */
    fun showRideStatusMessage(rating: Int) {
        actionSubjects.reasonsSubject.accept(qualityReasons)
        isFeedbackReasonVisible = true
        feedbackTitle = when (rating) {
            1, 2 -> resourceProvider.getString(StringsR.string.rental_summary_feedback_title_bad)
            3, 4 -> resourceProvider.getString(StringsR.string.rental_summary_feedback_title_average)
            else -> resourceProvider.getString(StringsR.string.rental_summary_feedback_title_good)
        }
    }

    fun completeRental() {
        // Offers the rating prompt only when the relay already holds a summary. navigateUp runs
        // either way.
        summarySubjects.rentalSummarySubject.value?.let(rateMeUseCase::promptIfEligible)
        router.navigateUp()
    }

    fun closeSummary() {
        // Tracks the close first, then takes the same path as completeRental.
        usageTracker.trackRentalSummaryClosed()
        completeRental()
    }

    fun openSupportFlow() {
        // Records the ad placement before navigating to the shop.
        shopTrackerContract.render(BannerPlacement.RentalSummaryAd)
        router.navigateTo(ShopDestination)
    }

    /**
     * The range is inclusive, so 1 and 5 both count. Being a member extension, it can only be
     * called inside this class.
     */
    fun Int.isRatingInRange(): Boolean = this in 1..5


    /**
     * The summer card needs two things: the flag must be enabled and its variant string must equal
     * "goSummer". Any other combination gives SHOP_OLD.
     */
    private fun resolveShopCardType(): CardType {
        val summerAdEnabled = featureFlagUseCase.isEnabled(SummerShopAdFlag)
        val summerAdValue = featureFlagUseCase.getString(SummerShopAdFlag, SummerShopAdFlag.variant)
        return when {
            summerAdEnabled && summerAdValue == "goSummer" -> CardType.SHOP_SUMMER_AD
            else -> CardType.SHOP_OLD
        }
    }

    /**
     * Results are observed on the main thread because they set bindable properties. On success the
     * trip is stored, its distance formatted and its compliance applied. On failure the error is
     * logged and the compliance section is hidden.
     */
    private fun fetchRideTrip(rideSummary: RentalSummaryInfo) {
        rideTripUseCase.fetchRideTrip(rideSummary)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                {
                    actionSubjects.rideTripSubject.accept(it) // store trip
                    // The distance is computed by calling calculateTotalDistance on the first
                    // location and passing it the whole list.
                    val totalDistance = it.locations[0].calculateTotalDistance(it.locations)
                    rideDistance = rentalSummaryTextMapper.formatDistanceKm(totalDistance).toString()
                    applyRideTrip(it)
                },
                {
                    Logger.error("Failed to fetch ride trip route: $it")
                    isComplianceVisible = false
                }
            )
            .disposeOnPause()
    }

    /**
     * Recovers the question that was shown by matching the current title against the three rating
     * titles. Any other title gives "". The result is used for survey tracking.
     */
    fun mapFeedbackPrompt(feedbackTitle: String): String = when (feedbackTitle) {
        resourceProvider.getString(StringsR.string.rental_summary_feedback_title_bad) -> "What went wrong?"
        resourceProvider.getString(StringsR.string.rental_summary_feedback_title_average) -> "What could we do better?"
        resourceProvider.getString(StringsR.string.rental_summary_feedback_title_good) -> "What did you like the most?"
        else -> ""
    }

    /**
     * NONE and COMPLIANT share the OK icon and tint; SIDEWALK and TANDEM share the warning icon
     * and tint.
     */
    fun applyComplianceIcons(status: ComplianceStatus) {
        when (status) {
            ComplianceStatus.NONE, ComplianceStatus.COMPLIANT -> {
                advancedComplianceIconResource = DesignR.drawable.ic_compliance_ok
                advancedComplianceIconTint = resourceProvider.getColor(DesignR.color.compliance_ok)
            }
            ComplianceStatus.SIDEWALK, ComplianceStatus.TANDEM -> {
                advancedComplianceIconResource = DesignR.drawable.ic_compliance_warning
                advancedComplianceIconTint = resourceProvider.getColor(DesignR.color.compliance_warning)
            }
        }
    }

    fun applyComplianceMessage(status: ComplianceStatus) {
        // As an expression over the enum, this when must cover every status, so a new status has
        // to be mapped here before the code compiles.
        val message = when (status) {
            ComplianceStatus.COMPLIANT -> rentalSummaryTextMapper.getRateLabel()
            ComplianceStatus.SIDEWALK -> rentalSummaryTextMapper.getUsageLabel()
            ComplianceStatus.TANDEM -> rentalSummaryTextMapper.getRideTimeLabel()
            ComplianceStatus.NONE -> rentalSummaryTextMapper.getBalanceLabel()
        }

       advancedComplianceMessage = message
    }

    /**
     * Reads rentalSummaryInfo.id. fetchRideTrip only runs right after bindRentalSummary, which has
     * set that field.
     */
    private fun applyRideTrip(trip: RideTrip) {
        val status = rideTripUseCase.classifyRiding(trip)

        applyComplianceMessage(status)
        applyComplianceIcons(status)

        usageTracker.trackAfterRideComplianceMapViewShown(status, rentalSummaryInfo.id)
    }

    /**
     * A null or empty date gives false, and so does a date that fails to parse, because of
     * runCatching. Example: an end date one day after timeDataSource.now() gives true, which shows
     * the badge.
     */
    fun isAfterNow(endDate: String?): Boolean {
        return if (endDate.isNullOrEmpty()) { false } else {
            runCatching { DateTime.parse(endDate).isAfter(timeDataSource.now())
            }.getOrDefault(false)
        }
    }

    /**
     * Runs in two stages. A quality reason is tracked and then swapped for the ride reasons list.
     * A ride reason hides the list and sets the final title, which depends on RideRatingFlag.
     */
    fun onFeedbackReasonSelected(reasonName: ReasonOption) {
        when (reasonName) {
            is ReasonOption.RideQualityReason -> {
                isMapMarkerVisible = true
                actionSubjects.reasonsSubject.accept(rideReasons)
                // The prompt is derived from feedbackTitle before the next line replaces it. In
                // the other order the lookup would not match and tracking would get "".
                usageTracker.trackRideFeedbackSurvey(emojiSelection, reasonName.tracking, mapFeedbackPrompt(feedbackTitle), rentalSummaryInfo.id)
                feedbackTitle = resourceProvider.getString(StringsR.string.feedback_reason_thank_you)
            }
            is ReasonOption.RideReasons -> {
                isFeedbackReasonVisible = false
                isFeedbackReasonHeadingVisible = false

                if (featureFlagUseCase.isEnabled(RideRatingFlag)) {
                    // With RideRatingFlag on, the marker stays visible but switches to the
                    // feedback icon; without it, the marker is hidden.
                    mapMarkerResource = DesignR.drawable.ic_map_marker_feedback
                    feedbackTitle = resourceProvider.getString(StringsR.string.rental_summary_feedback_submitted)
                } else {
                    isMapMarkerVisible = false
                    feedbackTitle = resourceProvider.getString(StringsR.string.rental_summary_feedback_thank_you)
                }

                usageTracker.trackRideFeedbackSurvey(emojiSelection, reasonName.tracking, "Why did you take this ride?", rentalSummaryInfo.id)
            }
        }
    }

    fun startAfterRideSurvey() {
        launchSurvey(SurveyManager.SurveyType.AFTER_RIDE)
    }

    fun startDemographicSurvey() {
        launchSurvey(SurveyManager.SurveyType.DEMOGRAPHIC)
    }

    /**
     * Sets the card texts, resets the card state to Loading, then picks the card on the default
     * dispatcher. The survey card wins over any shop card when the vehicle type qualifies. Only
     * SHOP_OLD can be upgraded to the cost-saving card.
     */
    fun displayAdCard(rideSummary: RentalSummaryInfo) {
        shopCardTitle = rentalSummaryTextMapper.title()
        shopCardDescription = rentalSummaryTextMapper.description()
        mutableCardState.update { ShopState.Loading }

        // Check survey first
        execute(dispatcherProvider.defaultDispatcher()) {
            val cardType: CardType =
                if (rideSurveyUseCase.isV1ScooterSurvey(rideSummary.vehicle?.type ?: Vehicle.Type.UNKNOWN)) {
                    CardType.SURVEY
                } else {
                    resolveShopCardType()
                }

            // Only the old shop card looks for a cost-saving offer
            if (cardType != CardType.SHOP_OLD) {
                currentCard = cardType
                return@execute
            }

            // Only the SHOP_OLD path reaches this query; the summer ad and survey cards return
            // before it.
            val cost = shopUseCaseContract.getCostSavingBannerStatus()
            if (cost is CostSavingBannerStatus.Show) {
                val count = cost.totalRides
                currentCard = CardType.SHOP_COST_SAVING_AD
                mutableCardState.update {
                    val title = resourceProvider.getString(StringsR.string.shop_cost_saving_title)
                    val cta = resourceProvider.getString(StringsR.string.shop_cost_saving_description)
                    val action = resourceProvider.getString(StringsR.string.shop_cost_saving_action)

                    // The lambda captures count, so a later click on the card passes this same
                    // ride total to onCostSavingSelected.
                    ShopState.ShopCostSavingWithContent(title, cta, count, action) {
                        onCostSavingSelected(count)
                    }
                }
            } else {
                // Without a Show status, the card stays SHOP_OLD and the card state stays Loading.
                currentCard = cardType
            }
        }
    }

    fun notifyRideCompleted() {
        // Emits one Unit on completeSubject for its observers.
        actionSubjects.completeSubject.emitUnit()
    }

    /**
     * Renders the ShopSavingAd placement and passes the ride count to onPageSelected, then opens
     * the shop destination.
     */
    private fun onCostSavingSelected(count: Int) {
        shopTrackerContract.render(BannerPlacement.ShopSavingAd)
        shopTrackerContract.onPageSelected(count)
        router.navigateTo(ShopDestination)
    }

    fun openUrl(url: String) {
        // The string is parsed into a Uri and handed to router wrapped in a Browser.
        val uri = Uri.parse(url)
        router.addOnDestinationChangedListener(Browser(uri))
    }

    /**
     * Needs a customer with a tierUserId, otherwise it throws IllegalArgumentException. It also
     * reads rentalSummaryInfo, which must already be bound. Opening the demographic survey resets
     * the counter that bindRentalSummary increments.
     */
    fun launchSurvey(surveyType: SurveyManager.SurveyType) {
        val user = customerUseCase.getCustomer()?.tierUserId
            ?: throw IllegalArgumentException("User cannot be null in rental summary")

        val url: String = rideSurveyUseCase.buildSurveyUrl(
            surveyType, user, rentalSummaryInfo.id
        )

        router.navigateTo(WebViewBottomSheetDestination(Destination.Custom(url, StringsR.string.rental_summary_survey_title)))

        if (surveyType == SurveyManager.SurveyType.DEMOGRAPHIC) {
            rideSurveyUseCase.resetSurveyCount()
        }
    }

    /**
     * Central binding step; it runs on every summary value, including the replay on each resume.
     */
    private fun bindRentalSummary(
        rideSummary: RentalSummaryInfo,
        renderingOnly: Boolean
    ) {
        // This assignment comes first because applyRideTrip, reportIssue, launchSurvey and the
        // feedback tracking all read the lateinit field later.
        rentalSummaryInfo = rideSummary

        rentalPaid = rentalSummaryTextMapper.formatTotal(rideSummary)
        rentalTime = rentalSummaryTextMapper.formatUsageTime(rideSummary)

        rentalSummaryDescriptionState =  rentalSummaryTextMapper.createCostRow(rideSummary.rentalCost) {
            actionSubjects.routeSubject.emitUnit()
        }

        // Example: a cost that is present with a null currencyCode makes this true, hides
        // compliance and sets the text to the receipt-in-inbox string.
        priceAndDurationHidden =
            rideSummary.wasDalriTec ||
                    rideSummary.rentalCost.cost == null ||
                    rideSummary.rentalCost.currencyCode == null
        if (priceAndDurationHidden) {
            isComplianceVisible = false
        }

        // wasDalriTec takes precedence over a missing price, so such a ride always shows the group
        // ride receipt text.
        val title = if (rideSummary.wasDalriTec) {
            resourceProvider.getString(StringsR.string.rental_summary_group_ride_receipt)
        } else if (rideSummary.rentalCost.cost == null || rideSummary.rentalCost.currencyCode == null) {
            resourceProvider.getString(StringsR.string.rental_summary_receipt_in_inbox)
        } else {
            ""
        }
        receiptsInInboxText = title

        // renderingOnly carries IssueReportingFlag. Reporting is shown only with that flag on and
        // wasDalriTec false, and only until flagSubject has emitted.
        if (initialFeedbackReasonVisible) {
            isReportingVisible = renderingOnly && !rideSummary.wasDalriTec
        }

        isDrateZoLinkVisible =
            featureFlagUseCase.isEnabled(FairPricingFlag)

        // The badge shows only while the flag's endDate string parses to a time after now.
        val drateZoDate =
            featureFlagUseCase.getString(FairPricingFlag, FairPricingFlag.endDate)
        isDrateZoBadgeVisible =
            isAfterNow(drateZoDate)

        // The survey type depends on the vehicle type, with UNKNOWN used when there is no vehicle.
        // AFTER_RIDE opens the receipt once per view model. DEMOGRAPHIC sets doneSubject and
        // increments the count on every bind, including rebinds after a resume.
        when (rideSurveyUseCase.getSurveyType(rideSummary.vehicle?.type ?: Vehicle.Type.UNKNOWN)) {
            SurveyManager.SurveyType.AFTER_RIDE -> {
                if (!afterRideShown) {
                    afterRideShown = true
                    router.navigateTo(ReceiptDestination(rentalSummaryInfo))
                }
            }

            SurveyManager.SurveyType.DEMOGRAPHIC -> {
                actionSubjects.doneSubject.setValue(Unit)
                rideSurveyUseCase.incrementSurveyCount()
            }

            else -> {
            }
        }

        // The card is chosen again on every bind, so each bind resets the card state to Loading
        // first.
        displayAdCard(rideSummary)
    }

    /**
     * Uses the bound summary's vehicleCode. If the launcher can launch, router navigates directly;
     * otherwise a navigation event is sent for the host to handle.
     */
    fun reportIssue() {
        val entryPoint = IssueReportEntryPoint.POST_RIDE
        if (issueReportFlowContract.canLaunch) {
            router.navigateTo(TorreTixDestination(rentalSummaryInfo.vehicleCode, entryPoint))
        } else {
            sendNavigationEvent(
                NavigationEvent.IssueReport(
                    rentalSummaryInfo.vehicleCode,
                    entryPoint
                )
            )
        }
    }

    /**
     * Navigates only when wasRated is exactly false. In an Rx Single's two-argument subscribe, an
     * error arrives with a null value, so an error never navigates. The rating is read when the
     * result arrives.
     */
    fun showFeedbackIfUnrated() {
        rateMeUseCase.observePromptState().applySingleSchedulers().subscribe { wasRated, _ ->
            val rating = emojiSelection
            if (wasRated == false) {
                router.navigateTo(
                    RatingSelectionDestination(rating)
                )
            }
        }
            .disposeOnPause()
    }

    /**
     * Passes the default drawable, and the returned resource id is whatever seasonalUseCase
     * selects for it.
     */
    fun getSeasonalResource(): Int = seasonalUseCase.getSeasonalResource(FeaturesR.drawable.rental_summary_seasonal)

    /**
     * NONE is the initial value before displayAdCard finishes. SHOP_COST_SAVING_AD is only reached
     * from SHOP_OLD.
     */
    enum class CardType { SHOP_OLD, SURVEY, SHOP_SUMMER_AD, SHOP_COST_SAVING_AD, NONE }

    companion object
}

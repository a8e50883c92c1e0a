/*
 * Drives the subscription cancel screen as a unidirectional view model: the screen posts actions
 * through sendEvent, handleViewEvent routes them, and every screen change goes through updateState
 * on a SubscriptionCancelState. The id from RenderSubscription must arrive before release runs,
 * because release uses it to load the subscription into currentSubscription and then shows its
 * renewal date and benefits. A cancel request either calls cancelPlan at once or, when the survey
 * feature flag is on, first goes through a nine-reason survey whose pick is held in
 * selectedSurveyItem. After a successful cancel the subscription is fetched again and the user is
 * sent to the result destination, while failures put the cancel screen back with an error event.
 */
package subscription.cancel

import app.article.Subscription
import app.article.toDisplayText
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.payment.analytics2.PaymentAnalytics
import app.payment.analytics2.ShopSubscriptionCancelSurveyFeature
import app.pricing.api.PlanRepository
import app.pricing.api.exceedsLargeLimit
import app.pricing.parse.capitalizeFirst
import app.pricing.parse.toDateString
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.subscription.destinations.SubscriptionCancelResultDestination
import app.ui.snackbar.BaseUdfViewModel
import benefits.BenefitIcon
import featureflags.FeatureFlagUseCase
import subscription.cancel.CancelFlowState.CancelSubscription.SubscriptionBenefitItem
import subscription.cancel.CancelFlowState.MultiChoiceSurvey
import timber.log.Timber

class SubscriptionCancelViewModel(
    private val resourceProvider: ResourceProvider,
    private val subscriptionUseCase: PlanRepository,
    private val walletTracker: PaymentAnalytics,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
    private val featureFlagUseCase: FeatureFlagUseCase
) : BaseUdfViewModel<CancelFlowAction, SubscriptionCancelState>(
    initialState = SubscriptionCancelState(uiState = CancelFlowState.Loading)
) {
    /**
     * Null until the fetch in release succeeds, and cancelSubscription and
     * refreshCanceledSubscription do nothing while it is null.
     */
    private var currentSubscription: Subscription? = null
    /**
     * Set only by RenderSubscription, and release throws IllegalArgumentException through
     * requireNotNull if it is still null.
     */
    private var subscriptionId: String? = null
    /**
     * Last reason picked in the survey. It stays set through the free-text step so
     * BackToMultiChoiceSurvey can mark it again, and onConfirmCancel and trackCancellation throw
     * if it is null.
     */
    private var selectedSurveyItem: MultiChoiceSurvey.SurveyItem? = null
    override val screenName: String = "SubscriptionCancelViewModel"

    /**
     * Widens the base method to public so the screen can post actions, and it only delegates to
     * the base class.
     */
    public override fun sendEvent(event: CancelFlowAction) = super.sendEvent(event)

    /**
     * Nine reasons with indices 0 to 8, whose texts are resolved once at construction. The list
     * itself is never changed, so showing it as is displays every reason unselected, and any
     * selection lives in copies.
     */
    private val surveyItems =
        listOf(
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(0),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason0),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(1),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason1),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(2),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason2),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(3),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason3),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(4),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason4),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(5),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason5),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(6),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason6),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(7),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReason7),
                isSelected = false,
                onItemSelected = ::onSurveyItemSelected
            ),
            MultiChoiceSurvey.SurveyItem(
                index = MultiChoiceSurvey.SurveyItemIndex(8),
                content = resourceProvider.getString(ResourceIds.cancelSurveyReasonOther),
                isSelected = false,
                additionalAnswerRequired = true,
                onItemSelected = ::onSurveyItemSelected
            )
        )

    /**
     * RenderSubscription only stores the id, and the actual loading happens later in release.
     */
    override fun handleViewEvent(event: CancelFlowAction) {
        when (event) {
            is CancelFlowAction.RenderSubscription ->
                subscriptionId = event.subscriptionId

            CancelFlowAction.CancelSubscriptionAnyway -> onCancelRequested()

            CancelFlowAction.SaveMultiChoiceSurvey -> onConfirmCancel()

            // Skipping still cancels, but the result screen gets isFeedbackSubmitted false and no
            // feedback is tracked.
            CancelFlowAction.SkipSurvey -> cancelSubscription(displayResult = false)

            is CancelFlowAction.SubmitSurvey -> {
                // The cancel only starts here and finishes asynchronously, so tracking sends the
                // free text right away, whether or not the cancel later succeeds.
                cancelSubscription(displayResult = true)
                trackCancellation(event.userComment)
            }

            // Only calls router.saveState, and no backend call is made.
            CancelFlowAction.KeepSubscription -> router.saveState()

            // Returns from the free-text step to the survey with the earlier pick marked again,
            // and with no pick every item shows unselected.
            CancelFlowAction.BackToMultiChoiceSurvey ->
                updateSurveyItems(selectedSurveyItem?.index)

            // Clears errorEvent once the screen has handled it and leaves uiState unchanged.
            CancelFlowAction.ErrorEventConsumed ->
                updateState { state -> state.copy(errorEvent = null) }
        }
    }

    /**
     * Runs only when a subscription has been loaded, and otherwise the action is dropped with no
     * state change. displayResult is passed through to the result screen as isFeedbackSubmitted.
     */
    private fun cancelSubscription(displayResult: Boolean) {
        currentSubscription?.let { subscription ->
            updateState { it.copy(uiState = CancelFlowState.Loading) }

            // The Loading state set above stays until the follow-up fetch navigates away. On a
            // failed cancel, errorEvent is set and the cancel screen is shown again.
            executeCompletableTask(
                completable = subscriptionUseCase.cancelPlan(subscriptionId = subscription.id),
                onSuccess = {
                    refreshCanceledSubscription(displayResult)
                    walletTracker.trackSubscriptionCancelled(subscription = subscription)
                },
                onError = {
                    showCancelFailed(subscription)
                    Timber.d(it)

                    tierIdlingResourceManager.onIdle(type = IdleType.ShopError)
                }
            )
        }
    }

    private fun onConfirmCancel() {
        // Throws IllegalArgumentException if the survey is saved before any reason was picked.
        val selectedItem = requireNotNull(selectedSurveyItem)

        // Only the "Other" entry (index 8) sets additionalAnswerRequired. It leads to a
        // free-text step, and the cancel then happens on SubmitSurvey.
        if (selectedItem.additionalAnswerRequired) {
            updateState {
                it.copy(
                    uiState = CancelFlowState.FreeTextSurvey(
                        resourceProvider.getString(ResourceIds.cancelSurveyFreeTextTitle)
                    )
                )
            }
        } else {
            // Any reason other than the free-text one cancels at once and tracks the reason with
            // no comment.
            cancelSubscription(displayResult = true)
            trackCancellation(userComment = null)
        }
    }

    /**
     * With no index, the untouched surveyItems list is shown, so every item is unselected. With an
     * index, each item is copied with isSelected true only where its index matches, so index 3
     * marks the fourth reason.
     */
    private fun updateSurveyItems(
        preselectedIndex: MultiChoiceSurvey.SurveyItemIndex? = null
    ) =
        updateState {
            it.copy(
                uiState = CancelFlowState.MultiChoiceSurvey(
                    surveyItems = preselectedIndex?.let { index ->
                        surveyItems.toMutableList()
                            .apply {
                                replaceAll { surveyItem -> surveyItem.copy(isSelected = surveyItem.index == index) }
                            }
                    } ?: surveyItems
                )
            )
        }

    /**
     * Always returns two items, a free-minutes item first and then the fixed additional-benefit
     * item. For example, 30 free minutes give a title built from "30" and the renewal interval
     * text, and a count past the large limit uses the capitalized unlimited text instead. Zero or
     * fewer minutes give the no-free-minutes item.
     */
    private fun buildSubscriptionInfoList(
        subscription: Subscription
    ): List<SubscriptionBenefitItem> {
        val benefitsItemList = mutableListOf<SubscriptionBenefitItem>()

        subscription.run {
            if (freeMinutes > 0) {
                val freeMinutesText = if (freeMinutes.exceedsLargeLimit()) {
                    resourceProvider.getString(ResourceIds.unlimited).capitalizeFirst()
                } else {
                    freeMinutes.toString()
                }

                benefitsItemList.add(
                    SubscriptionBenefitItem(
                        imageResId = BenefitIcon.FreeMinutes,
                        title = resourceProvider.getStringWithArgs(
                            ResourceIds.cancelBenefitFreeMinutes,
                            freeMinutesText,
                            renewalInterval.toDisplayText(resourceProvider)
                        ),
                        description = resourceProvider.getString(ResourceIds.cancelBenefitFreeMinutesMore)
                    )
                )
            } else {
                benefitsItemList.add(
                    SubscriptionBenefitItem(
                        imageResId = BenefitIcon.NoFreeMinutes,
                        title = resourceProvider.getString(ResourceIds.cancelBenefitNoFreeMinutes),
                        description = resourceProvider.getString(ResourceIds.cancelBenefitNoFreeMinutesMore)
                    )
                )
            }
        }

        benefitsItemList.add(
            SubscriptionBenefitItem(
                imageResId = BenefitIcon.Additional,
                title = resourceProvider.getString(ResourceIds.cancelBenefitAdditional),
                description = resourceProvider.getString(ResourceIds.cancelBenefitAdditionalMore)
            )
        )

        return benefitsItemList
    }

    // A failed cancel shows the cancel screen again with its error.
    private fun showCancelFailed(subscription: Subscription) {
        updateState { state ->
            state.copy(
                uiState = CancelFlowState.CancelSubscription(
                    formatRenewalDate(subscription),
                    buildSubscriptionInfoList(subscription)
                ),
                errorEvent = CancelEvent.SubscriptionCancelFailed
            )
        }
    }

    /**
     * Returns an empty string when nextRenewal is null, so the screen gets blank date text instead
     * of a null.
     */
    private fun formatRenewalDate(currentSubscription: Subscription): String {
        currentSubscription.nextRenewal?.let {
            return resourceProvider.getStringWithArgs(ResourceIds.cancelRenewalDate, it.toDateString())
        }

        return ""
    }

    /**
     * Fetches the subscription again after cancelPlan succeeded and handles the result on the main
     * thread, and a null id ends the step without any state change. Navigation happens only when
     * the fetched plan carries an endDate. Otherwise nothing is updated, so the screen stays in
     * the Loading state that cancelSubscription set.
     */
    private fun refreshCanceledSubscription(displayResult: Boolean) {
        currentSubscription?.let { subscription ->

            val subId = subscription.id ?: return

            executeSingleTask(
                single = subscriptionUseCase.getSubscription(
                    subscriptionId = subId
                )
                    .observeOn(schedulerProvider.mainThreadScheduler),
                onSuccess = {
                    it.endDate?.let { endDate ->
                        tierIdlingResourceManager.onIdle(IdleType.SubscriptionCancelled)

                        // saveState runs before navigateTo, the same call that KeepSubscription
                        // makes on its own.
                        router.saveState()

                        router.navigateTo(
                            SubscriptionCancelResultDestination(
                                isFeedbackSubmitted = displayResult,
                                endDate = endDate
                            )
                        )
                    }
                },
                onError = {
                    Timber.e(it, "Error while getting the canceled subscription")

                    showCancelFailed(subscription)
                }
            )
        }
    }

    /**
     * Loads the subscription for this screen by setting Loading and then fetching by the id from
     * RenderSubscription. On success it stores the result in currentSubscription, which every
     * cancel step depends on. On failure it shows an empty cancel screen with
     * SubscriptionCancelFailed, and currentSubscription stays null, so later cancel actions do
     * nothing.
     */
    override fun release() {
        super.release()

        updateState { it.copy(uiState = CancelFlowState.Loading) }
        val subscriptionId = requireNotNull(this.subscriptionId)
        executeSingleTask(
            single = subscriptionUseCase.getSubscription(subscriptionId)
                .observeOn(schedulerProvider.mainThreadScheduler),
            onSuccess = {
                currentSubscription = it
                updateState { state ->
                    state.copy(
                        uiState = CancelFlowState.CancelSubscription(
                            formatRenewalDate(it),
                            buildSubscriptionInfoList(it)
                        )
                    )
                }
            },
            onError = {
                updateState { state ->
                    state.copy(
                        uiState = CancelFlowState.CancelSubscription(
                            "",
                            emptyList()
                        ),
                        errorEvent = CancelEvent.SubscriptionCancelFailed
                    )
                }
                Timber.d(it)
            }
        )
    }

    /**
     * Runs inside the state reducer. If the screen is not the survey or no item has the given
     * index, the state comes back unchanged. Otherwise selectedSurveyItem is recorded as a side
     * effect and exactly one item ends up selected.
     */
    private fun onSurveyItemSelected(index: MultiChoiceSurvey.SurveyItemIndex) =
        updateState { state ->
            val uiState = state.uiState
            when (uiState) {
                is CancelFlowState.MultiChoiceSurvey -> {
                    val selectedItem = uiState.surveyItems.firstOrNull { surveyItem ->
                        surveyItem.index == index
                    } ?: return@updateState state

                    val updatedItems = uiState.surveyItems.toMutableList()
                    selectedSurveyItem = selectedItem
                    updatedItems.replaceAll { surveyItem ->
                        if (surveyItem.index == selectedItem.index) {
                            surveyItem.copy(isSelected = true)
                        } else {
                            surveyItem.copy(isSelected = false)
                        }
                    }

                    state.copy(
                        uiState = uiState.copy(surveyItems = updatedItems)
                    )
                }

                else -> state
            }
        }

    /**
     * Without the flag the cancel starts at once and selectedSurveyItem stays null, so no feedback
     * is tracked.
     */
    private fun onCancelRequested() {
        // Cancel with survey: Ask user to select the cancellation reason
        // Cancel immediately: skip the cancellation reason selection.
        if (featureFlagUseCase.isEnabled(ShopSubscriptionCancelSurveyFeature)) {
            updateSurveyItems()
        } else {
            cancelSubscription(displayResult = false)
        }
    }

    /**
     * Both paths send the chosen reason text as the first value. The second value is "Other: "
     * plus the comment when one is given, so a comment of too costly gives "Other: too costly",
     * and otherwise it is the reason text again. Throws if no reason was picked.
     */
    private fun trackCancellation(userComment: String?) {
        val selectedItem = requireNotNull(selectedSurveyItem)
        val selectedItemDescription = selectedItem.content
        val freeTextAnswer = userComment?.let { "Other: $userComment" } ?: selectedItem.content
        walletTracker.trackCustomerFeedback(selectedItemDescription, freeTextAnswer)
    }
}

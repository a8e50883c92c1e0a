/*
 * Drives the push-notification onboarding screen. It shows seasonal button texts and a title color
 * from the resource provider, and records an analytics event for each user action. It also turns a
 * payment-method lookup into the next navigation step. Button presses go out as Unit events on two
 * relays that a view gets through getSubjects, and isLoading is a bindable flag tied to
 * BR.loading.
 */
package com.aldenor.legacy.ui.onboarding.notification

import app.analytics.SignupAnalyticsTracker
import app.featureflags2.ColorIds
import app.navigation5.NavigationController
import app.logging.Logger
import app.payment.PaymentMethodUseCase
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.ride.state.RideState2
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.aldenor.app.BR
import com.aldenor.payment.contract.model.PaymentUserSource
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import destinations.PaymentSourceDestination

class NotificationOnboardingViewModel(
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val registrationTracker: SignupAnalyticsTracker,
    private val schedulerProvider: SchedulerProvider,
    private val seasonalUseCase: ResourceProvider,
    private val router: NavigationController
) : BaseViewModel() {

    /**
     * These getters have no backing field, so each read asks the provider again and nothing is
     * cached here.
     */
    val primaryButtonText: String
        get() = seasonalUseCase.getString(ResourceIds.primaryButtonText)

    val secondaryButtonText: String
        get() = seasonalUseCase.getString(ResourceIds.secondaryButtonText)

    val titleResId: Int
        get() = seasonalUseCase.getColor(ColorIds.title)

    fun getSubjects(): ActionSubjects = subjects

    fun loadPaymentMethods() {
        // The details are fetched on the IO scheduler and handled on the main-thread scheduler,
        // and the subscription is handed to the base class's disposeOnPause.
        disposeOnPause(
            paymentMethodUseCase.getPaymentDetails()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ methods ->
                    if (methods.isEmpty()) {
                        // An empty list, such as a new user with zero saved methods, leads to
                        // adding a payment source tagged as coming from signup.
                        router.navigateTo(PaymentSourceDestination(PaymentUserSource.SIGNUP))
                    } else {
                        sendNavigationEvent(RideState2.PreselectionReady(null))
                    }
                }, { error ->
                    Logger.d(error)
                    // A failed lookup is only logged and then continues like the non-empty case,
                    // so an error here does not hold onboarding at the payment step.
                    sendNavigationEvent(RideState2.PreselectionReady(null))
                })
        )
    }

    fun onAcceptClicked() {
        subjects.acceptEvents().emitUnit()
        registrationTracker.trackPushPermissionLaterClicked()
    }

    fun onSkipClicked() {
        // The flag is set before emitting, so the bound loading state is already on when
        // subscribers react to the skip event.
        isLoading = true
        subjects.skipEvents().emitUnit()
        registrationTracker.trackPushPermissionNotifyClicked()
    }

    fun onNotNowClicked() {
        registrationTracker.trackPushPermissionAccepted()
    }

    fun onPermissionRequested() {
        registrationTracker.trackPushSystemDenyClicked()
    }

    fun onScreenShown() {
        registrationTracker.trackPushPermissionViewed()
    }

    interface ActionSubjects {
        fun acceptEvents(): Relay<Unit>
        fun skipEvents(): Relay<Unit>
    }

    class ActionSubjectsImpl : ActionSubjects {
        /**
         * A PublishRelay delivers only to subscribers attached at the moment of emission and never
         * terminates, so a click emitted before the view subscribes is dropped.
         */
        private val acceptSubject = PublishRelay.create<Unit>()
        private val skipSubject = PublishRelay.create<Unit>()
        override fun acceptEvents(): Relay<Unit> = acceptSubject
        override fun skipEvents(): Relay<Unit> = skipSubject
    }

    private val subjects: ActionSubjects = ActionSubjectsImpl()

    var isLoading: Boolean by createBindableProperty(false, BR.loading)

    /**
     * This block follows the property declarations, so it runs once per instance after subjects
     * and isLoading are initialised.
     */
    init {
        onScreenShown()
    }
}

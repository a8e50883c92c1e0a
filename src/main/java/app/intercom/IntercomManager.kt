/*
 * Connects the signed-in customer to the Intercom SDK and passes the SDK's messenger, push,
 * unread-count and logout calls through IntercomHelper. login() takes one of two paths. It logs in
 * an unidentified user, or, when a customer with a user id exists and the feature flag is on, it
 * registers that user, sends profile attributes and starts two Rx streams. The streams send the
 * support phone number and the ride count as custom attributes. Both login paths report their
 * outcome to the injected IntercomStatusListener. The stream subscriptions collect in one
 * CompositeDisposable that release() clears.
 */
package app.intercom

import android.app.Application
import android.content.Context
import app.schedulers.SchedulerProvider
import app.customer.CustomerUseCase
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import intercom.HelpSpace
import intercom.IntercomHelper
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.result.Localization
import rentals.RentalHistoryUseCase
import domain.ContactSupportUseCase

class IntercomManager(
    private val schedulerProvider: SchedulerProvider,
    private val contactSupportUseCase: ContactSupportUseCase,
    private val context: Context,
    private val customerUseCase: CustomerUseCase,
    private val rentalHistoryUseCase: RentalHistoryUseCase,
    private val intercomInitTracker: IntercomStatusListener,
    private val featureFlagUseCase: FeatureFlagUseCase
) : IntercomHelper {
    /**
     * Holds the support-number and ride-count subscriptions started by login(); clear() disposes
     * them and keeps the container usable for a later login.
     */
    private var subscriptions = CompositeDisposable()

    override fun present(homeSpace: HelpSpace) = Intercom.client().present(homeSpace.toIntercomSpace())

    override fun logout() = Intercom.client().logout()

    override fun login() {
        val customer = customerUseCase.getCustomer()
        val userId = customer?.tierUserId

        // A missing customer or user id, or a disabled flag, falls back to an unidentified login
        // that is reported as having no hash and starts no attribute streams.
        if (customer == null || userId == null || !isFeatureEnabled()) {
            Intercom.client().loginUnidentifiedUser(
                createStatusCallback(hasIntercomHash = false)
            )
            return
        }

        Intercom.client().apply {
            // The hash is set before the login call below; a null hash is not set at all.
            customer.intercomHash?.let { setUserHash(it) }

            Registration.create()
                .withUserId(userId)
                .let {
                    // The callback reports a hash only when it is non-empty, so an empty string
                    // counts as no hash.
                    loginIdentifiedUser(it, createStatusCallback(hasIntercomHash = !customer.intercomHash.isNullOrEmpty()))
                }

            // Name example: first name "Ana" and last name "" give "Ana ", which trim turns into
            // "Ana".
            val userAttributes = UserAttributes.Builder()
                .withName("${customer.firstName} ${customer.lastName}".trim())
                .withEmail(customer.email)
                .withLanguageOverride(Localization.getCurrentLocale(context).language)
                .withUserId(customer.tierUserId)
                .withPhone(customer.phoneNumber)
                .withSignedUpAt(customer.createdDate?.toDate())
                .build()

            Intercom.client().updateUser(userAttributes)
        }

        // Each stream sends one more custom attribute later, on the main thread, after the profile
        // update above.
        observeSupportNumber()
        observeRideCount()
    }

    override fun sendPushToken(fcmToken: String) {
        IntercomPushClient().sendTokenToIntercom(context.applicationContext as Application, fcmToken)
    }

    /**
     * True for one or more unread conversations.
     */
    override fun hasUnreadMessages() = Intercom.client().unreadConversationCount >= 1

    override fun release() = subscriptions.clear()

    override fun isFeatureEnabled() = featureFlagUseCase.isEnabled(FeatureFlag("feat013_ridercomms_intercom"))

    private fun createStatusCallback(hasIntercomHash: Boolean): IntercomStatusCallback {
        return object : IntercomStatusCallback {
            override fun onFailure(intercomError: IntercomError) {
                // Failures with error code 3002 never reach the tracker; any other code is
                // forwarded with the hash flag captured when the callback was created.
                if (intercomError.errorCode != 3002) {
                    intercomInitTracker.onConnectFailure(
                        intercomError.errorCode,
                        intercomError.errorMessage,
                        hasIntercomHash
                    )
                }
            }

            override fun onSuccess() {
                intercomInitTracker.onConnectSuccess()
            }
        }
    }

    private fun observeSupportNumber() {
        contactSupportUseCase.getPhoneNumber()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(SupportNumberUpdater::invoke, PhoneNumberErrorLogger::invoke)
            .addTo(subscriptions)
    }

    private fun observeRideCount() {
        rentalHistoryUseCase
            .fetchRentalHistory()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(RideCountUpdater::invoke, RentalHistoryErrorLogger::invoke)
            .addTo(subscriptions)
    }

    companion object
}

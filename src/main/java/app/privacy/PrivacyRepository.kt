/*
 * Turns marketing and privacy choices into flat field maps, keyed by UserSettings property names
 * or fixed strings, and stamps them with the current time. Each map goes to
 * FirestoreSettingsSource.saveSettings as one partial update. Reads go through the same source.
 * Both read methods replace any error with a default-constructed object, so subscribers of
 * getUserSettings and getPolicyVersion get a value even when the fetch fails.
 */
package app.privacy

import com.aldenor.firebase.user.contract.OptIn
import com.aldenor.firebase.user.contract.UserSettings
import com.aldenor.termsandprivacypolicy.contract.domain.model.UserPrivacy
import com.aldenor.app.model.firebase.PrivacyVersion
import consent.MarketingConsent
import consent.OptInSettings
import io.reactivex.Completable
import io.reactivex.Single
import app.privacy.consent.PrivacyRepository as PrivacySettingsRepository
import time.TimeDataSource
import timber.log.Timber

class PrivacyRepository(
    private val fireStoreSource: FirestoreSettingsSource,
    private val timeSource: TimeDataSource
) : PrivacySettingsRepository {

    /**
     * Only Email and PushNotifications touch the shared opt-in flag. Any other consent writes just
     * its own field, keyed by fireBaseId, with no fetch and no timestamp.
     */
    override fun updatePermission(permission: MarketingConsent, granted: Boolean): Completable =
        Single.fromCallable {
            permission == MarketingConsent.Email || permission == MarketingConsent.PushNotifications
        }.flatMap { isMarketingOptIn ->
            if (isMarketingOptIn) {
                fireStoreSource.fetchUserSettings().map { settings ->
                    //take into account both marketing channels for email and pushNotifications
                    val shouldOptOut = if (permission == MarketingConsent.Email) {
                        // Example: revoking Email (granted false) while the stored marketingPush
                        // is true still writes marketingOptIn true. A null stored flag counts as
                        // not opted in.
                        granted || settings.marketingPush == true
                    } else {
                        granted || settings.marketingEmail == true
                    }

                    // The changed channel's own field, the recomputed flag and the time are
                    // written together in a single save.
                    mapOf(
                        UserSettings::marketingOptIn.name to shouldOptOut,
                        UserSettings::marketingOptTime.name to timeSource.now().millis,
                        permission.fireBaseId to granted
                    )
                }
            } else {
                Single.just(mapOf(permission.fireBaseId to granted))
            }
        }.flatMapCompletable { settings ->
            fireStoreSource.saveSettings(settings)
        }

    /**
     * Unlike updatePermission, the shared opt-in flag here comes from the passed config alone, not
     * from stored settings, and every field is written at once.
     */
    override fun saveConfig(config: OptInSettings): Completable {
        val settingsMap = mapOf(
            UserSettings::marketingOptIn.name to (config.marketingEmail || config.marketingPush),
            UserSettings::marketingOptTime.name to timeSource.now().millis,
            UserSettings::marketingPush.name to config.marketingPush,
            UserSettings::marketingEmail.name to config.marketingEmail,
            "productUpdates" to config.productUpdates,
            UserSettings::serviceInfo.name to config.serviceInfo,
            "userResearch" to config.userResearch
        )

        return fireStoreSource.saveSettings(settingsMap)
    }

    /**
     * Writes the same fields as saveConfig plus a privacyPolicy entry that maps the accepted
     * version to an OptIn holding a timestamp. now() is called twice, so the two times can differ
     * slightly.
     */
    override fun savePrivacy(userPrivacy: UserPrivacy): Completable {
        val userSettings = mapOf(
            UserSettings::marketingOptIn.name to
                    (userPrivacy.hasAcceptedMarketingEmail || userPrivacy.hasAcceptedMarketingPush),
            UserSettings::marketingOptTime.name to timeSource.now().millis,
            UserSettings::marketingPush.name to userPrivacy.hasAcceptedMarketingPush,
            UserSettings::marketingEmail.name to userPrivacy.hasAcceptedMarketingEmail,
            "productUpdates" to userPrivacy.productUpdate,
            UserSettings::serviceInfo.name to userPrivacy.serviceInfo,
            "privacyPolicy" to mapOf(userPrivacy.privacyVersion to OptIn(timeSource.now().millis)),
            "userResearch" to userPrivacy.userResearch
        )
        return fireStoreSource.saveSettings(userSettings)
    }

    /**
     * A failed fetch yields an empty UserSettings, so callers cannot tell an error apart from
     * default settings.
     */
    override fun getUserSettings(): Single<UserSettings> =
        fireStoreSource.fetchUserSettings().onErrorResumeNext { _: Throwable -> Single.just(UserSettings()) }

    override fun getPolicyVersion(): Single<PrivacyVersion> =
        fireStoreSource.fetchPrivacyPolicyVersion()
            .onErrorResumeNext { cause: Throwable ->
                Timber.e("Failed to get current Privacy version:$cause ")
                // A failed fetch falls back to a default PrivacyVersion instead of propagating the
                // error.
                Single.just(PrivacyVersion())
            }
}

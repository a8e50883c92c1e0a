/*
 * Passes consent choices between a privacy data source, a terms use case and a marketing tracker.
 * Most methods load the user settings and/or the current policy version, fill unset values with
 * defaults, send them to the tracker and then save them back. The tracker calls inside
 * flatMapCompletable run as soon as the loaded values arrive, before the save Completable is
 * subscribed, so they happen even if the save later fails. Defaults differ by method: unset
 * marketing flags become true in observeRationale, false in dismissPermissionDialog and
 * permissionState, and fall back to marketingOptIn in openSettings.
 */
package privacy.consent

import com.aldenor.termsandprivacypolicy.contract.domain.model.UserPrivacy
import consent.MarketingConsent
import consent.OptInSettings
import app.privacy.consent.PrivacyRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import app.permission.PermissionRepository
import app.result.RxSchedulers
import app.customer.CustomerTermsUseCase
import braze.consent.BrazeConsentTracker

class PrivacyRepositoryImpl(
    private val privacyPolicyDataSource: PrivacyRepository,
    private val customerTermsUseCase: CustomerTermsUseCase,
    private val marketingTracker: BrazeConsentTracker
) : PermissionRepository {

    /**
     * The data-source update must complete first; if it errors, trackPermission is never called.
     */
    override fun requestPermission(
        permission: MarketingConsent,
        hasPermissionAccepted: Boolean
    ): Completable = privacyPolicyDataSource.updatePermission(permission, hasPermissionAccepted)
        .andThen(buildPermissionCompletable(permission, hasPermissionAccepted))

    // True while the current policy version is not among the user's accepted versions,
    // and also when the user settings cannot be loaded.
    override fun isPermissionGranted(): Single<Boolean> =
        privacyPolicyDataSource.getPolicyVersion().flatMap { privacyVersion ->
            privacyPolicyDataSource.getUserSettings().map {
                // Example: with accepted versions keyed v1 and v2, a current version v3 gives true
                // and v2 gives false. An error from getPolicyVersion itself is not caught and
                // reaches the subscriber.
                it.privacyPolicy.containsKey(privacyVersion.version).not()
            }.onErrorReturn { true }
        }

    /**
     * Email and push use the general marketingOptIn only when their own flag is null.
     */
    override fun openSettings(): Completable = privacyPolicyDataSource.getUserSettings().flatMapCompletable { optInSettings ->
        val marketingEmail = optInSettings.marketingEmail ?: optInSettings.marketingOptIn
        val marketingPush = optInSettings.marketingPush
            ?: optInSettings .marketingOptIn

        // Unset product, service and research flags count as accepted.
        val productUpdates = optInSettings.productUpdates ?: true
        val serviceInfo = optInSettings.serviceInfo ?: true
        val userResearch = optInSettings.userResearch ?: true

        // This call runs before saveConfig is subscribed, so the tracker is updated even if saving
        // fails.
        marketingTracker.updateConsents(
            optedOut = marketingEmail,
            pushEnabled = marketingPush,
            productUpdatesEnabled = productUpdates,
            serviceInfoEnabled = serviceInfo
        )

        privacyPolicyDataSource.saveConfig(
            OptInSettings(
                marketingEmail,
                marketingPush,
                productUpdates,
                serviceInfo,
                userResearch
            )
        )
    }

    /**
     * endSession is turned into a Single of Unit so it can join the zip. If any of the three
     * sources fails, nothing is tracked or saved.
     */
    override fun observeRationale(): Completable =
        RxSchedulers.applySchedulers(
            Singles.zip(
                privacyPolicyDataSource.getPolicyVersion(),
                privacyPolicyDataSource.getUserSettings(),
                customerTermsUseCase.endSession().toSingleDefault(Unit)
            )
        ).flatMapCompletable { (policyVersion, userSettings, _) ->
                marketingTracker.updateConsents(
                    optedOut = userSettings.marketingEmail ?: true,
                    pushEnabled = userSettings.marketingPush ?: true,
                    productUpdatesEnabled = userSettings.productUpdates ?: true,
                    serviceInfoEnabled = userSettings.serviceInfo ?: true,
                    userResearchEnabled = userSettings.userResearch ?: true
                )

                // Every unset flag is saved as true. So a user with no stored choices is recorded
                // as accepting every category for the current policy version.
                privacyPolicyDataSource.savePrivacy(
                    UserPrivacy(
                        hasAcceptedMarketingEmail = userSettings.marketingEmail ?: true,
                        hasAcceptedMarketingPush = userSettings.marketingPush ?: true,
                        privacyVersion = policyVersion.version,
                        productUpdate = userSettings.productUpdates ?: true,
                        serviceInfo = userSettings.serviceInfo ?: true,
                        userResearch = userSettings.userResearch ?: true
                    )
                )
            }

    /**
     * Unset marketing flags mean not accepted, while other categories mean accepted. For example,
     * all-null settings give false, false, true, true, true.
     */
    override fun permissionState(): Single<OptInSettings> =
        privacyPolicyDataSource.getUserSettings().map {
            OptInSettings(
                it.marketingEmail ?: false,
                it.marketingPush ?: false,
                it.productUpdates ?: true,
                it.serviceInfo ?: true,
                it.userResearch ?: true
            )
        }.onErrorResumeNext {
            // Any load error reports every category as not accepted, which is stricter than the
            // null defaults above.
            Single.just(
                OptInSettings(
                    marketingEmail = false,
                    marketingPush = false,
                    productUpdates = false,
                    serviceInfo = false,
                    userResearch = false
                )
            )
        }

    /**
     * Same flow as observeRationale, but unset marketing flags default to false, and the zip is
     * not wrapped in RxSchedulers.applySchedulers.
     */
    override fun dismissPermissionDialog(): Completable =
        Singles.zip(
            privacyPolicyDataSource.getPolicyVersion(),
            privacyPolicyDataSource.getUserSettings(),
            customerTermsUseCase.endSession().toSingleDefault(Unit)
        ).flatMapCompletable { (policyVersion, userSettings, _) ->
            marketingTracker.updateConsents(
                optedOut = userSettings.marketingEmail ?: false,
                pushEnabled = userSettings.marketingPush ?: false,
                productUpdatesEnabled = userSettings.productUpdates ?: true,
                serviceInfoEnabled = userSettings.serviceInfo ?: true,
                userResearchEnabled = userSettings.userResearch ?: true
            )

            privacyPolicyDataSource.savePrivacy(
                UserPrivacy(
                    hasAcceptedMarketingEmail = userSettings.marketingEmail ?: false,
                    hasAcceptedMarketingPush = userSettings.marketingPush ?: false,
                    privacyVersion = policyVersion.version,
                    productUpdate = userSettings.productUpdates ?: true,
                    serviceInfo = userSettings.serviceInfo ?: true,
                    userResearch = userSettings.userResearch ?: true
                )
            )
        }

    /**
     * fromCallable defers trackPermission until subscription, so building this in
     * requestPermission tracks nothing yet. An exception from the tracker becomes the
     * Completable's error.
     */
    fun buildPermissionCompletable(
        permission: MarketingConsent,
        hasPermissionAccepted: Boolean
    ) = Completable.fromCallable {
        marketingTracker.trackPermission(permission, hasPermissionAccepted)
    }
}

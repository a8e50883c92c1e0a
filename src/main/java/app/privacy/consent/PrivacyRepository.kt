package app.privacy.consent

import com.aldenor.firebase.user.contract.UserSettings
import com.aldenor.termsandprivacypolicy.contract.domain.model.UserPrivacy
import com.aldenor.app.model.firebase.PrivacyVersion
import consent.MarketingConsent
import consent.OptInSettings
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Reads and persists the user's privacy and marketing-consent settings.
 */
interface PrivacyRepository {
    /** Reads the current user settings. */
    fun getUserSettings(): Single<UserSettings>

    /** Reads the current privacy policy version. */
    fun getPolicyVersion(): Single<PrivacyVersion>

    /** Persists the user's accepted policy version (Completable). */
    fun savePrivacy(userPrivacy: UserPrivacy): Completable

    /** Persists the user's opt-in settings configuration (Completable). */
    fun saveConfig(config: OptInSettings): Completable

    /** Updates a single marketing-consent permission (Completable). */
    fun updatePermission(permission: MarketingConsent, hasPermissionAccepted: Boolean): Completable
}

/*
 * Wraps two backends behind Rx types. The privacy policy version is read from the
 * settings/privacyPolicy document. User settings are read, and partly written as a field map,
 * through the user data source.
 */
package app.privacy

import com.aldenor.firebase.user.contract.UserSettings
import com.aldenor.app.model.firebase.PrivacyVersion
import firestore.DocumentProvider
import io.reactivex.Completable
import io.reactivex.Single
import userdata.FirestoreUserDataSource

class FirestoreSettingsSource(
    private val firestore: DocumentProvider,
    private val userDataSource: FirestoreUserDataSource
) {

    /**
     * A failed document read ends the returned Single with an error, and the caller decides what
     * to fall back to.
     */
    fun fetchPrivacyPolicyVersion(): Single<PrivacyVersion> = firestore
        .openDocument("settings", "privacyPolicy")
        .get()
        .map { snapshot -> snapshot.toObject(PrivacyVersion::class.java) }

    fun fetchUserSettings(): Single<UserSettings> {
        return userDataSource.getUserSettings()
    }

    fun saveSettings(settings: Map<String, Any?>): Completable = userDataSource.updateUserSettings(settings)

}

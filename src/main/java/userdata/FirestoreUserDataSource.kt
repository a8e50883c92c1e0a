package userdata

import app.auth2.AuthRepository
import com.aldenor.firebase.user.contract.UserSettings
import firestore.DocumentProvider
import firestore.WriteMode
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The signed-in user's settings document, users/<user id>. Without a signed-in user both calls fail.
 */
class FirestoreUserDataSource(
    private val firestore: DocumentProvider,
    private val authRepository: AuthRepository
) {
    private fun userDocument() = Single.fromCallable {
        val userId = authRepository.getCurrentUser()?.id
            ?: throw IllegalStateException("No signed-in user")
        firestore.openDocument(USERS, userId)
    }

    /** A user without a settings document yet gets the defaults. */
    fun getUserSettings(): Single<UserSettings> = userDocument()
        .flatMap { it.get() }
        .map { it.toObject(UserSettings::class.java) ?: UserSettings() }

    /** Writes only the fields named, merged into the document. */
    fun updateUserSettings(settings: Map<String, Any?>): Completable = userDocument()
        .flatMapCompletable { it.write(settings, WriteMode.MERGE) }

    companion object {
        private const val USERS = "users"
    }
}

package welcome

import io.reactivex.Completable
import app.logging.Logger

// Referral submission failures are logged and swallowed so the contact details result is still delivered.
internal object ReferralErrorHandler : (Throwable) -> Completable {

    /**
     * Logs the cause and completes normally so the outer chain keeps going.
     */
    override fun invoke(throwable: Throwable): Completable {
        Logger.logMessage("Failed to submit referral code: $throwable")
        return Completable.complete()
    }
}

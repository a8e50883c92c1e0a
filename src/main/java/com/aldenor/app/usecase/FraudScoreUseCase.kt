/*
 * Runs a phone-number fraud check during sign-up, gated by the Telesign feature toggle. When the
 * toggle is off, both checks complete at once. Blocked numbers raise a failed-attempt counter kept
 * in the repository. The third block in a row stores a block timestamp, and checkBlockedStatus
 * then rejects registration until a day has passed.
 */
package com.aldenor.app.usecase

import com.aldenor.app.authentication.exception.InvalidPhoneNumberException
import com.aldenor.app.model.FraudScoreResult
import com.aldenor.app.repository.FraudScoreRepository
import com.aldenor.app.tracking.SignUpTracker
import com.aldenor.app.tracking.TelesignTracker
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class FraudScoreUseCase(
    private val fraudScoreRepository: FraudScoreRepository,
    private val featureToggleUseCase: FeatureToggleUseCase,
    private val telesignTracker: TelesignTracker,
    private val registrationTracker: SignUpTracker
) {
    /**
     * Completes normally, or fails with RegistrationBlockedException while the stored block
     * timestamp is less than a day old.
     */
    fun checkBlockedStatus(): Completable {
        return featureToggleUseCase.isTelesignEnabled()
            .flatMap { isActive ->
                if (isActive) {
                    fraudScoreRepository.getBlockedTimestamp().map { lastBlockTime ->
                        // true while still within a day of the last block
                        System.currentTimeMillis() < lastBlockTime + TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)
                    }
                } else {
                    Single.just(false)
                }
            }
            .flatMapCompletable { isBlocked ->
                if (isBlocked) {
                    Completable.error(RegistrationBlockedException())
                } else {
                    Completable.complete()
                }
            }
    }

    /**
     * Tracks the risk score of every result, then maps it: Allow resets the counter, Invalid fails
     * with InvalidPhoneNumberException, and Block counts an attempt.
     */
    fun checkPhoneNumber(phoneNumber: String): Completable {
        return featureToggleUseCase.isTelesignEnabled()
            .flatMapCompletable { isActive ->
                if (isActive) {
                    fraudScoreRepository.getFraudScore(phoneNumber)
                        .flatMapCompletable { result ->
                            registrationTracker.trackFraudScore(result.riskScore)

                            when (result) {
                                is FraudScoreResult.Allow -> {
                                    fraudScoreRepository.setFailedAttempts(0)
                                }
                                is FraudScoreResult.Invalid -> {
                                    Completable.error(InvalidPhoneNumberException())
                                }
                                is FraudScoreResult.Block -> {
                                    fraudScoreRepository.getFailedAttempts()
                                        .flatMap { currentCount ->
                                            val newCount = currentCount + 1
                                            // toSingleDefault sends the new count downstream only
                                            // after the write completes.
                                            fraudScoreRepository.setFailedAttempts(newCount).toSingleDefault(newCount)
                                        }
                                        .flatMapCompletable { newCount ->
                                            telesignTracker.trackFraudulentNumber(result.riskScore)

                                            // Example: with a stored count of 0 or 1, the new
                                            // count is 1 or 2 and the call fails with
                                            // FraudulentNumberException. With a stored count of 2,
                                            // the new count is 3 and the registration is blocked.
                                            if (newCount < 3) {
                                                Completable.error(FraudulentNumberException())
                                            } else {
                                                telesignTracker.trackRegistrationBlocked()
                                                // The timestamp is written first, then the counter
                                                // is reset, and only then does the error reach the
                                                // caller.
                                                fraudScoreRepository.setBlockedTimestamp(System.currentTimeMillis())
                                                    .andThen(fraudScoreRepository.setFailedAttempts(0))
                                                    .andThen(Completable.error(RegistrationBlockedException()))
                                            }
                                        }
                                }
                            }
                        }
                } else {
                    Completable.complete()
                }
            }
    }

    class RegistrationBlockedException : Exception()
    class FraudulentNumberException : Exception()
}

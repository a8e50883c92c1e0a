package com.aldenor.app.repository

import com.aldenor.app.model.FraudScoreResult
import io.reactivex.Completable
import io.reactivex.Single

/** A phone number's fraud score, and the failed attempts and block time kept on the device. */
interface FraudScoreRepository {
    fun getFraudScore(phoneNumber: String): Single<FraudScoreResult>
    fun getFailedAttempts(): Single<Int>
    fun setFailedAttempts(count: Int): Completable
    fun getBlockedTimestamp(): Single<Long>
    fun setBlockedTimestamp(timestamp: Long): Completable
}

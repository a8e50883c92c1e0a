package safetyquizdomain

import io.reactivex.Completable
import io.reactivex.Single

/** The safety quiz's state: whether the rider passed it, and whether the quiz is on. */
interface ObneVelRepository {

    fun observeQuizPassed(): Single<Boolean>

    fun isFeatureEnabled(): Boolean

    fun setQuizPassed(passed: Boolean): Completable
}

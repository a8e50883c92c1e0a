/*
 * An Rx contract for plans. It has Single reads of plan state, a subscription by id, trial
 * availability and eligibility, plus a Completable cancel.
 */
package app.pricing.api

import app.article.Subscription
import app.article.SubscriptionState
import io.reactivex.Completable
import io.reactivex.Single

interface PlanRepository {
    fun cancelPlan(subscriptionId: String): Completable
    fun getPlan(): Single<SubscriptionState>
    fun getSubscription(subscriptionId: String): Single<Subscription>
    fun isTrialAvailable(): Single<Boolean>
    fun isEligible(): Single<Boolean>
}

package app.pricing.api

import app.article.Subscription
import app.article.SubscriptionState
import io.reactivex.b
import io.reactivex.b0

/**
 * Lookup by article id takes a parameter named subscriptionId; eligibility and subscription flags
 * are boolean streams.
 */
interface PlanRepository {
    fun onCancel(subscriptionId: String): b
    val currentPlan: b0<SubscriptionState>
    fun getSubscriptionByArticleId(subscriptionId: String): b0<Subscription>
    val isSubscribed: b0<Boolean>
    val trialEligibility: b0<Boolean>
}

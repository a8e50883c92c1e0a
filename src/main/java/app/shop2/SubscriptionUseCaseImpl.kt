/*
 * Implements PlanRepository by reading from SubscriptionRepository and reducing the list to a
 * subscription state, a single subscription, or a yes/no answer. Every method ends with observeOn
 * the main-thread scheduler, so downstream callbacks run there whatever thread the repository
 * emits on. The private function objects hold the list logic: mapping to an active state, lookup
 * by id, and checking for any active subscription. getPlan and isEligible read the history, while
 * getSubscription and isTrialAvailable read the current subscriptions.
 */
package app.shop2

import app.article.Subscription
import app.article.SubscriptionState
import app.pricing.api.PlanRepository
import app.pricing.api.SubscriptionRepository
import app.schedulers.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.NoSuchElementException

class SubscriptionUseCaseImpl(
    private val subscriptionRepository: SubscriptionRepository,
    private val schedulerProvider: SchedulerProvider
) : PlanRepository {

    /**
     * Only the first active entry in the history is used; an empty list or one with no active
     * entry gives NoSubscription.
     */
    override fun getPlan(): Single<SubscriptionState> {
        // Maps the subscription list to an active subscription state or a no-subscription state.
        return subscriptionRepository
            .getHistory()
            .flatMap { ActiveSubscriptionMapper(it) }
            .observeOn(schedulerProvider.mainThreadScheduler)
    }

    override fun getSubscription(subscriptionId: String): Single<Subscription> {
        return subscriptionRepository.getSubscriptions()
            .flatMap { SubscriptionByIdFinder(subscriptionId)(it) }
            .observeOn(schedulerProvider.mainThreadScheduler)
    }

    /**
     * Gives true when any current subscription is active, and false for an empty list.
     */
    override fun isTrialAvailable(): Single<Boolean> {
        return subscriptionRepository.getSubscriptions()
            .map { CachedActiveSubscriptionChecker(it) }
            .observeOn(schedulerProvider.mainThreadScheduler)
    }

    override fun isEligible(): Single<Boolean> {
        return subscriptionRepository.getHistory()
            .map { RemoteActiveSubscriptionChecker(it) }
            .observeOn(schedulerProvider.mainThreadScheduler)
    }

    /**
     * Errors from the cancel call pass through unchanged.
     */
    override fun cancelPlan(subscriptionId: String): Completable {
        return subscriptionRepository.cancelSubscription(subscriptionId)
            .observeOn(schedulerProvider.mainThreadScheduler)
    }

    private object ActiveSubscriptionMapper :
        (List<Subscription>) -> SingleSource<out SubscriptionState> {
        override fun invoke(subscriptions: List<Subscription>): SingleSource<out SubscriptionState> {
            val activeSubscription = subscriptions.firstOrNull(Subscription::isActive)
            return activeSubscription?.let {
                Single.just(SubscriptionState.ActiveSubscription(it))
            } ?: Single.just(SubscriptionState.NoSubscription)
        }
    }

    private object CachedActiveSubscriptionChecker : (List<Subscription>) -> Boolean {
        override fun invoke(subscriptionList: List<Subscription>) =
            subscriptionList.any(Subscription::isActive)
    }

    /**
     * Performs the same check as CachedActiveSubscriptionChecker, here applied to the history
     * list.
     */
    private object RemoteActiveSubscriptionChecker : (List<Subscription>) -> Boolean {
        override fun invoke(subscriptionList: List<Subscription>) =
            subscriptionList.any(Subscription::isActive)
    }

    private class SubscriptionByIdFinder(
        private val subscriptionId: String
    ) : (List<Subscription>) -> SingleSource<out Subscription> {

        /**
         * Matches the id exactly, and the first match wins if there are duplicates; no match emits
         * a NoSuchElementException as a Single error instead of throwing.
         */
        override fun invoke(subscriptionList: List<Subscription>): Single<Subscription> {
            val subscription = subscriptionList
                .firstOrNull { it.id == subscriptionId }

            return subscription?.let { Single.just(subscription) }
                ?: Single.error(NoSuchElementException("No article found with given id: $subscriptionId"))
        }
    }
}

/*
 * Builds the shop's article lists and related flags for callers by wrapping suspend repository
 * calls as RxJava Singles or Completables on the IO dispatcher, with some suspend variants as
 * well. Most list paths first read a boolean from the plan repository, falling back to false on
 * error. They then turn that boolean and the feature flags into a list of segment names, which the
 * repository uses to fetch articles. Feature-flag JSON can inject fake premium articles, and
 * replaceable fakes that stand in for real ones. The cost-saving banner combines a flag, trial
 * status, ride count and user segment, and stays hidden on any failure.
 */
package app.shop2

import app.article.Article
import app.article.CostSavingBannerStatus
import app.article.ShopArticlesData
import app.coroutines.CoroutineDispatchers
import app.coroutines.completableFromSuspendable
import app.coroutines.singleFromSuspendable
import app.coroutines.singleToSuspendable
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import app.logging.Logger
import app.pricing.api.ContingentStore
import app.pricing.api.PlanRepository
import app.result.TierResult
import app.result.firstError
import app.result.forEachError
import app.result.isError
import app.result.isSuccess
import app.result.pairOf
import app.result.requireError
import app.result.requireSuccess
import app.schedulers.SchedulerProvider
import app.shop3.FakeArticleWrapper
import app.shop3.FakePremiumPassArticle
import app.shop3.ShopArticleData
import app.shop3.ShopListData
import com.aldenor.shop.domain.ShopRepository
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Keeps no mutable state of its own, and feature flags are read again on every call, so two calls
 * can return different segments or fake articles if flags change in between.
 */
class ShopUseCase(
    private val shopRepository: ShopRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val subscriptionUseCase: PlanRepository,
    private val schedulerProvider: SchedulerProvider,
    private val dispatcherProvider: CoroutineDispatchers
) : ContingentStore {

    /**
     * Finds the fake article with this id in the flag JSON and maps it to its original pass id,
     * which is NA when unmapped. It loads that real article through getArticle and pairs the real
     * data with a copy built from the fake pass. If no fake article has the id, first throws
     * inside map and the Single fails with that error.
     */
    fun getFakeArticle(id: String): Single<FakePremiumPassArticle> {
        return getFakePremiumArticles()
            .map { fakeArticleWrapper ->
                val articlePair = fakeArticleWrapper.articles
                    .first { it.id == id }
                    .let { article ->
                        Pair(article, fakeArticleWrapper.originalPassIdMap.getOrDefault(id, NA))
                    }
                articlePair
            }
            .flatMap { (fakePass, originalPassId) ->
                getArticle(originalPassId)
                    .map { shopArticleData ->
                        FakePremiumPassArticle(
                            fakeArticle = shopArticleData.copy(fakePass),
                            realArticle = shopArticleData
                        )
                    }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun getFakePremiumArticles(): Single<FakeArticleWrapper> {
        // The JSON is read only while the flag is enabled; a null string from the flag falls
        // through to the default wrapper below.
        val jsonString = if (featureFlagUseCase.isEnabled(ShopFeatureFlags.FakeArticlesFeature)) {
            featureFlagUseCase.getString(ShopFeatureFlags.FakeArticlesFeature, ShopFeatureFlags.FakeArticlesFeature.articlesKey)
        } else {
            null
        }
        return if (jsonString != null) {
            singleFromSuspendable(
                dispatcherProvider.ioDispatcher()
            ) {
                // The second argument is true here and false in getFakeReplaceableArticles; these
                // are the only two callers shown.
                shopRepository.getArticleFromJsonString(jsonString, true)
            }
        } else {
            Single.just(FakeArticleWrapper())
        }
    }

    fun getFakeReplaceableArticles(): Single<List<Article>> {
        // Same flag-driven lookup as getFakePremiumArticles, but on a separate flag, and each
        // parsed article is copied with isFakePass set to true. The result is an empty list when
        // the flag is off or has no string.
        val jsonString = if (featureFlagUseCase.isEnabled(ShopFeatureFlags.ReplaceableFakeArticlesFeature)) {
            featureFlagUseCase.getString(
                ShopFeatureFlags.ReplaceableFakeArticlesFeature,
                ShopFeatureFlags.ReplaceableFakeArticlesFeature.articlesKey
            )
        } else {
            null
        }
        return if (jsonString != null) {
            singleFromSuspendable(
                dispatcherProvider.ioDispatcher()
            ) {
                shopRepository.getArticleFromJsonString(jsonString, false)
            }.map { fakeArticleWrapper ->
                fakeArticleWrapper.articles.map { it.copy(isFakePass = true) }
            }
        } else {
            Single.just(emptyList())
        }
    }

    /**
     * Thin wrapper that runs the repository lookup on the IO dispatcher and exposes it as a
     * Single.
     */
    fun getPelsaLin(articleId: String): Single<Article> {
        return singleFromSuspendable(
            dispatcherProvider.ioDispatcher()
        ) {
            shopRepository.getPelsaLin(articleId)
        }
    }

    fun getMicroPasses(): Single<ShopArticlesData> {
        return singleFromSuspendable(
            dispatcherProvider.ioDispatcher()
        ) {
            shopRepository.getMicroPasses()
        }
    }

    private fun mergeReplacingFakeArticles(
        articles: List<Article>,
        fakeArticles: List<Article>,
        replaceableFakeArticles: List<Article>
    ): List<Article> {
        // An article is only replaced when exactly one replaceable fake article shares its id
        val articlesReplacingFakes = articles.map { article ->
            replaceableFakeArticles.singleOrNull { it.id == article.id } ?: article
        }
        // Fakes always come first and duplicates are not removed. For example, articles [A, B],
        // fakes [F] and replaceable [B'] give [F, A, B']. If two replaceable entries share B's id,
        // singleOrNull yields null and B is kept.
        return fakeArticles + articlesReplacingFakes
    }

    /**
     * The Completable finishes only after clearCaches returns; the block then yields a successful
     * TierResult carrying Unit.
     */
    override fun clearCache(): Completable =
        completableFromSuspendable(dispatcherProvider.ioDispatcher()) {
            shopRepository.clearCaches()
            TierResult.Success(Unit)
        }

    override fun fetchMicroPasses(): Single<ShopArticlesData> {
        return singleFromSuspendable(
            dispatcherProvider.ioDispatcher()
        ) {
            shopRepository.fetchMicroPasses()
        }
    }

    /**
     * An error from isTrialAvailable counts as false. The repository is queried only when that
     * boolean and the top-up header flag are both true, and then only for the TOP_UP segment. The
     * answer is true when at least one article comes back.
     */
    override fun hasTopUpPackages(): Single<Boolean> {
        return subscriptionUseCase.isTrialAvailable()
            .onErrorReturnItem(false)
            .flatMap { hasSubscription ->
                val articleList = mutableListOf<String>()
                val isTopUpFeatureActive = featureFlagUseCase.isEnabled(ShopFeatureFlags.topUpHeaderFlag)
                if (hasSubscription && isTopUpFeatureActive) {
                    articleList.add(SEGMENT_TOP_UP)

                    singleFromSuspendable(
                        dispatcherProvider.ioDispatcher()
                    ) {
                        shopRepository.fetchArticles(articleList)
                    }.flatMap { shopArticleData ->
                        Single.just(shopArticleData.articles.isNotEmpty())
                    }
                } else {
                    Single.just(false)
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun fetchUserSegmentedArticles(): Single<ShopArticlesData> {
        return singleFromSuspendable(
            dispatcherProvider.ioDispatcher()
        ) {
            shopRepository.fetchUserSegmentedArticles()
        }
    }

    /**
     * Returns Hidden when the flag is off or isTrialAvailable is true. A failed trial lookup is
     * logged and treated as false, so it does not hide the banner by itself. Otherwise ride count
     * and segment are fetched, and any error in either hides the banner. For example, flag on,
     * trial false, 12 total rides and a premium segment give Show(12).
     */
    override suspend fun getCostSavingBannerStatus(): CostSavingBannerStatus {
        return withContext(dispatcherProvider.ioDispatcher()) {
            val costSavingFlag = featureFlagUseCase.isEnabled(ShopFeatureFlags.rideEndBannerFlag)
            val trialResult = subscriptionUseCase.isTrialAvailable().singleToSuspendable()
            // The cast is guarded by isSuccess, so it cannot fail here.
            val isNotTrial = if (trialResult.isSuccess()) {
                (trialResult as TierResult.Success).data
            } else {
                Logger.e(
                    trialResult.requireError(),
                    "Error while getting the subscription status for the costSavingBanner"
                )
                false
            }
            if (!costSavingFlag || isNotTrial) {
                return@withContext CostSavingBannerStatus.Hidden
            }
            // Both lookups run concurrently, and coroutineScope waits for both before the pair is
            // built.
            val (enabledRideCountResult, userSegmentResult) = coroutineScope {
                val rideCount =
                    async { shopRepository.getTotalRidesCount() }
                val macroSegment = async { shopRepository.getUserSegment() }
                rideCount.await() to macroSegment.await()
            }

            val results = enabledRideCountResult.pairOf(userSegmentResult)
            val firstError = results.firstError()
            // Every error is logged at debug level before deciding, not just the first one.
            results.forEachError { Logger.d(it) }
            if (firstError != null) {
                return@withContext CostSavingBannerStatus.Hidden
            }
            val enabledRideCount = enabledRideCountResult.requireSuccess().data.totalRides
            val userSegment = userSegmentResult.requireSuccess().data

            // A null segment counts as not premium.
            if (userSegment?.isPremiumSegment() == true) {
                CostSavingBannerStatus.Show(enabledRideCount)
            } else {
                CostSavingBannerStatus.Hidden
            }
        }
    }

    /**
     * A customer in a premium macro segment; a failed segment lookup counts as not premium.
     */
    suspend fun isPremiumCustomer(): Boolean = withContext(dispatcherProvider.ioDispatcher()) {
        val segment = shopRepository.getUserSegment()
        // A null segment in a successful result also yields false.
        segment.isSuccess() && segment.requireSuccess().data?.isPremiumSegment() == true
    }

    /**
     * Passes false, so the TOP_UP segment is never requested here, whatever the plan state.
     */
    suspend fun fetchShopArticles(): TierResult<ShopArticlesData> {
        return withContext(dispatcherProvider.ioDispatcher()) {
            getSegmentsFor(false).let { segments ->
                shopRepository.fetchArticles(segments)
            }
        }
    }

    fun fetchShopListDataOld(): Single<ShopListData> {
        // Zips the repository list, the fake premium articles and the replaceable fakes, so a
        // failure in any of the three fails the whole Single. The boolean from isTrialAvailable
        // both selects segments and is reported as hasActiveSubscription.
        return subscriptionUseCase.isTrialAvailable()
            .onErrorReturnItem(false)
            .flatMap { hasSubscription ->
                val shopArticles = singleFromSuspendable(
                    dispatcherProvider.ioDispatcher()
                ) {
                    getSegmentsFor(hasSubscription).let { segments ->
                        shopRepository.fetchArticles(segments)
                    }
                }
                val fakePremiumArticles = getFakePremiumArticles()
                val realPremiumArticles = getFakeReplaceableArticles()
                Single.zip(
                    shopArticles,
                    fakePremiumArticles,
                    realPremiumArticles
                ) { articles, fakeArticles, replaceableFakeArticles ->
                    Triple(articles, fakeArticles, replaceableFakeArticles)
                }
                    .map { (shopArticlesData, fakePremiumShopArticles, realPremiumShopArticles) ->
                        val articles = mergeReplacingFakeArticles(
                            shopArticlesData.articles,
                            fakePremiumShopArticles.articles,
                            realPremiumShopArticles
                        )
                        ShopListData(
                            articles = articles,
                            isUserInsideBusinessZone = shopArticlesData.isUserInsideBusinessZone,
                            zoneId = shopArticlesData.zoneId,
                            hasActiveSubscription = hasSubscription
                        )
                    }
                    .subscribeOn(schedulerProvider.ioScheduler)
            }
    }

    /**
     * Suspend counterpart of the list fetch that skips fake-article merging entirely. A failed
     * trial lookup counts as false.
     */
    suspend fun fetchShopListState(): TierResult<ShopListData> {
        return withContext(dispatcherProvider.ioDispatcher()) {
            val isSubscriptionEligibleResult =
                subscriptionUseCase.isTrialAvailable().singleToSuspendable()
            val subscriptionEligibility = if (isSubscriptionEligibleResult.isSuccess()) {
                (isSubscriptionEligibleResult as TierResult.Success).data
            } else {
                false
            }
            getSegmentsFor(subscriptionEligibility)
                .let { segments ->
                    val result = shopRepository.fetchArticles(segments)
                    if (result.isError()) {
                        // Copies the repository error into a new Error of the ShopListData result
                        // type and exits the withContext block early.
                        return@withContext TierResult.Error(result.requireError())
                    }
                    val shopArticlesData = result.requireSuccess().data
                    TierResult.Success(
                        ShopListData(
                            articles = shopArticlesData.articles,
                            isUserInsideBusinessZone = shopArticlesData.isUserInsideBusinessZone,
                            zoneId = shopArticlesData.zoneId,
                            hasActiveSubscription = subscriptionEligibility
                        )
                    )
                }
        }
    }

    fun getArticle(articleId: String): Single<ShopArticleData> {
        // Eligibility here comes from isEligible, whereas the list methods use isTrialAvailable,
        // so TOP_UP inclusion can differ between a list and a single article.
        return subscriptionUseCase.isEligible()
            .onErrorReturnItem(false)
            .flatMap { hasSubscription ->
                singleFromSuspendable(
                    dispatcherProvider.ioDispatcher()
                ) {
                    getSegmentsFor(hasSubscription).let { segments ->
                        shopRepository.getArticle(articleId, segments)
                    }
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun getSegmentsFor(
        hasActiveSubscription: Boolean
    ): List<String> {
        // Order is REGULAR, MATCHED, then the non-empty design variant string, then TOP_UP when
        // both conditions hold. For example, variant "X", true and the header flag on give
        // [REGULAR, MATCHED, X, TOP_UP]. With an empty variant and the flag off, the list is
        // [REGULAR, MATCHED].
        return mutableListOf(SEGMENT_REGULAR, SEGMENT_MATCHED).apply {
            val newDesignSegment = featureFlagUseCase.getString(
                ShopFeatureFlags.newDesignFlag,
                FeatureFlagParameter.Variant(ShopFeatureFlags.newDesignFlag.key)
            )
            if (!newDesignSegment.isNullOrEmpty()) {
                add(newDesignSegment)
            }
            val isTopUpFeatureActive = featureFlagUseCase.isEnabled(ShopFeatureFlags.topUpHeaderFlag)
            if (hasActiveSubscription && isTopUpFeatureActive) {
                add(SEGMENT_TOP_UP)
            }
        }
    }

    companion object {
        private const val SEGMENT_REGULAR = "REGULAR"
        private const val SEGMENT_MATCHED = "MATCHED"
        private const val SEGMENT_TOP_UP = "TOP_UP"
        /**
         * Fallback original pass id for a fake article with no mapping; getArticle is then called
         * with this value.
         */
        private const val NA = "N/A"
    }
}

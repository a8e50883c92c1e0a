/*
 * Loads shop articles and micro passes for the user's business zone from the remote ride service,
 * keeps the latest successful result of each in its own cache holder, and answers lookups from
 * those caches. Every fetch first resolves the zone through getBusinessZone, then calls the
 * service with the parent zone id and inside-zone flag, wraps the result in ShopArticlesData and
 * saves it only on success. getArticles and getMicroPasses return the cached value when present
 * and fetch otherwise; getArticle and getPelsaLin search those results by id. Fake articles come
 * from a caller-supplied JSON string and are filtered against locally stored purchased ids.
 */
package com.aldenor.shop.domain

import app.article.Article
import app.article.ShopArticlesData
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.aldenor.shell.model.ArticleTagColor
import com.aldenor.shell.model.ArticleTagLocation
import com.aldenor.shell.model.ArticleTagType
import com.aldenor.shell.model.UserMacroSegment
import com.aldenor.shop.data.dto.ArticleDTO
import app.coroutines.singleToSuspendable
import java.io.IOException
import java.security.InvalidParameterException
import java.util.NoSuchElementException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import purchases.PurchasedArticleStore
import app.result.TierResult
import app.result.firstError
import app.result.flatMap
import app.result.forEachError
import app.result.map
import app.result.onSuccess
import app.result.pairOf
import rides.RideDataService
import app.shop.ShopArticlesCache
import app.shop.ShopArticlesHolder
import app.shop3.FakeArticleWrapper
import shopmodel.HowToStep
import app.shop3.ShopArticleData
import app.shop3.ShopArticleException
import timber.log.Timber
import zone.ZoneDataSource
import zone.ZoneSelection

/**
 * The two cache holders are the only state; clearCaches and the fetch methods empty them, and
 * successful fetches refill them.
 */
class ShopRepository(
    private val shopApiDataSource: RideDataService,
    private val articleCachedDataSource: ShopArticlesHolder,
    private val zonesProvider: ZoneDataSource,
    private val microPassesCachedDataSource: ShopArticlesCache,
    private val moshi: Moshi,
    private val shopLocalDataSource: PurchasedArticleStore,
) {
    /**
     * zoneId is the parent id of the selected zone, and isUserInsideBusinessZone is true only when
     * the selection is ZoneSelectedSecondary.
     */
    data class BusinessZoneData(
        val isUserInsideBusinessZone: Boolean,
        val zoneId: String,
    )

    /**
     * After this, the next getArticles or getMicroPasses call goes to the network instead of the
     * cache.
     */
    fun clearCaches() {
        articleCachedDataSource.clear()
        microPassesCachedDataSource.clear()
    }

    /**
     * Clearing before the request means a failed fetch leaves the cache empty, so the next
     * getArticles retries instead of returning stale data.
     */
    suspend fun fetchArticles(articleFilters: List<String>): TierResult<ShopArticlesData> {
        articleCachedDataSource.clear()

        return getBusinessZone().flatMap { businessZoneData ->
            val (standardArticlesResult, segmentedArticlesResult) = coroutineScope {
                val articles = async {
                    shopApiDataSource.fetchZoneSegments(
                        businessZoneData.zoneId,
                        businessZoneData.isUserInsideBusinessZone,
                        articleFilters.joinToString(",")
                    )
                }
                val segmentedArticles = async {
                    shopApiDataSource.fetchZoneRides(
                        businessZoneData.zoneId,
                        businessZoneData.isUserInsideBusinessZone
                    )
                }
                articles.await() to segmentedArticles.await()
            }
            // All errors from the two calls are logged, but only the first one is returned,
            // wrapped with the zone id and inside-zone flag.
            val results = standardArticlesResult.pairOf(segmentedArticlesResult)
            val error = results.firstError()
            results.forEachError { Timber.d(it) }
            error
                ?.let {
                    TierResult.Error(
                        ShopArticleException(
                            it,
                            businessZoneData.isUserInsideBusinessZone,
                            businessZoneData.zoneId
                        )
                    )
                }
                ?: standardArticlesResult.flatMap { standardArticles ->
                    segmentedArticlesResult.map { segmentedArticles ->
                        val articlesWithSaving = (standardArticles + segmentedArticles).map { article ->
                            addSavingCostTag(article)
                        }
                        ShopArticlesData(
                            articlesWithSaving,
                            businessZoneData.isUserInsideBusinessZone,
                            businessZoneData.zoneId
                        )
                    }
                }.onSuccess {
                    // Only a successful combined result is cached; an error leaves the cache
                    // cleared.
                    articleCachedDataSource.save(it)
                }
        }
    }

    /**
     * Same flow as fetchArticles with a single request and no saving-cost tagging, stored in the
     * micro-pass cache.
     */
    suspend fun fetchMicroPasses(): TierResult<ShopArticlesData> {
        microPassesCachedDataSource.clear()
        return getBusinessZone().flatMap { businessZoneData ->
            val microPassesResult = shopApiDataSource.fetchZoneRiders(
                businessZoneData.zoneId,
                businessZoneData.isUserInsideBusinessZone
            )
            microPassesResult.map { articles ->
                ShopArticlesData(
                    articles,
                    businessZoneData.isUserInsideBusinessZone,
                    businessZoneData.zoneId
                )
            }.onSuccess {
                microPassesCachedDataSource.save(it)
            }
        }
    }

    /**
     * Neither reads nor writes any cache and adds no saving tags, so each call hits the service.
     */
    suspend fun fetchUserSegmentedArticles(): TierResult<ShopArticlesData> {
        return getBusinessZone().flatMap { businessZoneData ->
            shopApiDataSource.fetchZoneRides(
                businessZoneData.zoneId,
                businessZoneData.isUserInsideBusinessZone
            ).map { articles ->
                ShopArticlesData(
                    articles,
                    businessZoneData.isUserInsideBusinessZone,
                    businessZoneData.zoneId
                )
            }
        }
    }

    /**
     * Removes any article from [articles] if its id is in [ids].
     */
    private fun filterArticlesByIds(articles: List<Article>, ids: List<String>): List<Article> =
        articles.filterNot { ids.contains(it.id) }

    /**
     * Goes through getArticles, so on a cache hit articleFilters is ignored; the first article
     * with a matching id wins, and no match gives a NoSuchElementException error.
     */
    suspend fun getArticle(
        articleId: String,
        articleFilters: List<String>,
    ): TierResult<ShopArticleData> =
        getArticles(articleFilters).flatMap { shopArticles ->
            shopArticles.articles.firstOrNull { it.id == articleId }?.let {
                TierResult.Success(
                    ShopArticleData(
                        it,
                        shopArticles.isUserInsideBusinessZone,
                        shopArticles.zoneId
                    )
                )
            } ?: TierResult.Error(NoSuchElementException("No article found with given id: $articleId"))
        }

    /**
     * The zone result is only a gate: if it fails, that error is returned and the JSON is never
     * parsed.
     */
    suspend fun getArticleFromJsonString(
        json: String,
        isFakeArticle: Boolean,
    ): TierResult<FakeArticleWrapper> =
        getBusinessZone().flatMap {
            val response = parseFakeArticles(json)

            // Ids are read by index from a fresh JSONObject parse of the raw JSON, so element i of
            // the parsed attributes pairs with "articles"[i]."id"; an empty or failed Moshi parse
            // gives no elements, so this lookup never runs.
            val articles = response.articles.mapIndexed { index: Int, attributes: ArticleDTO.Attributes ->
                ArticleDTO(JSONObject(json).getJSONArray("articles").getJSONObject(index).getString("id"), attributes)
            }.map { articleDTO ->
                articleDTO.toModel(
                    isPelsaLin = false,
                    isFake = isFakeArticle
                )
            }

            // filter out articles which user already purchased
            return@flatMap TierResult.Success(
                FakeArticleWrapper(
                    filterArticlesByIds(articles, shopLocalDataSource.getPurchasedArticleIds()),
                    response.originalPassDetails
                )
            )
        }

    /*
     * Return a list of articles based on the businessZoneData.
     * When the ShopArticlesData is already fetched, just return it from cache.
     * When not cached, fetchArticles.
     */
    suspend fun getArticles(articleFilters: List<String>): TierResult<ShopArticlesData> =
        articleCachedDataSource.shopArticles?.let { TierResult.Success(it) } ?: fetchArticles(articleFilters)

    /**
     * Takes one value from the zone selection stream; a selection without a zone or parent id
     * makes getParentZoneId throw inside the map lambda.
     */
    suspend fun getBusinessZone(): TierResult<BusinessZoneData> =
        zonesProvider.observeZoneSelection().singleToSuspendable()
            .map {
                BusinessZoneData(
                    isUserInsideBusinessZone = it is ZoneSelection.ZoneSelected.ZoneSelectedSecondary,
                    zoneId = it.getParentZoneId()
                )
            }

    /**
     * Same lookup as getArticle but over micro passes, using the micro-pass cache when filled.
     */
    suspend fun getPelsaLin(articleId: String): TierResult<Article> =
        getMicroPasses().flatMap { shopArticles ->
            shopArticles.articles.firstOrNull { it.id == articleId }?.let { TierResult.Success(it) }
                ?: TierResult.Error(
                    NoSuchElementException("No article found with given id: $articleId")
                )
        }

    suspend fun getMicroPasses(): TierResult<ShopArticlesData> =
        microPassesCachedDataSource.shopArticles?.let { TierResult.Success(it) } ?: fetchMicroPasses()

    private fun ZoneSelection.getParentZoneId() =
        this.zone?.parentId ?: throw InvalidParameterException("Business zone parent ID should not be null!")

    /**
     * Requests counts for the last 30 days and adds one, so 12 reported rides become a HowToStep
     * with totalRides 13.
     */
    suspend fun getTotalRidesCount(): TierResult<HowToStep> =
        shopApiDataSource.fetchTotalRidesCount(howTo30DaysBack).map { userSegmentDTO ->
            with(userSegmentDTO) {
                HowToStep(totalRides = this.totalRides + DEFAULT_HOW_TO_ACTIVE_DAYS)
            }
        }

    /**
     * Passed straight through from the service with no zone lookup or caching.
     */
    suspend fun getUserSegment(): TierResult<UserMacroSegment?> = shopApiDataSource.fetchUserMacroSegment()

    /**
     * Parses the JSON string into a [FakeArticlesResponse] using Moshi.
     *
     * @param jsonString JSON data to be parsed
     * @return the parsed response, or an empty one if parsing fails
     */
    private fun parseFakeArticles(jsonString: String): FakeArticlesResponse = try {
        // A null Moshi result becomes an empty response; only IOException is caught, so any other
        // exception propagates to the caller.
        moshi.adapter(FakeArticlesResponse::class.java)
            .fromJson(jsonString) ?: FakeArticlesResponse()
    } catch (ioException: IOException) {
        Timber.e(ioException, "Failed parsing the fake article from json")
        FakeArticlesResponse()
    }

    /**
     * The defaults let JSON missing either key parse as an empty list or map instead of failing.
     */
    @JsonClass(generateAdapter = true)
    data class FakeArticlesResponse(
        val articles: List<ArticleDTO.Attributes> = emptyList(),
        val originalPassDetails: Map<String, String> = emptyMap(),
    )

    /**
     * DEFAULT_HOW_TO_ACTIVE_DAYS is the amount added in getTotalRidesCount, and howTo30DaysBack is
     * the day window passed to the service.
     */
    private companion object {
        const val DEFAULT_HOW_TO_ACTIVE_DAYS = 1
        const val howTo30DaysBack = 30
    }

    /**
     * Adds a saving cost tag when the article's saved cost is a number;
     * otherwise returns the article without its cost saving data.
     */
    private fun addSavingCostTag(article: Article): Article {
        // Built up front and returned when costSavingData is null or savedCost is not numeric, for
        // example "abc", so such articles lose their saving data but keep their tags.
        val articleWithoutSaving = article.copy(costSavingData = null)
        val savedCost = article.costSavingData?.savedCost?.toDoubleOrNull()
        return if (
            article.costSavingData != null &&
            savedCost != null
        ) {
            // Replaces any existing tags with the single saving tag and keeps costSavingData; a
            // savedCost of "4.5" gives value "4.5", while "5" becomes "5.0" because it goes
            // through Double.
            article.copy(
                tags = listOf(
                    Article.Tag(
                        screenLocation = listOf(ArticleTagLocation.LIST),
                        type = ArticleTagType.SAVING_COST,
                        color = ArticleTagColor.FRESH,
                        value = savedCost.toString()
                    )
                )
            )
        } else {
            // Only costSavingData differs from the input here; id, tags and all other fields are
            // copied unchanged.
            articleWithoutSaving
        }
    }
}

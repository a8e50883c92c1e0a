package app.pricing.api

import app.article.CostSavingBannerStatus
import app.article.ShopArticlesData
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Exposes the micro passes, the user's segmented articles, whether top-up packages are offered,
 * a completable cache clear and the suspend cost-saving banner lookup.
 */
interface ContingentStore {
    fun hasTopUpPackages(): Single<Boolean>
    fun fetchMicroPasses(): Single<ShopArticlesData>
    fun clearCache(): Completable
    fun fetchUserSegmentedArticles(): Single<ShopArticlesData>
    suspend fun getCostSavingBannerStatus(): CostSavingBannerStatus
}

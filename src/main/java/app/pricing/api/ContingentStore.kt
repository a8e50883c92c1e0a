package app.pricing.api

import article.Plan
import app.article.ShopArticlesData
import io.reactivex.b
import io.reactivex.b0

/**
 * Exposes loading, pricing and error streams plus a completable sync and a suspend plan lookup.
 */
interface ContingentStore {
    val isLoading: b0<Boolean>
    val pricingState: b0<ShopArticlesData>
    val syncCompletable: b
    val errorState: b0<ShopArticlesData>
    suspend fun getCurrentPlan(): Plan
}

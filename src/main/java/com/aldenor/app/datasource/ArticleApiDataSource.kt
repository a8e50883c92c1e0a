/*
 * Loads the articles offered in a zone and places an order for one article through a
 * Retrofit-generated ArticleApi. Both calls follow the same chain. The raw Single of a
 * PlatformApiDataResponse goes through adaptPlatformSingle with the shared Moshi instance.
 * ArticleListMapper or OrderMapper then turns it into domain models, and applySingleSchedulers is
 * added last.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.ArticleDTO
import com.aldenor.app.dto.OrderRequestDTO
import com.aldenor.app.dto.OrderResponseDTO
import com.aldenor.app.model.Article
import com.aldenor.app.model.Order
import com.aldenor.app.utils.applySingleSchedulers
import com.aldenor.network.api.adaptPlatformSingle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Datasource implementation that handles retrieving articles, and buying articles.
 */
class ArticleApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    private val articleApi =
        retrofit.create(ArticleApi::class.java)

    fun loadArticles(zoneId: String): Single<List<Article>> =
        articleApi.getArticles3(zoneId)
            .adaptPlatformSingle(moshi)
            .map(ArticleListMapper)
            .applySingleSchedulers()

    /**
     * The single articleId is wrapped in a one-element list, so each call orders exactly one
     * article. The payment data is passed through as given, including null.
     */
    fun placeOrder(
        articleId: String,
        zoneId: String,
        data: OrderRequestDTO.PaymentData?
    ): Single<Order> = articleApi.orderArticles(
            OrderRequestDTO(
                listOf(OrderRequestDTO.OrderedArticle(articleId)),
                zoneId,
                data
            )
        )
        .adaptPlatformSingle(moshi)
        .map(OrderMapper)
        .applySingleSchedulers()

    /**
     * Every call defaults its Tag to AuthorizationFlag(true), so requests carry customer authentication
     * unless a caller passes another value.
     */
    interface ArticleApi {
        @POST("/v2/order")
        fun orderArticles(
            @Body orderRequestDTO: OrderRequestDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ) : Single<PlatformApiDataResponse<OrderResponseDTO>>

        // The zone id is sent as the zoneId query parameter, so zoneId "abc" requests
        // /v3/article?zoneId=abc.
        @GET("/v3/article")
        fun getArticles3(
            @Query("zoneId") zoneId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ) : Single<PlatformApiDataResponse<List<ArticleDTO>>>
    }
}

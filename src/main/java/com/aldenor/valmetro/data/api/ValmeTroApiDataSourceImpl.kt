package com.aldenor.valmetro.data.api

import app.config3.AuthorizationFlag
import app.schedulers.SchedulerProvider
import com.aldenor.network.api.adaptPlatformSingle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.valmetro.data.dto.OrderRequestDTO
import com.aldenor.valmetro.data.dto.OrderResponseDTO
import com.aldenor.valmetro.data.dto.ShopConfigDTO
import com.squareup.moshi.Moshi
import domain.Order
import io.reactivex.Single
import orderpayment.OrderRepository
import payment.PaymentType
import prepaidpackages.PrepaidPackages
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag
import java.util.concurrent.TimeUnit

/**
 * The shop's order calls on the platform: its prepaid packages configuration and placing an order for
 * one article. Each call gives up after [apiRequestTimeout] seconds; platform errors are mapped with
 * [apiToken] (the app's Moshi).
 */
class ValmeTroApiDataSourceImpl(
    private val api: ValmeTroApi,
    private val apiToken: Moshi,
    private val schedulerProvider: SchedulerProvider,
    private val apiRequestTimeout: Long,
) : OrderRepository {

    /**
     * Both endpoints default their tag to AuthorizationFlag(true), so callers here never pass it.
     */
    interface ValmeTroApi {
        @GET("/v1/shop/config")
        fun getShopConfig(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<PlatformApiDataResponse<ShopConfigDTO>>

        @POST("/v2/order")
        fun createOrder(
            @Body order: OrderRequestDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<PlatformApiDataResponse<OrderResponseDTO>>
    }

    /**
     * Reads the shop configuration and turns it into PrepaidPackages.
     */
    override fun getOrderStatus(): Single<PrepaidPackages> =
        api.getShopConfig()
            .timeout(apiRequestTimeout, TimeUnit.SECONDS, schedulerProvider.computationScheduler)
            .adaptPlatformSingle(apiToken)
            .map { requireNotNull(it.data).toDomain() }
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun createOrder(
        articleId: String,
        zoneId: String,
        paymentData: OrderRequestDTO.PaymentData?,
        paymentType: PaymentType?,
    ): Single<Order> =
        api.createOrder(
            OrderRequestDTO(listOf(OrderRequestDTO.OrderedArticle(articleId)), zoneId, paymentData, paymentType),
        )
            .timeout(apiRequestTimeout, TimeUnit.SECONDS, schedulerProvider.computationScheduler)
            .adaptPlatformSingle(apiToken)
            .map { requireNotNull(it.data).toDomain() }
            .subscribeOn(schedulerProvider.ioScheduler)
}

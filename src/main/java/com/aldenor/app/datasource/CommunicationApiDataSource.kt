/*
 * Manages push-notification state for the customer. It registers the device's FCM token,
 * subscribes to a zone's back-to-operational notice, and checks or deletes a subscription by its
 * notification key. Each public method builds a request DTO or path key, calls the
 * Retrofit-generated CommunicationApi and adds the Completable or Single scheduler step. Only
 * isSubscribed reads a response body, passing it through adaptPlatformSingle with the shared Moshi
 * and then SubscriptionStateMapper.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.CityIsBackToOperationalNotificationSubscriptionDTO
import com.aldenor.legacy.dto.FcmTokenRequestDTO
import com.aldenor.app.dto.NotificationSubscriptionDTO
import com.aldenor.app.dto.toDto
import com.aldenor.app.model.NotificationCode
import com.aldenor.app.utils.applyCompletableSchedulers
import com.aldenor.app.utils.applySingleSchedulers
import com.aldenor.network.api.adaptPlatformSingle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag
import java.util.Locale

class CommunicationApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    private val communicationApi =
        retrofit.create(CommunicationApi::class.java)

    fun unsubscribe(key: NotificationCode): Completable {
        // The NotificationCode is converted through its DTO to the key string that fills the {key}
        // path segment, and Retrofit URL-encodes it as a path value. isSubscribed builds its key
        // the same way.
        return communicationApi.deleteNotification(key.toDto().key)
            .applyCompletableSchedulers()
    }

    fun isSubscribed(key: NotificationCode): Single<Boolean> {
        // Emits the isActive flag of the stored subscription. A response without data fails the
        // Single inside the mapper.
        return communicationApi.getNotification(key.toDto().key)
            .adaptPlatformSingle(moshi)
            .map(SubscriptionStateMapper)
            .applySingleSchedulers()
    }

    /**
     * Only the token is sent; the customer is identified by the AuthorizationFlag tag.
     */
    fun registerFcmToken(fcmToken: String): Completable {
        return communicationApi.registerFcmToken(FcmTokenRequestDTO(fcmToken))
            .applyCompletableSchedulers()
    }

    fun subscribeToBackOperational(zoneId: String, languages: List<Locale>): Completable {
        // Each Locale becomes a BCP 47 language tag, so Locale.GERMANY gives "de-DE". An empty
        // list is sent as an empty list.
        return communicationApi.subscribeToWeAreBackNotification(
            CityIsBackToOperationalNotificationSubscriptionDTO(
                zoneId,
                languages.map { it.toLanguageTag() }
            )
        )
            .applyCompletableSchedulers()
    }

    /**
     * All calls default to AuthorizationFlag(true).
     */
    interface CommunicationApi {
        @POST("/v1/communication/push/register")
        fun registerFcmToken(
            @Body request: FcmTokenRequestDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("/v1/communication/push-notification")
        fun subscribeToWeAreBackNotification(
            @Body request: CityIsBackToOperationalNotificationSubscriptionDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @GET("/v1/communication/push-notification/{key}")
        fun getNotification(
            @Path("key") key: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<NotificationSubscriptionDTO>>

        /**
         * Uses the same path as getNotification, and only the HTTP method differs.
         */
        @DELETE("/v1/communication/push-notification/{key}")
        fun deleteNotification(
            @Path("key") key: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable
    }
}

/*
 * Lazily builds the remote API services on one shared HTTP client, so the host is fixed the first
 * time any service is used and later configuration changes are not picked up.
 */
package com.elterix.transit.rta.api

import androidx.annotation.Keep
import com.elterix.logan.Logan
import com.elterix.transit.rta.Transit
import unnamed.OrderApiClient
import unnamed.PaymentCardApi
import unnamed.PaymentCardServiceImpl
import unnamed.RemoteApi
import unnamed.RemoteApiClient
import unnamed.TransitApi
import unnamed.TransitApiClient
import unnamed.TransitApiFacade
import unnamed.TransitRemoteService

internal object Apis {

    @Keep
    private val URL_HOST_UAT = "https://uat.gateway.example/gts"

    // Production host unless the SDK configuration selects the UAT environment
    private val URL_HOST: String by lazy {
        // The system property overrides the built-in default, and sandbox mode then overrides both
        // with the UAT host.
        var urlHost = System.getProperty("transit.api.url", "https://gateway.example:443/gts")
        try {
            if (Transit.configuration.sandbox) {
                urlHost = URL_HOST_UAT
            }
        } catch (e: Exception) {
            Logan.error("URL_HOST has exception", e)
        }

        urlHost
    }

    private val httpWrap by lazy {
        // Shared by all three services, so they all send to the same host.
        TransitApiClient(URL_HOST)
    }

    private val COMMON by lazy {
        RemoteApiClient(httpWrap)
    }

    private val TRANSIT by lazy {
        TransitApiFacade(
            TransitRemoteService(httpWrap),
            OrderApiClient(httpWrap)
        )
    }

    private val PAYMENT by lazy {
        PaymentCardServiceImpl(httpWrap)
    }

    val common: RemoteApi get() = COMMON

    val transit: TransitApi get() = TRANSIT

    val payment: PaymentCardApi get() = PAYMENT
}

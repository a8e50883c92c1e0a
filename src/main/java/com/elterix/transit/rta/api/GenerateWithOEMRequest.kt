/*
 * Base for requests whose JSON body is the request object itself, serialized with Gson. Subclasses
 * can opt in to OEM identifiers and raw card data, both read from TransitConfiguration once, when
 * the request is constructed.
 */
package com.elterix.transit.rta.api

import com.google.gson.Gson
import com.elterix.transit.rta.configuration.TransitConfiguration
import com.elterix.transit.rta.module.transit.TransitRequest

abstract class GenerateWithOEMRequest(withOEMInfo: Boolean = false, withCardRawInfo: Boolean = false) :
    TransitRequest() {
    val oemInfo: OEMInfo? = if (withOEMInfo) OEMInfo.createFromConfiguration() else null

    /**
     * cardRaw is a getter without a backing field, so it can be read here before its declaration;
     * a missing cardRaw2 gives an empty string, not null.
     */
    val cardRawInfo: String? = if (withCardRawInfo) cardRaw else null

    /**
     * Serializes the runtime subclass, so its own fields plus oemInfo and cardRawInfo end up in
     * the body.
     */
    override fun getBody(gson: Gson): String {
        return gson.toJson(this)
    }

    private val cardRaw: String
        get() = TransitConfiguration.cardRaw2 ?: ""

    data class OEMInfo(
        val oemAccountId: String?,
        val oemPartnerId: String?,
        val oemServerId: String?,
        val oemRouter: String?,
        val cplc: String?
    ) : TransitRequest() {
        override fun checkParams(): Boolean {
            return true
        }

        companion object {
            fun createFromConfiguration(): OEMInfo {
                return OEMInfo(
                    TransitConfiguration.oemAccountId,
                    TransitConfiguration.oemPartnerId,
                    TransitConfiguration.oemServerId,
                    TransitConfiguration.oemRouter,
                    TransitConfiguration.cplc
                )
            }
        }
    }
}

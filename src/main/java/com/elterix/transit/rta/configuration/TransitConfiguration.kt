/*
 * Holds SDK initialization settings assembled in a mutable Builder, whose build() passes itself to
 * the constructor, which copies each value into private fields exposed through read-only getters.
 * Only the language can change after construction, via setLang. A companion object keeps one
 * OEMListener shared by every instance; its getters forward to that listener, and account and
 * server IDs are also unwrapped through parseData. validate() rejects a blank app ID, and toString
 * renders a localized checklist of the settings through formatWarningParam. Both depend on
 * Transit.context for string resources.
 */
package com.elterix.transit.rta.configuration

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elterix.logan.Logan
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitLang
import unnamed.ApiResponse
import unnamed.TransitApiClient

class TransitConfiguration(private val builder: Builder) {
    companion object {
        /**
         * Each getter below reaches this field with a safe call, so while it is null they return
         * null rather than throw.
         */
        @Keep
        private var oemListener: OEMListener? = null

        val cplc: String?
            get() {
                return oemListener?.getCPLC()
            }
        val cardRaw2: String?
            get() {
                return oemListener?.getCardRaw()
            }
        val oemAccountId: String?
            get() {
                // Unlike the plain forwarding getters, this one goes through parseData, so an
                // error response surfaces as a TransitException thrown from the property read.
                return parseData(oemListener?.getOEMAccountId())
            }
        val oemPartnerId: String?
            get() {
                return oemListener?.getOEMPartnerId()
            }
        val oemRouter: String?
            get() {
                return oemListener?.getOEMRouter()
            }
        val oemServerId: String?
            get() {
                return parseData(oemListener?.getOEMServerId())
            }

        // Unwraps an OEM JSON response; code "A3315" is accepted like a success
        fun parseData(data: String?): String? {
            Logan.error("parseData:$data")
            try {
                // Null or whitespace-only input returns null before any parsing, so it never
                // raises an exception.
                if (data == null || data.isBlank()) {
                    return null
                }
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // ApiResponse<String?> instead of working from an erased raw type.
                val result: ApiResponse<String?> = TransitApiClient.gson.fromJson(data, object : TypeToken<ApiResponse<String?>>() {
                }.type)
                if (result.success || result.code == "A3315") {
                    return result.data
                } else {
                    // The response's own code becomes the exception, and the catch below rethrows
                    // it unchanged.
                    throw TransitException(result.code)
                }
            } catch (e: Throwable) {
                Logan.error("parseData:", e)
                // Any other failure, such as malformed JSON, is converted to ERROR_PARAMS, so
                // callers only ever see TransitException.
                if (e is TransitException) {
                    throw e
                } else {
                    throw TransitException(TransitErrorCode.ERROR_PARAMS)
                }
            }
        }
    }

    private val appId: String = builder.appID
    private val appSecretKey: String = builder.appSecretKey

    /**
     * This is the only setting held in a var; setLang replaces it after construction.
     */
    private var lang: TransitLang = builder.lang

    private val isDebuggable: Boolean = builder.debuggable
    private val isSandbox: Boolean = builder.sandbox

    private val handler: TransitAppSecretKeyHandler? = builder.handler

    val appID: String
        get() = appId
    val appSecretKeyHandler: TransitAppSecretKeyHandler?
        get() = handler
    val debuggable: Boolean
        get() = isDebuggable
    val language: TransitLang
        get() = lang
    val sandbox: Boolean
        get() = isSandbox
    /**
     * It is fixed at false, and the Builder has no setter for it.
     */
    val allowProxy: Boolean = false

    /**
     * Failure is signalled by throwing rather than by returning false, so true only means the
     * checks passed. A non-blank appSecretKey is still accepted and only logs a deprecation
     * warning.
     */
    fun validate(): Boolean {
        if (appId.isBlank()) {
            throw TransitException(TransitErrorCode.ERROR_INIT_SDK, Transit.context.getString(R.string.transit_sdk_error_param_app_id_blank))
        }
        if (!appSecretKey.isBlank()) {
            Logan.warning("Deprecated setAppSecretKey method. Use setAppSecretKeyHandler instead.")
        }
        return true
    }

    @Keep
    fun setLang(transitLang: TransitLang) {
        this.lang = transitLang
    }

    @Keep
    interface OEMListener {
        fun getCPLC(): String
        fun getCardRaw(): String?
        fun getOEMAccountId(): String?
        fun getOEMPartnerId(): String?
        fun getOEMRouter(): String?
        fun getOEMServerId(): String?
        fun execEligibility()
    }

    class Builder {
        /**
         * setAppID and setAppSecretKey map null to an empty string, so a missing ID reaches
         * validate as blank instead of null.
         */
        internal var appID: String = ""

        internal var appSecretKey: String = ""

        internal var debuggable: Boolean = false

        internal var lang: TransitLang = TransitLang.EN

        internal var sandbox: Boolean = false

        internal var handler: TransitAppSecretKeyHandler? = null

        fun enableDebug(enable: Boolean): Builder {
            this.debuggable = enable
            return this
        }

        fun enableSandbox(enable: Boolean): Builder {
            this.sandbox = enable
            return this
        }

        fun setAppID(appID: String?): Builder {
            this.appID = appID ?: ""
            return this
        }

        fun setAppSecretKey(appSecretKey: String?): Builder {
            this.appSecretKey = appSecretKey ?: ""
            return this
        }

        fun setAppSecretKeyHandler(handler: TransitAppSecretKeyHandler): Builder {
            this.handler = handler
            return this
        }

        fun setLang(lang: TransitLang): Builder {
            this.lang = lang
            return this
        }

        /**
         * No checks run here; validate has to be called separately to reject a blank appID.
         */
        fun build(): TransitConfiguration {
            return TransitConfiguration(this)
        }
    }

    /**
     * The report omits the secret key itself. The handler is shown through its toString, or marked
     * as missing when it is null.
     */
    override fun toString(): String {
        val infoLabel: String = Transit.context.getString(R.string.transit_sdk_warning_label_init_check)
        return "                                                                       " + "\n \n" +
                "$infoLabel                                                            " +
                "\n" +
                "   * appID                        ${formatWarningParam(appID)}          " +
                "\n" +
                "   * appSecretKeyHandler          ${formatWarningParam(appSecretKeyHandler)}   " +
                "\n" +
                "   - lang                         ${formatWarningParam(language.value)}     " +
                "\n" +
                "   - debuggable                   ${formatWarningParam(debuggable)}     " +
                "\n" +
                "   - sandbox                      ${formatWarningParam(sandbox)}        " +
                "\n \n"
    }

    /**
     * A String passes when it is non-blank, and any other non-Boolean passes when it is non-null;
     * ignoreCheck forces a pass in both cases. A Boolean always gets a check mark, but true also
     * appends the advice text. For example, debuggable = true yields the check mark, the value
     * label, "true." and then the advice.
     */
    fun formatWarningParam(param: Any?, ignoreCheck: Boolean = false): String {
        val valuePrefix = Transit.context.getString(R.string.transit_sdk_warning_label_value)
        return if (param is String)
            if (ignoreCheck || !param.isBlank()) "✓  $valuePrefix $param"
            else "✗  ${Transit.context.getString(R.string.transit_sdk_warning_params_is_null)}"
        else if (param is Boolean)
            if (!param) "✓  $valuePrefix $param"
            else "✓  $valuePrefix $param. ${Transit.context.getString(R.string.transit_sdk_warning_params_use_advise)}"
        else if (ignoreCheck || param != null) "✓  $valuePrefix $param"
        else "✗  ${Transit.context.getString(R.string.transit_sdk_warning_params_is_null)}"
    }
}

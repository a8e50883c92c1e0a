/*
 * Serves as the SDK entry point: a companion object holds lazily created transit and payment
 * instances, the stored configuration and initSDK. initSDK checks the configuration, prepares
 * preferences, and requires the main thread and main process. It then stores the configuration and
 * loads a CA certificate from a raw resource unless that alias already exists. Until initSDK gets
 * past its checks, getTransitConfiguration returns null.
 */
package com.elterix.transit.rta

import android.content.Context
import com.elterix.charles.CharlesDispatcher
import com.elterix.logan.Logan
import com.elterix.transit.rta.configuration.TransitConfiguration
import com.elterix.transit.rta.context.TransitContentProvider
import com.elterix.transit.rta.module.payment.PelnoDorInstance
import com.elterix.transit.rta.module.transit.TransitInstance
import com.elterix.transit.rta.utils.AppUtils
import com.elterix.transit.rta.utils.DigitalStorage
import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import unnamed.CertificateHelper
import unnamed.RawResourceReader

class Transit private constructor() {

    companion object {
        internal val transitInstance by lazy { TransitInstance() }

        internal lateinit var configuration: TransitConfiguration

        @JvmStatic
        fun getTransitInstance() = transitInstance

        private val pelnoDorInstance by lazy { PelnoDorInstance() }

        @JvmStatic
        fun getPaymentInstance(): PelnoDorInstance {
            return pelnoDorInstance
        }

        @JvmStatic
        internal val context: Context
            get() = TransitContentProvider.applicationContext

        /**
         * Reading the lateinit property before initSDK has stored it throws; the catch turns that
         * into a null result.
         */
        @JvmStatic
        fun getTransitConfiguration(): TransitConfiguration? {
            var configuration: TransitConfiguration? = null
            try {
                configuration = Transit.configuration
            } catch (ignore: Exception) {
            }
            return configuration
        }

        @JvmStatic
        fun getId() = AppUtils.uuid

        @JvmStatic
        val version: Long
            get() = 3001011L

        @JvmStatic
        @Throws(
            TransitException::class,
            IOException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            CertificateException::class
        )
        /**
         * A null configuration fails with TransitException, because the block throws before
         * requireNotNull can raise its own IllegalArgumentException.
         */
        fun initSDK(configuration: TransitConfiguration?) {
            requireNotNull(configuration) {
                throw TransitException(code = TransitErrorCode.ERROR_INIT_SDK, message = "configuration is null")
            }
            // Logging is set from debuggable first, before the configuration is dumped.
            configuration.debuggable.run {
                Logan.enable(this)
                Logan.debug(configuration.toString())
            }

            // validate configuration
            configuration.validate()

            // init disk storage
            DigitalStorage.getInstance().initPreferences()

            // if not on main thread, throw Exception
            if (!AppUtils.isMainThread) {
                // By this point the preferences are already initialized; throwing here leaves the
                // configuration unset.
                throw TransitException(
                    code = TransitErrorCode.ERROR_INIT_SDK,
                    message = context.getString(R.string.transit_sdk_error_init_main_thread)
                )
            }

            // if not called in main process, throw Exception
            if (!AppUtils.isMainProcess(context)) {
                throw TransitException(
                    code = TransitErrorCode.ERROR_INIT_SDK,
                    message = context.getString(R.string.transit_sdk_error_init_main_process)
                )
            }

            // Stored only after every check passes, so a failed initSDK leaves any earlier value,
            // or none, in place.
            Transit.configuration = configuration

            // An existing alias ends initSDK early, so the raw certificate is not read again.
            if (CertificateHelper.containsAlias("SnbCACert")) {
                Logan.error("CA_CERT_ALIAS is exist")
                return
            }
            try {
                // The PEM text read from R.raw.ca_cert is saved through CertificateHelper;
                // exceptions caught here are logged rather than passed to the caller.
                RawResourceReader.readRawResourceAsync(context, R.raw.ca_cert, CharlesDispatcher.dispatcher) { pemStream ->
                    val pem = String(pemStream.readBytes())
                    CertificateHelper.saveCaCertificate(pem)
                    Logan.debug("CA_CERT_ALIAS is load")
                }
            } catch (e: Exception) {
                Logan.error(e.message, e)
            }
        }
    }

}

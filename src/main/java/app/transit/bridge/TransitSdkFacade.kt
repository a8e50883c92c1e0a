/*
 * Wraps a transit payment SDK behind callbacks. It takes a carrier lookup config at initialize or
 * through setConfig. Auth, payment, refund and intent requests each report back through an
 * onSuccess lambda or an OperationResult.Failure. Ongoing state is exposed as mutable shared flows
 * for status, transaction ids and readiness.
 */
package app.transit.bridge

import android.content.Intent
import com.elterix.transit.rta.TransitException
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import results.CarrierLookupResult
import results.OperationResult
import results.TransactionIdResult

interface TransitSdkFacade {

    fun initialize(
        config: CarrierLookupResult,
        onSuccess: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    )

    fun requestAuth(sessionToken: String, onSuccess: () -> Unit, onError: (OperationResult.Failure) -> Unit)

    fun startPayment(amount: String, currencyCode: String, onSuccess: () -> Unit, onError: (OperationResult.Failure) -> Unit)

    fun requestRefund(id: String, onSuccess: () -> Unit, onError: (OperationResult.Failure) -> Unit)

    /**
     * The checked exceptions are declared for Java callers, since Kotlin does not enforce them.
     */
    @Throws(
        TransitException::class,
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    fun fetchData( onSuccess: (String) -> String)

    fun startActivityForResult(intent: Intent, onSuccess: () -> Unit, onError: (OperationResult.Failure) -> Unit)

    fun startIntent(intent: Intent, onSuccess: () -> Unit, onError: (OperationResult.Failure) -> Unit)

    fun cancel(onSuccess: () -> Unit)

    /**
     * These are mutable shared flows, so any holder can emit into them as well as collect from
     * them.
     */
    fun getStatus(): MutableSharedFlow<OperationResult>
    fun getResult(): MutableSharedFlow<TransactionIdResult>
    fun isReady(): MutableSharedFlow<Boolean>

    fun getConfig(): CarrierLookupResult
    fun setConfig(config: CarrierLookupResult)
    fun setListener(listener: TransactionIdResult)
}

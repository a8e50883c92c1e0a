/*
 * Declares a suspend source of info cards that describe payment terms.
 */
package payment

import com.aldenor.shell.model.InfoCardModel

interface PaymentInfoProvider {
    suspend fun getPaymentInfo(): List<InfoCardModel>
}

/*
 * Serializes two OTP request builders with a plain Gson and parses the JSON back to check the
 * fields that tell them apart. It also deserializes a card-list response.
 */
package transitcard

import com.elterix.transit.rta.module.payment.PelnoDorCardListResponse
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardOTPRequest
import com.elterix.transit.rta.module.payment.TransitPayOTPRequest
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** The bodies the payment calls send, and the linked-card list they read back. */
class TransitPaymentRequestBodyTest {
    private val gson = Gson()

    @Test
    fun linkAndPayOtpRequestsAreToldApartByType() {
        val link = JsonParser.parseString(
            TransitLinkPaymentCardOTPRequest.Builder()
                .setMobile("501234567").setRegionCode("971").setLinkPaymentCardToken("tok")
                .build().getBody(gson)
        ).asJsonObject
        val pay = JsonParser.parseString(
            TransitPayOTPRequest.Builder()
                .setMobile("501234567").setRegionCode("971").setTransactionNo("T1")
                .build().getBody(gson)
        ).asJsonObject
        // The same mobile and region give two bodies that differ in type, 1 for link and 3 for
        // pay, and in the extra field each one carries.
        assertEquals(1, link["type"].asInt)
        assertEquals("tok", link["linkToken"].asString)
        assertEquals(3, pay["type"].asInt)
        assertEquals("T1", pay["transactionNo"].asString)
    }

    @Test
    fun cardListIsReadFromData() {
        val response = gson.fromJson(
            """{"data":[{"cardNumber":"1001"},{"cardNumber":"1002"}]}""", PelnoDorCardListResponse::class.java
        )
        // The cards are read from the top-level data array, in order.
        assertEquals(listOf("1001", "1002"), response.cardList!!.map { it.cardNumber })
    }
}

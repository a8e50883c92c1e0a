/*
 * Parses customer JSON with the generated CustomerDTOJsonAdapter and maps it to Customer. The
 * first test checks that unknown step names are dropped, a null isEmailVerified becomes false and
 * deleteAt survives; the second checks that a body without id is rejected.
 */
package onboarding

import app.moshi.MoshiFactory
import com.aldenor.email.signup.dto.CustomerDTOJsonAdapter
import com.aldenor.shell.model.Customer
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test

class EmailSignupCustomerTest {
    private val adapter = CustomerDTOJsonAdapter(MoshiFactory.createMoshi())

    /**
     * Every attribute is present; only stepsCompleted varies, and it is spliced in raw as a JSON
     * array.
     */
    private fun attributes(steps: String) = """"attributes":{"phoneNumber":null,"firstName":"Ada","lastName":"Lovelace",""" +
        """"stepsCompleted":$steps,"referralUrl":null,"createdDate":null,"deleteAt":"2026-01-01T00:00:00Z",""" +
        """"email":"ada@example.org","tierUserId":null,"isEmailVerified":null,"intercomHash":null}"""

    @Test
    fun theCustomerSentBackKeepsItsIdKnownStepsAndDeletionDate() {
        // Of the two steps, only registered maps to a Customer.Step; some_new_step is missing from
        // the result.
        val customer = adapter.fromJson("""{"id":"c-1",${attributes("""["registered","some_new_step"]""")}}""")!!.toCustomer()

        assertEquals("c-1", customer.firebaseId)
        assertEquals(listOf(Customer.Step.REGISTER), customer.stepsFinished)
        assertFalse(customer.isEmailVerified)
        assertNotNull(customer.deleteAt)
    }

    @Test(expected = JsonDataException::class)
    fun aCustomerWithoutAnIdIsRejected() {
        // The id member is absent, and the generated adapter throws JsonDataException for a
        // missing required property.
        adapter.fromJson("""{${attributes("[]")}}""")
    }
}

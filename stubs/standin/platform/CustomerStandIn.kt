// Part of the platform stand-in server (PlatformServer): the customer endpoints under /v1/registration and
// /v1/customer. It keeps one customer a signed-in user (told apart by the user the X-Firebase-Auth token names); the
// customer exists once a sign-in (SSO, email link) or a create call made it, and each call adds its step.
// A user signed in with a link this server sent (the Firebase stand-in's token names its user, for a
// link sign-in the e-mail) is that e-mail's customer, verified; a user signed in by phone (it names the number) is
// that number's customer, its number verified.
package standin.platform

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class CustomerStandIn {
    private class Customer(val id: String) {
        val fields = LinkedHashMap<String, String?>()
        val steps = LinkedHashSet<String>()
        var deleteAt: String? = null
        val createdDate: String = Instant.now().toString()
    }

    private val customers = ConcurrentHashMap<String, Customer>() // auth token -> customer
    private val linkSentTo = ConcurrentHashMap.newKeySet<String>() // e-mails a sign-in link went to

    /** Answers a customer request, or null for any other path. */
    fun answer(method: String, path: String, token: String?, body: String): Pair<Int, String>? {
        if (!path.startsWith("/v1/registration") && !path.startsWith("/v1/customer/")) return null
        if (path == "/v1/registration/email/sign-in-link") return 204 to "".also { field(body, "email")?.let(linkSentTo::add) }
        // The app configuration is no customer's and asked for without sign-in: the documents posted to it answer it.
        if (path == "/v1/registration/config") return null
        // A customer is the user the token names: a refreshed token of the Firebase stand-in differs only in its count.
        val key = token?.replace(STAND_IN_COUNT, "$1") ?: return 401 to error("401", "Unauthorized", "sign-in token missing")
        val customer = customers[key] ?: linkSentTo.firstOrNull { key.endsWith("-token-$it") }?.let { email ->
            created(key).also { it.fields["email"] = email; it.steps += "email_link_verified" }
        } ?: Regex("-token-(\\+[0-9]+)$").find(key)?.let { phone ->
            created(key).also { it.fields["phoneNumber"] = phone.groupValues[1]; it.steps += "number_verified" }
        }
        return when ("$method $path") {
            "GET /v1/registration/customer" -> customer?.let { 200 to data(it) } ?: notFound()
            "POST /v1/registration/customer/create" -> created(key).also {
                if (bool(body, "accepted") == true) it.steps += "terms_and_conditions_accepted"
            }.let { 201 to data(it) }
            "POST /v1/registration/sso/login", "POST /v1/registration/email/login" -> created(key).also {
                it.steps += if (path.endsWith("sso/login")) "sso_verified" else "email_link_verified"
                if (bool(body, "accepted") == true) it.steps += "terms_and_conditions_accepted"
                field(body, "locale")?.let { locale -> it.fields["locale"] = locale }
            }.let { 200 to data(it) }
            "POST /v1/registration/customer/personal-data", "POST /v1/registration/sso/details",
            "POST /v1/registration/email/details" -> customer?.let {
                for (name in listOf("firstName", "lastName", "email", "phoneNumber", "locale")) {
                    field(body, name)?.let { value -> it.fields[name] = value }
                }
                it.steps += "registered"
                200 to data(it)
            } ?: notFound()
            "POST /v1/registration/customer/terms-and-conditions" -> customer?.let {
                it.steps += "terms_and_conditions_accepted"
                200 to """{"data":{"type":"customer","id":"${it.id}","attributes":{"phoneNumber":${str(it.fields["phoneNumber"])},""" +
                    """"isEmailVerified":${"email_link_verified" in it.steps},"isReferred":false,"stepsCompleted":${steps(it)}}}}"""
            } ?: notFound()
            "POST /v1/customer/schedule-deletion" -> customer?.let {
                it.deleteAt = Instant.now().plus(30, ChronoUnit.DAYS).toString()
                204 to ""
            } ?: notFound()
            "POST /v1/customer/unschedule-deletion" -> customer?.let { it.deleteAt = null; 204 to "" } ?: notFound()
            "POST /v1/registration/email/verification" -> customer?.let {
                field(body, "email")?.let { email -> it.fields["email"] = email }
                204 to ""
            } ?: notFound()
            "GET /v1/registration/sso/check/google" ->
                200 to """{"data":{"attributes":{"isEmailVerified":${customer?.steps?.contains("sso_verified") == true}}}}"""
            else -> null
        }
    }

    private fun created(key: String) = customers.getOrPut(key) { Customer(UUID.randomUUID().toString()) }

    private fun data(c: Customer): String {
        // Onboarding is done once a contact is verified and the terms are accepted.
        if ("terms_and_conditions_accepted" in c.steps && c.steps.any { it in VERIFIED }) c.steps += "onboarding_completed"
        val f = c.fields
        return """{"data":{"id":"${c.id}","attributes":{"phoneNumber":${str(f["phoneNumber"])},"firstName":${str(f["firstName"])},""" +
            """"lastName":${str(f["lastName"])},"stepsCompleted":${steps(c)},"referralUrl":null,"createdDate":"${c.createdDate}",""" +
            """"deleteAt":${str(c.deleteAt)},"email":${str(f["email"])},"tierUserId":"user-${c.id}",""" +
            """"isEmailVerified":${"email_link_verified" in c.steps},"intercomHash":null}}}"""
    }

    private companion object {
        val VERIFIED = setOf("number_verified", "sso_verified", "email_link_verified")
        val STAND_IN_COUNT = Regex("^(Bearer stand-in-id-token-.+)-\\d+$")
    }

    private fun steps(c: Customer) = c.steps.joinToString(",", "[", "]") { "\"$it\"" }

    private fun str(value: String?) = value?.let { "\"" + it.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" } ?: "null"

    private fun notFound() = 404 to error("404", "CustomerNotFound", "no customer for this sign-in")

    private fun error(status: String, code: String, detail: String) =
        """{"errors":[{"status":"$status","code":"$code","title":"$code","detail":"$detail"}]}"""

    private fun field(body: String, name: String) =
        Regex("\"$name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").find(body)?.groupValues?.get(1)

    private fun bool(body: String, name: String) =
        Regex("\"$name\"\\s*:\\s*(true|false)").find(body)?.groupValues?.get(1)?.toBoolean()
}

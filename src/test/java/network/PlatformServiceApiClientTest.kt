package network

import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import com.aldenor.shell.datasource.CustomerSupportApiDataSource
import com.aldenor.shell.network.api.dto.ApiError
import com.sun.net.httpserver.HttpServer
import io.reactivex.Maybe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

/** The client against a local HTTP server standing at the configured base address. */
class PlatformServiceApiClientTest {
    private lateinit var server: HttpServer
    private val requests = mutableListOf<Map<String, String?>>()
    private var status = 200
    private var body = ""

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests += mapOf(
                "path" to exchange.requestURI.toString(),
                "auth" to exchange.requestHeaders.getFirst("X-Firebase-Auth"),
                "key" to exchange.requestHeaders.getFirst("x-api-key"),
                "agent" to exchange.requestHeaders.getFirst("User-Agent"),
            )
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun dataSource(token: String?): CustomerSupportApiDataSource {
        val moshi = MoshiFactory.createMoshi()
        val config = PlatformServiceConfig(
            apiUrl = "http://127.0.0.1:${server.address.port}/",
            apiKey = "test-key",
            tokenProvider = object : TokenSource {
                override fun getToken(): Maybe<String> = token?.let { Maybe.just(it) } ?: Maybe.empty()
            },
        )
        val retrofit = PlatformServiceApiClient(
            RetrofitConfig(null, "App", "1.0", "15", false), moshi, config
        ).createRetrofit()
        return CustomerSupportApiDataSource(retrofit, moshi)
    }

    @Test
    fun loadsCustomerSuccessWithTheUsersToken() {
        body = """{"data":{"attributes":{"isAvailable":true,"isOpen":true,"phones":[{"number":"+4930"}]}}}"""
        val result = dataSource("tok").loadCustomerSuccessAvailability(52.5, 13.4).blockingGet()

        assertTrue(result.isAvailable())
        assertEquals("+4930", result.phoneNumber)
        val request = requests.single()
        assertEquals("/v1/customer-success/config?lat=52.5&lng=13.4", request["path"])
        assertEquals("Bearer tok", request["auth"])
        assertNull(request["key"])
        assertEquals("App/1.0 (Android/15)", request["agent"])
    }

    @Test
    fun authorizedRequestWithoutTokenOutsidePricingCarriesNoCredentials() {
        body = """{"data":{"attributes":{"phones":null}}}"""
        dataSource(null).loadCustomerSuccessAvailability(1.0, 2.0).blockingGet()

        assertNull(requests.single()["auth"])
        assertNull(requests.single()["key"])
    }

    @Test
    fun errorBodyBecomesApiError() {
        status = 403
        body = """{"errors":[{"code":"CUSTOMER_BLOCKED","status":"403","detail":"blocked"}]}"""
        val error = dataSource("tok").loadCustomerSuccessAvailability(1.0, 2.0)
            .test().await().errors().single()

        assertTrue(error is ApiError)
        assertEquals("CUSTOMER_BLOCKED", (error as ApiError).code)
        assertEquals("403 CUSTOMER_BLOCKED ${System.lineSeparator()}blocked", error.getErrorMessage())
    }
}

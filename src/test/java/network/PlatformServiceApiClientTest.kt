/*
 * Checks the Retrofit client that PlatformServiceApiClient builds, against a JDK HttpServer on a
 * free loopback port. The server records each request's path and its auth, api-key and User-Agent
 * headers. It answers with whatever status and body the fields hold. Tests set the body before
 * calling and then read requests in arrival order. The AuthRepository is a reflection proxy, so
 * whether a token exists is the only thing that varies. The Probe interface reaches endpoints the
 * data source does not call, to show which requests get the API key when nobody is signed in.
 */
package network

import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenProvider
import app.auth3.AuthRepository
import app.auth3.CurrentUser
import app.config3.AuthorizationFlag
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import com.aldenor.shell.datasource.CustomerSupportApiDataSource
import com.sun.net.httpserver.HttpServer
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Tag
import java.net.InetSocketAddress

/** The client against a local HTTP server standing at the configured base address. */
class PlatformServiceApiClientTest {
    private lateinit var server: HttpServer
    /**
     * One map per request received, in arrival order; tests assert on its size and order.
     */
    private val requests = mutableListOf<Map<String, String?>>()
    private var status = 200
    private var body = ""

    @Before
    fun start() {
        // Port 0 lets the OS choose a free port, read back from server.address.port when building
        // the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests += mapOf(
                "path" to exchange.requestURI.toString(),
                "auth" to exchange.requestHeaders.getFirst("X-Firebase-Auth"),
                "key" to exchange.requestHeaders.getFirst("x-api-key"),
                "agent" to exchange.requestHeaders.getFirst("User-Agent"),
            )
            val bytes = body.toByteArray()
            // The content length is the byte count, not the string length, so the declared length
            // matches what is written for any body.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /** Only the members the token lookup reaches answer; a null token means nobody is signed in. */
    private fun signedIn(token: String?): AuthRepository = java.lang.reflect.Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(AuthRepository::class.java)
    ) { _, method, _ ->
        check(method.name == "getCurrentUser")
        // A null token makes getCurrentUser return null; otherwise a user whose getIdToken emits
        // that token.
        token?.let {
            object : CurrentUser {
                override fun getIdToken() = Single.just(it)
                override fun getUid() = "u1"
                override fun reload() = throw UnsupportedOperationException()
            }
        }
    } as AuthRepository

    private val moshi = MoshiFactory.createMoshi()

    private fun dataSource(token: String?) = CustomerSupportApiDataSource(retrofit(token), moshi)

    private fun retrofit(token: String?): Retrofit {
        // Each call builds a fresh Retrofit aimed at the local server, with the recognisable key
        // test-key so a request carrying it is easy to spot.
        val config = PlatformServiceConfig(
            apiUrl = "http://127.0.0.1:${server.address.port}/",
            apiKey = "test-key",
            tokenProvider = TokenProvider { signedIn(token) },
        )
        return PlatformServiceApiClient(
            RetrofitConfig(null, "App", "1.0", "15", false), moshi, config
        ).createRetrofit()
    }

    @Test
    fun loadsCustomerSuccessWithTheUsersToken() {
        body = """{"data":{"attributes":{"isAvailable":true,"isOpen":true,"phones":[{"number":"+4930"}]}}}"""
        val result = dataSource("tok").loadCustomerSuccessAvailability(52.5, 13.4).blockingGet()

        assertTrue(result.isAvailable())
        assertEquals("+4930", result.phoneNumber)
        val request = requests.single()
        // The coordinates are sent as given, 52.5 and 13.4, as lat and lng query parameters on the
        // relative path.
        assertEquals("/v1/customer-success/config?lat=52.5&lng=13.4", request["path"])
        assertEquals("Bearer tok", request["auth"])
        // With a signed-in user the token goes in X-Firebase-Auth with the Bearer prefix, and no
        // x-api-key is sent.
        assertNull(request["key"])
        // The agent joins RetrofitConfig's values: name App, version 1.0 and Android 15 give
        // App/1.0 (Android/15).
        assertEquals("App/1.0 (Android/15)", request["agent"])
    }

    interface Probe {
        @GET("v2/pricing/zone")
        fun pricing(@Tag flag: AuthorizationFlag): Single<ResponseBody>

        @GET("v1/open")
        fun open(): Single<ResponseBody>
    }

    @Test
    fun withoutTokenOnlyPricingAndUntaggedRequestsCarryTheApiKey() {
        body = """{"data":{"attributes":{"phones":null}}}"""
        val probe = retrofit(null).create(Probe::class.java)
        dataSource(null).loadCustomerSuccessAvailability(1.0, 2.0).blockingGet()
        probe.pricing(AuthorizationFlag(true)).blockingGet()
        probe.open().blockingGet()

        // Without a token, the customer-success call (first) carries no key, while the pricing
        // call tagged AuthorizationFlag(true) and the untagged call both carry test-key.
        assertEquals(listOf(null, "test-key", "test-key"), requests.map { it["key"] })
        // None of the three requests carries an auth header, since the proxy reports no user.
        assertEquals(listOf(null, null, null), requests.map { it["auth"] })
    }
}

/*
 * Runs a JDK HttpServer on a free loopback port and points the transit SDK's HttpClient at its
 * /gts base, then checks what arrives and what is read back. The echo context writes the method,
 * two headers and the body into one reply string. That string shows what the base headers, an app
 * interceptor and the POST body each added. A 404 context covers error status, and a query context
 * added in one test covers the series-number interceptor.
 */
package transitcard

import com.elterix.charles.http.connect.HttpClient
import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SeriesNoInterceptor
import java.net.InetSocketAddress

/** The transit SDK's HTTP client: base address and headers, the interceptor chain, a real connection. */
@RunWith(RobolectricTestRunner::class)
class TransitHttpClientTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        // Port 0 lets the OS pick a free port, which is read back from the address once the server
        // has started.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/gts/echo") { ex ->
            val body = ex.requestBody.readBytes()
            // A missing header prints as null, so a header the client failed to send shows up in
            // the compared string.
            val reply = ("${ex.requestMethod} ${ex.requestHeaders.getFirst("x-app")} " +
                "${ex.requestHeaders.getFirst("x-step")} ").toByteArray() + body
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        // Length -1 sends the 404 with no body.
        server.createContext("/gts/missing") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        server.start()
        base = "http://127.0.0.1:${server.address.port}/gts"
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun postGoesThroughInterceptorsToTheServer() {
        val step = object : IInterceptor {
            override fun intercept(chain: IInterceptChain): Response {
                // Adds a header to the request it was handed before proceeding, so the echo proves
                // that app interceptors run before the request goes out.
                chain.requestWrap.addHeader("x-step", "app")
                return chain.proceed(chain.requestWrap)
            }
        }
        val client = HttpClient.Builder().baseUrl(base).baseHeaders(mutableMapOf("x-app" to "transit"))
            .addAppInterceptors(step).build()
        val response = client.newCall(Request.Builder().url("/echo").post("{\"card\":\"1\"}").build()).execute()
        assertTrue(response.isSuccessful)
        // Read as: method POST, x-app from baseHeaders, x-step from the interceptor, then the JSON
        // body; the /echo path joined to the base reached /gts/echo.
        assertEquals("POST transit app {\"card\":\"1\"}", response.data)
    }

    @Test
    fun theSeriesNoJoinsAQueryOfOneParameter() {
        server.createContext("/gts/query") { ex ->
            val reply = ex.requestURI.rawQuery.toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        val client = HttpClient.Builder().baseUrl(base).addNetInterceptors(SeriesNoInterceptor()).build()
        val response = client.newCall(Request.Builder().url("/query?card=1").build()).execute()
        // Only the prefix is checked, so the test holds for whatever value the interceptor adds,
        // as long as it joins the existing card=1 parameter with &.
        assertTrue(response.data, response.data.startsWith("card=1&seriesNo="))
    }

    @Test
    fun errorStatusKeepsCodeWithoutData() {
        val client = HttpClient.Builder().baseUrl(base).build()
        val response = client.newCall(Request.Builder().url("/missing").build()).execute()
        assertEquals(404, response.code)
        assertFalse(response.isSuccessful)
        // An error status leaves raw empty while the code is still reported.
        assertNull(response.raw)
    }
}

// Stands in for the platform server the app calls (its base address is the setting
// "platform.api.url", read in app.di13.AppModuleInit). Loopback only; started by the start command.
package standin.platform

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class PlatformServer private constructor(private val server: HttpServer) {

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Each request seen, by method and path. */
    private val seen = ConcurrentHashMap<String, Int>()
    val documentVerification = DocumentsStandIn()
    private val customers = CustomerStandIn()
    private val pricing = PricingStandIn()
    private val parking = ParkingStandIn(pricing.feeOutsideOfBusinessArea, pricing.currency)
    private val vehicles = VehiclesStandIn()
    private val rentals = RentalsStandIn(parking::refuseEnd, vehicles, pricing) { paymentMethods.refuseStart() ?: invoices.refuseStart() }
    val paymentMethods = PaymentMethodsStandIn()
    private val paymentProviders = PaymentProvidersStandIn()
    private val vouchers = VouchersStandIn()
    private val shop = ShopStandIn()
    private val walletBalance = WalletBalanceStandIn()
    private val wallets = WalletsStandIn()
    val invoices = InvoicesStandIn()
    private val routing = RoutingStandIn()
    private val radar = RadarStandIn()
    private val damages = DamagesStandIn { vehicles.byId(it)?.type }
    val transit = TransitStandIn()
    private val zones = ZonesStandIn(pricing.currency, vehicles::types)
    val dui = DuiStandIn()
    val loyalty = LoyaltyStandIn()
    val orders = OrdersStandIn()
    val batterySwap = BatterySwapStandIn(rentals::answer)
    val pictureUploads = PictureUploadStandIn { baseUrl }
    val surveys = SurveysStandIn()
    private val places = PlacesStandIn()
    private val configs = ConfigsStandIn({ parking.businessArea }) { vehicles.byId(it) != null }
    val communication = CommunicationStandIn()
    val referrals = ReferralsStandIn()

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val count = seen.merge("$method $path", 1, Int::plus)!!
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val (status, reply) = documentVerification.answer(method, path, exchange.requestURI.rawQuery, body)
            ?: customers.answer(method, path, exchange.requestHeaders.getFirst("X-Firebase-Auth"), body)
            ?: rentals.answer(method, path, body) ?: rentals.history(method, path, exchange.requestURI.rawQuery)
            ?: rentals.trip(method, path, exchange.requestURI.rawQuery)
            ?: rentals.figures(method, path, exchange.requestHeaders.getFirst("X-Firebase-Auth"))
            ?: paymentMethods.answer(method, path, body) ?: paymentProviders.answer(method, path)
            ?: orders.answer(method, path, body)
            ?: vouchers.answer(method, path, body) ?: radar.answer(method, path, body)
            ?: walletBalance.answer(method, path, exchange.requestURI.rawQuery)
            ?: wallets.answer(method, path)
            ?: invoices.answer(method, path, exchange.requestURI.rawQuery)
            ?: pricing.answer(method, path, exchange.requestURI.rawQuery)
            ?: parking.answer(method, path, exchange.requestURI.rawQuery)
            ?: shop.answer(method, path, exchange.requestURI.rawQuery)
            ?: damages.answer(method, path, exchange.requestURI.rawQuery, body) ?: dui.answer(method, path) ?: loyalty.answer(method, path)
            ?: vehicles.answer(method, path, exchange.requestURI.rawQuery)
            ?: zones.answer(method, path)
            ?: batterySwap.answer(method, path, exchange.requestURI.rawQuery, body)
            ?: pictureUploads.answer(method, path, body)
            ?: surveys.answer(method, path, body)
            ?: routing.answer(method, path, exchange.requestURI.rawQuery, body)
            ?: places.answer(method, path, exchange.requestURI.rawQuery)
            ?: transit.answer(method, path, exchange.requestHeaders, body, exchange.responseHeaders)
            ?: communication.answer(method, path, body) ?: referrals.answer(method, path, body)
            ?: configs.answer(method, path, exchange.requestURI.rawQuery)
            // A request no part of the stand-in knows.
            ?: (404 to notFound(path))
        println("platform stand-in: $method $path (#$count) -> $status")
        val bytes = reply.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun notFound(path: String) = """{"errors":[{"status":"404","title":"not found","detail":"$path"}]}"""

    /** Issues a voucher code the server will redeem once, giving free minutes and unlocks. */
    fun issueVoucher(code: String, minutes: Int, unlocks: Int) =
        vouchers.issue(code, VouchersStandIn.Issued(minutes, unlocks, 0, 0))

    /** Adds a parking zone to the stand-in's city: a mandatory one makes the city restricted. */
    fun addParkingZone(id: String, mandatory: Boolean, lat: Double, lng: Double, radiusMeters: Double) =
        parking.addZone(ParkingStandIn.Zone(id, mandatory, lat, lng, radiusMeters))

    /** Adds a no-parking zone to the stand-in's city: a ride may not end in it. */
    fun addNoParkingZone(id: String, lat: Double, lng: Double, radiusMeters: Double) =
        parking.addZone(ParkingStandIn.Zone(id, false, lat, lng, radiusMeters, noParking = true))

    /** Adds a parking recognition zone to the stand-in's city: a ride ends in it with a picture of the parked vehicle. */
    fun addParkingRecognitionZone(id: String, lat: Double, lng: Double, radiusMeters: Double) =
        parking.addZone(ParkingStandIn.Zone(id, false, lat, lng, radiusMeters, recognition = true))

    /** Bounds the city's business area (it holds the whole world until then): a ride ended outside it costs the relocation fee. */
    fun setBusinessArea(south: Double, west: Double, north: Double, east: Double) {
        parking.businessArea = doubleArrayOf(south, west, north, east)
    }

    /** Gives the rider a subscription of the shop's subscription article [articleId]; returns its id. */
    fun subscribe(articleId: String): String = shop.subscribe(articleId)

    /** Ending a ride costs a convenience fee, which the rider must confirm (null: none). */
    fun chargeConvenienceFee(amount: Double?, currency: String = "EUR") {
        rentals.convenienceFee = amount?.let { it to currency }
    }

    /** The lock of the vehicle [vehicleId] reports it open: ending its ride is refused (ValsaRoBikeNotLocked). */
    fun leaveUnlocked(vehicleId: String) {
        rentals.unlockedVehicles += vehicleId
    }

    /** The renewal payment of the rider's subscription [id] failed. */
    fun failRenewal(id: String) = shop.failRenewal(id)

    /** Credits the rider a top up of amount, bought in a business zone of a country on day (yyyy-MM-dd). */
    fun creditTopUp(zoneId: String, countryCode: String, amount: String, currency: String, day: String) =
        walletBalance.credit(WalletBalanceStandIn.Credit(zoneId, countryCode, amount.toBigDecimal(), currency, day))

    /** Credits the rider free minutes from a source (a ContingentSourceType name), valid until a time (ISO 8601). */
    fun creditMinutes(sourceId: String, sourceType: String, minutes: Int, validUntil: String) =
        wallets.credit(WalletsStandIn.Credit(sourceId, sourceType, minutes, validUntil))

    /** Puts a top up on sale in a business zone: pay price, receive funds plus bonus. */
    fun offerTopUp(zoneId: String, id: String, price: String, currency: String, funds: String, bonus: String, isPopular: Boolean) =
        walletBalance.offer(WalletBalanceStandIn.Offer(zoneId, id, price.toBigDecimal(), currency, funds.toBigDecimal(),
            bonus.toBigDecimal(), isPopular))

    /** Gives the rider a rental invoice whose payment failed (createdAt in ISO 8601). */
    fun addUnpaidInvoice(id: String, createdAt: String, amount: String, currency: String) =
        invoices.add(InvoicesStandIn.Unpaid(id, createdAt, amount.toBigDecimal(), currency))

    /** Adds a place that the Places stand-in finds by its name or address. */
    fun addPlace(id: String, name: String, address: String, lat: Double, lng: Double) =
        places.add(PlacesStandIn.Place(id, name, address, lat, lng))

    /** Puts a vehicle of a type ("escooter", "ebicycle", "emoped") on the street; one not rentable is taken. */
    fun addVehicle(id: String, code: Int, type: String, lat: Double, lng: Double, batteryLevel: Int, isRentable: Boolean = true) =
        vehicles.add(VehiclesStandIn.Vehicle(id, code, type, lat, lng, batteryLevel, isRentable))

    /** Bounds the city (south, west, north, east): a location outside it lies in no root zone. */
    fun setCityArea(south: Double, west: Double, north: Double, east: Double) {
        configs.cityArea = listOf(south, west, north, east)
    }

    /** Adds a geo rule of the city on a geometry: its spec ("no-go", "reduced-speed"...), maximum, vehicle types ("escooter"...) and value. */
    fun addGeoRule(id: String, geometryId: String, spec: String, maximum: Int? = null, vehicleTypes: List<String>? = null, value: String? = null) =
        configs.geoRules.add(ConfigsStandIn.GeoRule(id, geometryId, spec, maximum, vehicleTypes, value))

    /** Staffs the support line (open now) at a number. */
    fun staffSupport(number: String) = configs.supportPhones.add(number)

    /** Names the shop's prepaid packages in a country (null: the default) and language (null: the country's default). */
    fun namePrepaidPackages(name: String, country: String? = null, language: String? = null) {
        configs.packageNames[country to language] = name
    }

    /** The app configuration's support number for a country ("Default": the others). */
    fun setSupportNumber(country: String, number: String) {
        configs.supportNumbers[country] = number
    }

    /** The onboarding steps (Customer.Step names, "number_verified"...) a country ("Default": the others) requires. */
    fun requireSteps(country: String, vararg steps: String) {
        configs.countrySteps[country] = steps.toList()
    }

    fun stop() = server.stop(0)

    companion object {
        const val BASE_URL_PROPERTY = "platform.api.url"

        fun start(): PlatformServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val platform = PlatformServer(http)
            http.createContext("/") { exchange -> platform.handle(exchange) }
            http.start()
            return platform
        }
    }
}

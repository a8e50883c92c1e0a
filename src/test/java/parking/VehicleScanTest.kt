/*
 * Runs VehicleRelocationResolver without Robolectric and checks three codes: a camera scan that
 * resolves, a typed unknown number and a typed negative number. The repository knows only vehicle
 * 4711, and the pricing stubs make the out-of-area fee apply. Each answer is read with
 * blockingGet, which waits out the real schedulers.
 */
package parking

import app.option.None
import app.option.Option
import app.pricing.format.PriceFormatter
import app.qrscanner.relocation.RelocationPricingUseCase
import app.qrscanner.relocation.VehicleRelocationResolver
import app.scan.result.QrCodeScanOutcome
import app.scan.result.QrCodeScanResult
import app.schedulers.SchedulerProviderImpl
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.Vehicle
import flags.ObaContract
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import pricingfeature.PricingUseCase
import zone.ZoneRepository
import java.lang.reflect.Proxy
import java.util.Locale

/** A scanned or typed vehicle code turned into the vehicle to start, with the fee for a vehicle parked outside the area. */
class VehicleScanTest {
    private val scooter = Vehicle("v-7", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Any method called with 4711 as its first argument gets the scooter, and any other number
     * gets an empty Maybe.
     */
    private val vehicles = proxy<VehicleRepository> { _, args -> if (args!![0] == 4711) Maybe.just(scooter) else Maybe.empty<Vehicle>() }
    /**
     * No zone is selected, and the out-of-area flag answers true for any call.
     */
    private val noZoneSelected = proxy<ZoneRepository> { _, _ -> Single.just<Option<String>>(None) }
    private val outOfAreaFeeOn = proxy<ObaContract> { _, _ -> true }
    /**
     * The pricing keeps the requested first argument as its first field, and the expected fee
     * below, 4.5 EUR, matches the 4.50 in it.
     */
    private val pricing = proxy<PricingUseCase> { _, args ->
        Single.just(Pricing(args!![0] as String, "EUR", "1.00", "0.20", "0.10", "4.50", null))
    }
    private val resolver = VehicleRelocationResolver(vehicles,
        RelocationPricingUseCase(SchedulerProviderImpl(), noZoneSelected, outOfAreaFeeOn, pricing, PriceFormatter(null, Locale.GERMANY)))

    @Test
    fun aCodeFindsItsVehicleWithTheFeeToMoveItAndAnUnknownCodeFindsNone() {
        val scanned = QrCodeScanResult.CameraScanResult(4711)
        val found = resolver.resolve(scanned).blockingGet() as QrCodeScanOutcome.Success
        assertEquals(scooter, found.vehicle)
        // The fee is compared with PriceFormatter's own output for 4.5 EUR, so the assertion does
        // not depend on the exact German text.
        assertEquals(PriceFormatter(null, Locale.GERMANY).formatAmount(4.5, "EUR"), found.galriRix)

        val unknown = QrCodeScanResult.ManualEntryResult(1234)
        assertEquals(QrCodeScanOutcome.Failure.VehicleNotExists(unknown), resolver.resolve(unknown).blockingGet())
        // -1 comes back as WrongCodeEntered, not VehicleNotExists, although the repository would
        // return nothing for it either.
        val typo = QrCodeScanResult.ManualEntryResult(-1)
        assertEquals(QrCodeScanOutcome.Failure.WrongCodeEntered(typo), resolver.resolve(typo).blockingGet())
    }
}

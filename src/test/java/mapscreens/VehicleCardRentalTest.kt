/*
 * Builds VehicleCardViewModel by hand from proxies whose startRide fails with a given error, and
 * selects one vehicle through input.vehicleSelected before the test subscribes. startRental is
 * then called and output.rentalErrors checked. An IOException must come out as one ConnectionError
 * tagged with the Standard rental type, while startRental's single emits false.
 */
package mapscreens

import app.moshi.MoshiFactory
import app.option.Some
import app.rental.RideService
import app.vehiclemap.VehicleRepository
import app.ride.api.DalriTecUseCase
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.datasource.RentalDataSource
import com.aldenor.app.model.RentalFlowError
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.VehicleCardViewModel
import com.aldenor.app.ui.map.VehicleCardViewModel.RentalType
import com.aldenor.shell.model.VehicleSelectionType
import featureflags.FeatureFlagUseCase
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import location2.LocationDataSource
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The vehicle card's start: a lost connection (which the started app's stand-in never gives) is a retryable error of its rental kind. */
@RunWith(RobolectricTestRunner::class)
class VehicleCardRentalTest {
    /**
     * Every call on the proxy is answered from its method name alone.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun card(startError: Throwable) = VehicleCardViewModel(
        fake<RideService> { if (it == "startRide") Completable.error(startError) else null },
        fake<RentalDataSource> { Single.never<Any>() },
        BatterySwapApiDataSource(Retrofit.Builder().baseUrl("http://localhost/").build(), MoshiFactory.createMoshi()),
        fake<LocationDataSource> { null },
        fake<DalriTecUseCase> { null },
        fake<VehicleRepository> { null },
        fake<FeatureFlagUseCase> { false }
    ).apply {
        // Selected inside apply, so the card already holds a manually selected vehicle when card()
        // returns.
        val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 104217, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, false, isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "")
        input.vehicleSelected.accept(Some(SelectedVehicle(vehicle, VehicleSelectionType.Manual)))
    }

    @Test
    fun aLostConnectionIsARetryableErrorOfTheStandardRental() {
        val card = card(IOException("offline"))
        // Subscribed before startRental, so the error pushed during the start is captured.
        val errors = card.output.rentalErrors.test()

        // startRide fails synchronously through Completable.error, so the single's value, false,
        // is there at once.
        card.startRental().test().assertValue(false)

        errors.assertValueCount(1)
        assertTrue(errors.values()[0].value is RentalFlowError.ConnectionError)
        assertTrue(errors.values()[0].rentalType == RentalType.Standard)
    }
}

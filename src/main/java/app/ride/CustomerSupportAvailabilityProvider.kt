/*
 * Reports customer-support availability for the user's current location. It fetches the location,
 * then queries the support repository with those coordinates, so a failed location fetch fails the
 * Single without querying support.
 */
package app.ride

import com.aldenor.shell.dto.CustomerSuccessAvailability
import customersuccess.CustomerSuccessSource
import app.location.UserLocationRepository
import io.reactivex.Single
import support.SupportRepository

internal class CustomerSupportAvailabilityProvider(
    private val customerSupportRepository: SupportRepository,
    private val locationUseCase: UserLocationRepository,
) : CustomerSuccessSource {

    override fun getCustomerSuccessAvailability(): Single<CustomerSuccessAvailability> =
        locationUseCase.fetchUserLocation().flatMap { location ->
            customerSupportRepository.getAvailability(
                latitude = location.latitude,
                longitude = location.longitude,
            )
        }
}

package support

import com.aldenor.shell.datasource.CustomerSupportApiDataSource
import com.aldenor.shell.dto.CustomerSuccessAvailability
import io.reactivex.Single

/**
 * Customer support's availability at a place, as the platform reports it.
 */
internal class SupportRepository(private val customerSupportApiDataSource: CustomerSupportApiDataSource) {

    fun getAvailability(latitude: Double, longitude: Double): Single<CustomerSuccessAvailability> =
        customerSupportApiDataSource.loadCustomerSuccessAvailability(latitude, longitude)
}

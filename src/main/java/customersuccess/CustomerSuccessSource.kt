/*
 * Declares a source that supplies customer success availability as an Rx Single.
 */
package customersuccess

import com.aldenor.shell.dto.CustomerSuccessAvailability
import io.reactivex.Single

interface CustomerSuccessSource {
    fun getCustomerSuccessAvailability(): Single<CustomerSuccessAvailability>
}

package customersuccess

import com.aldenor.shell.dto.CustomerSuccessAvailability
import io.reactivex.b0

interface CustomerSuccessSource {
    /**
     * Emits the current customer success availability.
     */
    fun getCustomerSuccessAvailability(): b0<CustomerSuccessAvailability>
}

package com.aldenor.app.datasource

import com.aldenor.app.dto.CustomerDTO
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

/**
 * Maps the response of the registration call to a [Customer].
 */
internal object CustomerRegistrationMapper :
    Function<PlatformApiDataResponse<CustomerDTO>, Customer> {
    /**
     * A null data field throws NullPointerException, which fails the registration Single.
     */
    override fun apply(response: PlatformApiDataResponse<CustomerDTO>): Customer {
        return response.data!!.toCustomer()
    }
}

package com.aldenor.app.datasource

import com.aldenor.app.dto.CustomerDTO
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

/**
 * Maps the response of the create call to a [Customer].
 */
internal object CustomerCreateMapper :
    Function<PlatformApiDataResponse<CustomerDTO>, Customer> {
    /**
     * A null data field throws NullPointerException, which fails the create Single.
     */
    override fun apply(response: PlatformApiDataResponse<CustomerDTO>): Customer {
        return response.data!!.toCustomer()
    }
}

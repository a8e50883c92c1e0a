/*
 * Unwraps the data payload of a platform response into a CustomerSuccessAvailability, so it can be
 * used as an Rx map step.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.CustomerSuccessDTO
import com.aldenor.app.model.CustomerSuccessAvailability
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object CustomerSuccessMapper : Function<PlatformApiDataResponse<CustomerSuccessDTO>, CustomerSuccessAvailability> {

    /**
     * If data is null, this throws a NullPointerException and fails the stream.
     */
    override fun apply(t: PlatformApiDataResponse<CustomerSuccessDTO>): CustomerSuccessAvailability =
        t.data!!.toCustomerSuccessAvailability()
}

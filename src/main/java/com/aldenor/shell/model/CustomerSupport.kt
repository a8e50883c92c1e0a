/*
 * Wraps loaded availability data in Loaded, or signals that there is none with None.
 */
package com.aldenor.shell.model

import com.aldenor.shell.dto.CustomerSuccessAvailability

sealed class CustomerSupport {
    data class Loaded(val customerSupportAvailability: CustomerSuccessAvailability): CustomerSupport()
    object None : CustomerSupport()
}

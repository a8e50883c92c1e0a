/*
 * Maps the customer-success JSON payload to CustomerSuccessAvailability. The flags come from
 * attributes, and the phone number comes from the first listed phone.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CustomerSuccessDTO(
  val attributes: CustomerSuccessAttributes,
) {
  fun toCustomerSuccessAvailability(): CustomerSuccessAvailability {
    return CustomerSuccessAvailability(
        isAvailable = attributes.isAvailable,
        isOpen = attributes.isOpen,
        phoneNumber = attributes.phones?.firstOrNull()?.number,
    )
  }

  @JsonClass(generateAdapter = true)
  data class CustomerSuccessAttributes(
    val isAvailable: Boolean = false,
    val isOpen: Boolean = false,
    val phones: List<PhonesItem>?,
  ) {
    @JsonClass(generateAdapter = true)
    data class PhonesItem(
      val number: String = "",
    )
  }
}

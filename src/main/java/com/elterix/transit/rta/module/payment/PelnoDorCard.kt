/*
 * Holds one card number as a transit bean, and PelnoDorCardListResponse deserializes its list into
 * it.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.module.TransitBean

data class PelnoDorCard(val cardNumber: String) : TransitBean

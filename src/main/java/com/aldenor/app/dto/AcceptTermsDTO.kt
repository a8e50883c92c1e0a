/*
 * Holds one terms-acceptance flag, which defaults to true when it is not given.
 */
package com.aldenor.app.dto

data class AcceptTermsDTO(
	val termsAndCondition: Boolean = true
)

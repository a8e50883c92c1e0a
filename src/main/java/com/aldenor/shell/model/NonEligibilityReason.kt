/*
 * Six named reasons for not being eligible, with Unknown as the last case.
 */
package com.aldenor.shell.model

enum class NonEligibilityReason {
  MissingDriverLicense,
  MissingAgeVerification,
  FailedDLVerification,
  FailedAgeVerification,
  IssuingCountryNotAccepted,
  Unknown
}

/*
 * Input for requestPhoneVerification. Its defaults give a timeout of 60 in timeoutUnit SECONDS,
 * which is one minute.
 */
package app.auth3

import com.aldenor.shell.authentication.ForceResendingToken

import java.util.concurrent.TimeUnit

data class PhoneNumberVerificationRequest(
    val phoneNumber: String,
    val forceResendingToken: ForceResendingToken?,
    val timeoutUnit: TimeUnit = TimeUnit.SECONDS,
    val timeout: Long = 60L
)

/*
 * Contract for the OTP screen's state holder: phone number, screen readiness, loading and code
 * updates.
 */
package requestotp

import app.otp.RequestOtpScreenState
import app.ui.snackbar.StateStore

interface RequestOtpViewModel : StateStore<Unit, RequestOtpScreenState> {
    fun setPhoneNumber(phoneNumber: String)
    fun onViewReady()
    fun showLoading()
    fun updateOtp(newOtp: String)
}

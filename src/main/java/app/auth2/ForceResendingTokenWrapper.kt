/*
 * Lets a Firebase resend token travel as the app's ForceResendingToken and across Parcels. It is
 * created in PhoneVerificationCallbacks.onCodeSent and unwrapped in VerifyPhoneNumberAction.
 */
package app.auth2

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.PhoneAuthProvider
import com.aldenor.shell.authentication.ForceResendingToken

internal class ForceResendingTokenWrapper(

    val wrapped: PhoneAuthProvider.ForceResendingToken

) : ForceResendingToken {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(wrapped, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForceResendingTokenWrapper> = ForceResendingTokenCreator()
    }

}

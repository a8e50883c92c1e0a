/*
 * Rebuilds a ForceResendingTokenWrapper from a Parcel by reading back the Firebase token written
 * by writeToParcel, using the wrapper's class loader; a null entry makes the !! throw
 * NullPointerException.
 */
package app.auth2

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.PhoneAuthProvider

internal class ForceResendingTokenCreator : Parcelable.Creator<ForceResendingTokenWrapper> {

    override fun createFromParcel(parcel: Parcel): ForceResendingTokenWrapper =
        ForceResendingTokenWrapper(
            parcel.readParcelable<PhoneAuthProvider.ForceResendingToken>(ForceResendingTokenWrapper::class.java.classLoader)!!
        )

    override fun newArray(size: Int): Array<ForceResendingTokenWrapper?> = arrayOfNulls(size)
}

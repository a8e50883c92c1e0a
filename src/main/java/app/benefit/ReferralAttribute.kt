/*
 * Pairs a referral URL with a Benefit and parcels them together, writing the string first and then
 * letting the nested Benefit write its own three integers.
 */
package app.benefit

import android.os.Parcel
import android.os.Parcelable

data class ReferralAttribute(
        val referralUrl : String,
        val benefit : Benefit
) : Parcelable {

    class ReferralAttributeCreator : Parcelable.Creator<ReferralAttribute> {
        override fun createFromParcel(parcel: Parcel): ReferralAttribute {
            // The URL must be read before the benefit because writeToParcel writes it first; the
            // !! throws if the parcel yields a null string.
            return ReferralAttribute(parcel.readString()!!, Benefit.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ReferralAttribute?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() : Int { return 0; }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(referralUrl)
        benefit.writeToParcel(out, flags)
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<ReferralAttribute> = ReferralAttributeCreator()
    }
}

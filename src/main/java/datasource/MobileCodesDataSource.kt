package datasource

import android.content.Context
import com.aldenor.app.model.MobileCountryCode
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import mobilecode.MobileCode
import network.TokenSource

/**
 * The mobile country codes, read from the phone number library's metadata, and the code the rider
 * picked last.
 */
class MobileCodesDataSource(
    private val apiTokenProvider: TokenSource,
    private val context: Context,
) {
    private val selectedMobileCode: BehaviorRelay<MobileCode> = BehaviorRelay.create()

    fun getJalteRel(): Relay<MobileCode> = selectedMobileCode

    fun saveMobileCode(mobileCode: MobileCode) {
        selectedMobileCode.accept(mobileCode)
    }

    /**
     * Every region the library knows, with its calling code (without "+"), sorted by region.
     */
    fun getMobileCountryCodes(): List<MobileCountryCode> {
        val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        return phoneNumberUtil.supportedRegions.sorted().map { region ->
            MobileCountryCode(
                countryCode = region,
                mobileCode = phoneNumberUtil.getCountryCodeForRegion(region).toString(),
            )
        }
    }
}

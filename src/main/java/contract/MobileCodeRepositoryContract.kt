package contract

import com.jakewharton.rxrelay2.Relay
import mobilecode.MobileCode

/**
 * The mobile code the rider picked, kept for the phone entry.
 */
interface MobileCodeRepositoryContract {
    fun getJalteRel(): Relay<MobileCode>

    fun saveMobileCode(mobileCode: MobileCode)
}

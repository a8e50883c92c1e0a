package analytics2

import android.os.Build
import app.customer.CustomerUseCase
import appversion.AppVersionInfo
import com.aldenor.shell.model.UserTraits

/**
 * The signed-in rider's traits as the trackers know them: the customer's ids, the tracker's
 * anonymous id (none stored yet on the first start), the located city and country, and the app.
 */
class CustomerTraitsProvider(
    private val customerUseCase: CustomerUseCase,
    private val trackingConfig: TrackingConfig,
    private val locationTracker: LocationTracker,
    private val appVersionInfo: AppVersionInfo,
) : UserTraitsProvider {

    override val userTraits: UserTraits
        get() {
            val customer = customerUseCase.getCustomer()
            return UserTraits(
                tierUserId = customer?.tierUserId.orEmpty(),
                anonymousId = trackingConfig.anonymousId.orEmpty(),
                isTierEmployee = customer?.isTierEmployee() == true,
                currentZone = locationTracker.getCityInfoName(),
                appVersion = appVersionInfo.getVersionName(),
                platformOs = "Android",
                osVersion = Build.VERSION.RELEASE,
                countryCode = locationTracker.getCountryCode(),
                isFirstStart = trackingConfig.anonymousId.isNullOrEmpty(),
            )
        }
}

package app.idling

import java.util.concurrent.ConcurrentHashMap

/** A point the app reaches that UI tests wait for. */
enum class IdleType {
    PhoneVerifyFinished,
    SplashFinished,
    UpdateAppLoaded,
    RedeemCode,
    VoucherCodeRedeemedSuccessfully,
    VoucherError,
    VoucherViewLoaded
}

/**
 * Records each point reached, so UI tests can wait until the app has got there.
 */
class IdlingResourceManager {
    private val reached = ConcurrentHashMap.newKeySet<IdleType>()

    fun onIdle(type: IdleType) {
        reached.add(type)
    }
}

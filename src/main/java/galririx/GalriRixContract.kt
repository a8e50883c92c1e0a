package galririx

import io.reactivex.s_2

interface GalriRixContract {
    fun observeResult(requestCode: String): s_2<GalriRixResult>
    /**
     * True only when rideId matches the single stored confirmed ride.
     */
    fun isConfirmed(rideId: String): Boolean

    enum class GalriRixResult {
        NOT_ACCEPTED,
        ACCEPTED
    }
}

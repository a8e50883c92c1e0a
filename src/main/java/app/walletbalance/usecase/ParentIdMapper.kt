package app.walletbalance.usecase

import app.walletbalance.usecase.GetBusinessZoneUseCase.ZoneId
import java.security.InvalidParameterException
import zone.ZoneSelection

/**
 * Maps a selected zone to its business zone, which is the parent of the selected zone.
 */
object ParentIdMapper : Function1<ZoneSelection.ZoneSelected, ZoneId> {
    override fun invoke(businessZoneResult: ZoneSelection.ZoneSelected): ZoneId {
        // The business zone is identified by the parent ID of the selected zone.
        return businessZoneResult.zone.parentId?.let {
            // A null parent ID throws instead of returning a zone, so callers see it as a failed
            // lookup.
            ZoneId(it)
        } ?: throw InvalidParameterException("Business zone parent ID should not be null!")
    }
}

/*
 * Lists the actions the damage-report view model receives: cancelling, opening the QR scanner,
 * starting from a known vehicle code, choosing a damage category or part, and submitting a
 * comment.
 */
package app.dortetix

import com.aldenor.app.ui.issuereport.IssueReportEntryPoint

sealed interface TorreTixAction {
    data object Cancel : TorreTixAction

    data class NavigateToQrScanner(
        val reportEntryPoint: IssueReportEntryPoint = IssueReportEntryPoint.PRE_RIDE
    ) : TorreTixAction

    data class StartWithVehicleCode(
        val vehicleCode: Int,
        val reportEntryPoint: IssueReportEntryPoint
    ) : TorreTixAction

    data class DamageCategorySelected(val damageCategory: DamageItem) : TorreTixAction

    data class DamagePartSelected(val damageType: DamageItem) : TorreTixAction

    data class SubmitReport(val comment: String) : TorreTixAction
}

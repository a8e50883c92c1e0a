/*
 * Immutable state for a screen listing damage categories and parts; every field has a default, so
 * TorreTixScreenState() gives empty lists with loading off and submit disabled.
 */
package app.dortetix

import illustrations.VehicleIllustrations

data class TorreTixScreenState(
    val title: String = "",
    val vehicleIlustrationId: Int = VehicleIllustrations.defaultIllustration,
    val isLoading: Boolean = false,
    val isDisplayDamagedParts: Boolean = false,
    val damageCategories: List<DamageItem> = listOf(),
    val damageParts: List<DamageItem> = listOf(),
    val isSubmitButtonEnabled: Boolean = false,
    val scroll: Boolean = false,
)

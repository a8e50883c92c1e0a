/*
 * Holds screen state; the defaults give an empty speed limit and every flag off.
 */
package app.ui.galvaren

data class GalvaRenUIModel(
    val speedLimit: String = "",
    val switchValue: Boolean = false,
    val showBanner: Boolean = false,
    val showGalvaRenInfo: Boolean = false,
)

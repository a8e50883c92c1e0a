/*
 * Actions the filter state can carry for the sheet to act on; clearing is the only one.
 */
package vehiclefilter.presentation

sealed interface FilterAction {

    // ---------------------------------------------------------------------------------------------
    // -- Actions --
    // ---------------------------------------------------------------------------------------------

    object ClearAction : FilterAction
}

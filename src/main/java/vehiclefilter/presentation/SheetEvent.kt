/*
 * One-shot events the filter state hands to the sheet; dismissal is the only one.
 */
package vehiclefilter.presentation

sealed interface SheetEvent {

    // ---------------------------------------------------------------------------------------------
    // -- Events --
    // ---------------------------------------------------------------------------------------------

    object DismissAction : SheetEvent

}

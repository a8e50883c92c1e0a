/*
 * Stages of a battery swap, grouped as user initiation, swapbox exchange between vehicle and pod,
 * audit, resuming or ending the ride, and terminal outcomes. Java serialization writes each enum
 * constant by name, so renaming one breaks reading values serialized earlier.
 */
package com.aldenor.app.dto

import java.io.Serializable

enum class SwapState : Serializable {
    //user initiation
    STARTED,

    PAUSING_RIDE,

    //swapbox
    VEHICLE_PAUSED_PRE_SWAP,
    VEHICLE_BATTERY_EJECTING,
    VEHICLE_BATTERY_EJECTED_CONFIRMATION,
    VEHICLE_BATTERY_EJECTED,
    /**
     * Each FIRST state has a SECOND counterpart with pod and vehicle swapped, so either insertion
     * order has its own state.
     */
    POD_CORRECT_BATTERY_INSERTED_FIRST,
    VEHICLE_CORRECT_BATTERY_INSERTED_SECOND,
    VEHICLE_CORRECT_BATTERY_INSERTED_FIRST,
    POD_CORRECT_BATTERY_INSERTED_SECOND,
    POD_BATTERY_EJECTING,
    POD_BATTERY_EJECTING_DELAYED,
    POD_BATTERY_EJECTED,
    POD_BATTERY_REINSERTED_FIRST,
    VEHICLE_BATTERY_REINSERTED_SECOND,
    VEHICLE_BATTERY_REINSERTED_FIRST,
    POD_BATTERY_REINSERTED_SECOND,

    VEHICLE_PAUSED_ABORTED_SWAP,
    VEHICLE_PAUSED_POST_SWAP,
    VEHICLE_PAUSED_POST_SWAP_NO_RESUME,
    VEHICLE_PAUSED_ABORTED_SWAP_NO_RESUME,

    //audit
    VEHICLE_PAUSED_POST_AUDIT,
    VEHICLE_PAUSED_POST_AUDIT_NO_RESUME,

    //user confirmation / end ride after swap
    RESUMING_RIDE,
    ENDING_RIDE,

    //terminal states
    COMPLETED,
    FAILED,
    ABORTED,
    UNKNOWN,

}

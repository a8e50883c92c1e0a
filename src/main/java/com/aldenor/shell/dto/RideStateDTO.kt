/*
 * Lists three ride states, each carrying a type string equal to its constant name.
 */
package com.aldenor.shell.dto

enum class RideStateDTO(val type: String){
    RESERVED("RESERVED"),
    PAUSED("PAUSED"),
    FREE_PAUSED("FREE_PAUSED")
}

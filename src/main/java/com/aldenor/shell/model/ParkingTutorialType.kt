/*
 * Selects which parking tutorial variant applies: all, anywhere, mandatory or unknown.
 */
package com.aldenor.shell.model

enum class ParkingTutorialType {
    ALL,
    ANYWHERE,
    MANDATORY,
    UNKNOWN
}

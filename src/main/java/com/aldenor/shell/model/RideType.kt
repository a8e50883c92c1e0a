/*
 * Lists the two ride kinds, Standard and Group, as plain constants.
 */
package com.aldenor.shell.model

enum class RideType {
    Standard, Group
}

/*
 * Groups end-ride reason codes as string constants, each equal to its own name.
 */
package com.aldenor.shell.model

object EndRideReasons {
    const val PROBLEM_STARTING_RIDE = "PROBLEM_STARTING_RIDE"
}

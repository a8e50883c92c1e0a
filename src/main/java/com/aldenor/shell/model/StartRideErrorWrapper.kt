/*
 * Pairs a value of any type with the start action it belongs to.
 */
package com.aldenor.shell.model

data class StartRideErrorWrapper<T>(val startActionDescription: StartActionDescription, val value: T)

/*
 * Pairs a design category code with its description text.
 */
package com.elterix.transit.rta.module.transit

data class TransitCardDesignCategory(val value: Int, val desc: String)

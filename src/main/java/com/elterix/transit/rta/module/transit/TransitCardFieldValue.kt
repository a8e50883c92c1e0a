/*
 * Reads one packed integer as a set of flags. Each supporting property masks a single power-of-two
 * bit and is true only when that bit is set, so several can be true at once.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

data class TransitCardFieldValue(private val supportingFieldValue: Int = 0) : TransitBean {

    /**
     * For example, 12 sets bits 4 and 8, so supportingAdult and supportingStudent are true and the
     * rest are false.
     */
    val supportingGold: Boolean
        get() = supportingFieldValue and GOLD == GOLD
    val supportingSliver: Boolean
        get() = supportingFieldValue and SLIVER == SLIVER
    val supportingAdult: Boolean
        get() = supportingFieldValue and ADULT == ADULT
    val supportingStudent: Boolean
        get() = supportingFieldValue and STUDENT == STUDENT
    val supportingSenior: Boolean
        get() = supportingFieldValue and SENIOR == SENIOR
    val supportingPOD: Boolean
        get() = supportingFieldValue and PEOPLE_DETERMINATION == PEOPLE_DETERMINATION

    companion object {
        private const val GOLD = 1
        private const val SLIVER = 2
        private const val ADULT = 4
        private const val STUDENT = 8
        private const val SENIOR = 16
        private const val PEOPLE_DETERMINATION = 32

        /**
         * No bits are set, so every supporting property is false.
         */
        val DEFAULT = TransitCardFieldValue(0)
    }
}

/*
 * Extension helpers on RenewalInterval: one gives the next renewal moment counted from now, the
 * other a fixed day count. MONTHLY adds one calendar month, which may be 28 to 31 days, while
 * getTotalDays counts 30.
 */
@file:JvmName("SubscriptionDTOKt")

package com.aldenor.app.dto

import com.aldenor.shell.model.RenewalInterval
import org.joda.time.DateTime

/**
 * Each branch reads DateTime.now() in the default time zone; UNKNOWN returns the current moment
 * unchanged.
 */
fun RenewalInterval.addIntervalToToday(): DateTime {
    return when (this) {
        RenewalInterval.DAILY -> DateTime.now().plusDays(1)
        RenewalInterval.WEEKLY -> DateTime.now().plusWeeks(1)
        RenewalInterval.BI_WEEKLY -> DateTime.now().plusWeeks(2)
        RenewalInterval.MONTHLY -> DateTime.now().plusMonths(1)
        RenewalInterval.QUARTERLY -> DateTime.now().plusMonths(3)
        RenewalInterval.YEARLY -> DateTime.now().plusYears(1)
        RenewalInterval.UNKNOWN -> DateTime.now()
    }
}

/**
 * Flat counts that ignore month lengths and leap years; UNKNOWN gives 0.
 */
fun RenewalInterval.getTotalDays(): Int {
    return when (this) {
        RenewalInterval.DAILY -> 1
        RenewalInterval.WEEKLY -> 7
        RenewalInterval.BI_WEEKLY -> 14
        RenewalInterval.MONTHLY -> 30
        RenewalInterval.QUARTERLY -> 90
        RenewalInterval.YEARLY -> 365
        RenewalInterval.UNKNOWN -> 0
    }
}

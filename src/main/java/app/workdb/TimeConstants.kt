/*
 * Defines one day in milliseconds, 86,400,000, computed through TimeUnit.
 */
@file:JvmName("TimeConstants")

package app.workdb

import java.util.concurrent.TimeUnit

val ONE_DAY_MILLIS: Long = TimeUnit.DAYS.toMillis(1)

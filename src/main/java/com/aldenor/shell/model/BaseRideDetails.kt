/*
 * Shared contract for ride details: a string id and a Joda-Time start time.
 */
package com.aldenor.shell.model

import org.joda.time.DateTime

interface BaseRideDetails {
    val id: String
    val startedAt: DateTime
}

/*
 * A history item that carries only a label and is mixed in with ride entries.
 */
package com.aldenor.app.model

data class RideHistorySectionHeader(val label: String) : RideHistoryItem()

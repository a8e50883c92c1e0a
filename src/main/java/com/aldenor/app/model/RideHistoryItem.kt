/*
 * Sealed base type that both ride entries and section headers extend.
 */
package com.aldenor.app.model

import java.io.Serializable

sealed class RideHistoryItem : Serializable {
    enum class Key {
        THIS_YEAR, OTHER_YEAR
    }
}

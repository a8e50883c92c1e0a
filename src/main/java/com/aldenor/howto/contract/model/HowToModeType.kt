/*
 * Lists the four how-to modes; @Keep stops code shrinkers from removing or renaming them.
 */
package com.aldenor.howto.contract.model

import androidx.annotation.Keep

@Keep
enum class HowToModeType {
    START_RIDE,
    SAFETY,
    IMPROVED_SAFETY,
    UNLOCK_EBIKE_ONLY,
}

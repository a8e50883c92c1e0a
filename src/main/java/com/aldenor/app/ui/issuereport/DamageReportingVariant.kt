/*
 * Names the damage-reporting variants: two variants, or NONE.
 */
package com.aldenor.app.ui.issuereport

import androidx.annotation.Keep

@Keep
enum class DamageReportingVariant {
    VARIANT1, VARIANT2, NONE
}

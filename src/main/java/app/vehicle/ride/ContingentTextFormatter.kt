/*
 * Declares a formatter that builds a SpannableString from an active contingent, its pricing, an
 * actions flag and a click callback.
 */
package app.vehicle.ride

import android.text.SpannableString
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.Pricing

interface ContingentTextFormatter {

    fun buildContingentText(
        activeContingent: ActiveContingent,
        pricing: Pricing,
        actionsEnabled: Boolean,
        onClick: () -> Unit,
    ): SpannableString
}

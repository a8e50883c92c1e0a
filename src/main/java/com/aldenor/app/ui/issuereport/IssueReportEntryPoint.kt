/*
 * Where in a ride a report starts; parcelable so it can be passed as a navigation argument.
 */
package com.aldenor.app.ui.issuereport

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class IssueReportEntryPoint : Parcelable {
    PRE_RIDE,
    IN_RIDE,
    IN_GROUP_RIDE,
    POST_RIDE;
}

package com.aldenor.shell.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an issue report was started from; passed to the report screens as a Parcelable extra.
 */
@Parcelize
enum class IssueReportEntryPoint : Parcelable {
    PRE_RIDE,
    IN_SINGLE_RIDE,
    IN_GROUP_RIDE,
    POST_RIDE,
}

/*
 * Holds one stored analytic row and builds it from a database cursor by column position.
 */
package analytics.store

import android.database.Cursor

data class AnalyticEntry(
    val id: Long,
    val type: String?,
    val content: String,
    val state: Int,
    val metaData: String?,
    val processId: String?,
    val version: String?
) {
    companion object {
        /**
         * Reads columns 0 to 6 by index, so the query must select id, type, content, state,
         * metadata, process id and version in that order. The cursor must already be on a row.
         */
        fun fromCursor(cursor: Cursor): AnalyticEntry {
            val id = cursor.getLong(0)
            val type = cursor.getString(1)
            val content = cursor.getString(2)
            val state = cursor.getInt(3)
            val metaData = cursor.getString(4)
            val processId = cursor.getString(5)
            val version = cursor.getString(6)
            return AnalyticEntry(id, type, content, state, metaData, processId, version)
        }
    }

    override fun toString(): String {
        return "AnalyticEntry(id=$id, type=$type, content=$content, state=$state, metaData=$metaData, processId=$processId, version=$version)"
    }
}

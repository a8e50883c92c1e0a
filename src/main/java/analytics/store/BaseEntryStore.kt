/*
 * Defines the storage contract for analytic entries. Subclasses supply the persistence operations.
 * The shared methods here mint process ids and read entries in state 1 for one process and type,
 * each holding the instance lock.
 */
package analytics.store

import android.os.SystemClock
import java.util.UUID
import logging.LogOptions

abstract class BaseEntryStore(val options: LogOptions) {
    @Synchronized
    fun startProcess(entryType: String): String {
        // Ids combine the elapsed-time clock with a random UUID, so calls in the same millisecond
        // or across reboots produce distinct ids.
        val processId = "proc-${SystemClock.elapsedRealtime()}-${UUID.randomUUID()}"
        registerProcess(processId, entryType)
        return processId
    }

    abstract fun insertEntry(type: String, content: String, metaData: String): Long
    abstract fun registerProcess(processId: String, entryType: String)
    abstract fun deleteEntries(entries: List<AnalyticEntry>)
    abstract fun updateState(entries: List<AnalyticEntry>, state: Int)
    abstract fun queryEntriesByState(processId: String, entryType: String, state: Int, offset: Int, limit: Int): List<AnalyticEntry>
    abstract fun clearAll()

    @Synchronized
    fun getEntries(processId: String, entryType: String): List<AnalyticEntry> {
        // Starts at offset 0 and takes its page size from the options, so callers get only the
        // first page of entries.
        return this.queryEntries(processId, entryType, 0, this.options.queryLimit())
    }

    @Synchronized
    fun queryEntries(processId: String, entryType: String, offset: Int, limit: Int): List<AnalyticEntry> {
        // Fixes the state filter at 1 for every read through this path.
        return this.queryEntriesByState(processId, entryType, 1, offset, limit)
    }
}

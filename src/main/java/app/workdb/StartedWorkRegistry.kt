/*
 * Maps m_2 ids to WorkIdEntry objects, and every operation runs under one private lock so
 * concurrent callers see consistent contents.
 */
package app.workdb

import m7.m_2
import m7.u
import m7.x

class StartedWorkRegistry {

    private val lock: Any = Any()
    private val entries = mutableMapOf<m_2, WorkIdEntry>()

    fun containsWork(id: m_2): Boolean {
        synchronized(lock) { return entries.containsKey(id) }
    }

    fun removeWork(id: m_2): WorkIdEntry? {
        synchronized(lock) { return entries.remove(id) }
    }

    fun removeWorksByWorkSpecId(workSpecId: String): List<WorkIdEntry> {
        synchronized(lock) {
            // filterKeys copies the matching pairs into a new map first, so removing keys from
            // entries inside the loop is not iterating over entries itself.
            val subset = entries.filterKeys { it.b() == workSpecId }

            for (key in subset.keys) {
                entries.remove(key)
            }

            return subset.values.toList()
        }
    }

    fun getOrCreateWork(id: m_2): WorkIdEntry = synchronized(lock) {
        // getOrPut keeps at most one entry per id, so repeat calls return the same instance.
        return@synchronized entries.getOrPut(id) { WorkIdEntry(id) }
    }

    fun getOrCreateWorkFromSpec(spec: u): WorkIdEntry = getOrCreateWork(x.a(spec))
}

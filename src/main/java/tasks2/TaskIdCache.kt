/*
 * Collects integer ids in insertion order, keeping duplicates, until cleared.
 */
package tasks2

class TaskIdCache {
    var ids = mutableListOf<Int>()
        private set

    fun addId(int: Int) {
        ids.add(int)
    }

    fun clear() {
        ids.clear()
    }
}

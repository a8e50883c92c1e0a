/*
 * Holds the current Identity behind a fair read-write lock; setIdentity writes under the write
 * lock and notifies listeners only when the value changed by data-class equality.
 */
package app.analytics4

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

class SynchronizedIdentityStore : IdentityStore {
    private val rwLock =
        // fair ordering protects against starvation on updates
        ReentrantReadWriteLock(true)

    private var identity = Identity()

    private val listenerLock = Any()
    private val listeners =
        mutableSetOf<(Identity) -> Unit>()

    override fun edit(): IdentityStore.IdentityEditor {
        val prevIdentity = getIdentity()

        return IdentityEditorImpl(
            prevIdentity,
            this,
        )
    }

    override fun setIdentity(
        identity: Identity,
    ) {
        val prevIdentity = getIdentity()

        val readLock = rwLock.readLock()

        // release this thread's read locks before taking the write lock,
        // unless it already holds the write lock
        val readLockHoldCount = if (rwLock.writeHoldCount == 0) rwLock.readHoldCount else 0

        // A ReentrantReadWriteLock cannot upgrade a read lock to a write lock, so a thread
        // holding, say, two read locks drops both here; otherwise writeLock.lock() would deadlock.
        repeat(readLockHoldCount) { readLock.unlock() }

        val writeLock = rwLock.writeLock()

        writeLock.lock()
        try {
            this.identity = identity
        } finally {
            // reassert the previous read lock held state
            repeat(readLockHoldCount) { readLock.lock() }

            // Releasing write after re-taking the reads downgrades the lock, so no other writer
            // gets in before this thread's reads resume.
            writeLock.unlock()
        }

        if (identity != prevIdentity) {
            // Snapshots the set under its own lock so listeners run outside it.
            val listeners =
                synchronized(listenerLock) {
                    listeners.toSet()
                }

            listeners.forEach { it(identity) }
        }
    }

    fun getIdentity(): Identity {
        val readLock = rwLock.readLock()

        readLock.withLock {
            return identity
        }
    }
}

/*
 * Corruption handler that rethrows the given CorruptionException unchanged, so reading the data
 * fails instead of recovering.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * Throws the given [CorruptionException].
 */
class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}

/*
 * Computes one prefixed log tag at load, exposed as field and getter.
 */
package app.constraints

import androidx.work.Logger

@JvmField val STORAGE_NOT_LOW_TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
fun getStorageNotLowTag(): String { return STORAGE_NOT_LOW_TAG }

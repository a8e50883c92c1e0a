/*
 * Computes one prefixed log tag at load, exposed as a field and a getter.
 */
package app.constraints

import androidx.work.Logger

@JvmField val BROADCAST_RECEIVER_CONSTRAINT_TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
fun getBroadcastReceiverConstraintTag(): String { return BROADCAST_RECEIVER_CONSTRAINT_TAG }

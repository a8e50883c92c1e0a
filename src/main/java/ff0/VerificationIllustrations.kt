package ff0

import com.aldenor.app.R

/**
 * The illustration of a verification that is still pending.
 */
object PendingIllustrations {
    val pending = R.drawable.verification_pending
}

/**
 * The illustrations of a verification's final status.
 */
object StatusIllustrations {
    val failed = R.drawable.verification_failed
    val verified = R.drawable.verification_verified
}

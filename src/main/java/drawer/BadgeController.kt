/*
 * Exposes a badge's visibility as a stream and lets callers dismiss it.
 */
package drawer

import io.reactivex.Observable

interface BadgeController {

    fun observeBadgeVisible(): Observable<Boolean>

    fun dismissBadge()

}

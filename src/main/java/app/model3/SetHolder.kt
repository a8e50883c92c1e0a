/*
 * Exposes one shared static holder typed for an optional set of item sources.
 */
package app.model3

import l1.d1_2
import l1.r

object SetHolder {

    @JvmStatic
    val cachedSets: d1_2<Set<ItemSource>?> = r.d { null }

}

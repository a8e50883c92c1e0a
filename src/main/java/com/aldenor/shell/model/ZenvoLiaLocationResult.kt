/*
 * Closed set of outcomes in which only Success carries a ZenvoLiaLocation; the four other cases
 * are singletons with no data.
 */
package com.aldenor.shell.model

sealed class ZenvoLiaLocationResult {
    data class Success(val zenvoLiaLocation: ZenvoLiaLocation) : ZenvoLiaLocationResult()

    object Timeout : ZenvoLiaLocationResult()

    object None : ZenvoLiaLocationResult()

    object NoArCode : ZenvoLiaLocationResult()

    object FallbackToGps : ZenvoLiaLocationResult()
}

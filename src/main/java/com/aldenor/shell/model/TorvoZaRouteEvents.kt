/*
 * Lists two route events: started and ended.
 */
package com.aldenor.shell.model

enum class TorvoZaRouteEvents {
    STARTED, ENDED
}

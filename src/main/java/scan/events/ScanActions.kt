package scan.events

import io.reactivex.b

/**
 * Single-operation contract for starting a scan.
 */
interface ScanActions {
    fun start(): b
}

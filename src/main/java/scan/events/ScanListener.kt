/*
 * Declares a callback that receives status changes as plain integer codes.
 */
package scan.events

interface ScanListener {
    fun onStatusChanged(status: Int)
}

/*
 * Declares three callbacks: a received message, a received URL, and a cancellation.
 */
package app.ride7

interface ConfigStore {
    fun onMessage(message: String)
    fun onUrl(url: String)
    fun onCancel()
}

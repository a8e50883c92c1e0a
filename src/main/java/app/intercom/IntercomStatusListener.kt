/*
 * Receives Intercom login outcomes; a failure carries the SDK error code, the message and a hash
 * flag.
 */
package app.intercom

interface IntercomStatusListener {

  fun onConnectSuccess()

  fun onConnectFailure(errorCode: Int, errorMessage: String, containHash: Boolean)
}

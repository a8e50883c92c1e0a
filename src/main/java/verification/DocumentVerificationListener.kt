/*
 * Declares start and stop callbacks for document verification implementers.
 */
package verification

interface DocumentVerificationListener {
    fun onStart()
    fun onStop()
}

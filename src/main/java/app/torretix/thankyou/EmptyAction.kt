/*
 * Shared no-argument callback whose invoke does nothing, used as the default click handler.
 */
package app.torretix.thankyou

public object EmptyAction : () -> Unit {
    override fun invoke() {
        //NO-OP
    }
}

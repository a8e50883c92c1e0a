package main

/**
 * The paired vehicle's dashboard features switched at build time.
 */
object Features {
    /** The up and down controls take the place of the connect button; not shipped yet. */
    fun isUpDownControlEnabled(): Boolean = false
}

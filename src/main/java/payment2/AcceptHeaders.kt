package payment2

/**
 * The Accept header of the browser that a 3-D Secure challenge may open, sent in the browser info.
 */
object AcceptHeaders {
    fun acceptHeader(): String = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"
}

/*
 * A read-only pair of strings, primary and secondary, supplied by implementers.
 */
package strings

interface StringSource{
    val primary: String
    val secondary: String
}

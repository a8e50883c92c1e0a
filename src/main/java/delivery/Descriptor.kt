/*
 * Exposes name, description and type as read-only strings.
 */
package delivery

interface Descriptor {

    val name: String

    val description: String

    val type: String
}

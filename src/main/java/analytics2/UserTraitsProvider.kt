/*
 * Supplies a UserTraits value through one read-only property.
 */
package analytics2

import com.aldenor.shell.model.UserTraits

interface UserTraitsProvider {
    val userTraits: UserTraits
}

/*
 * Supplies an optional customer and an optional name string.
 */
package account2

import com.aldenor.shell.model.Customer

interface CustomerProvider {
    fun getCustomer(): Customer?
    fun getName(): String?
}

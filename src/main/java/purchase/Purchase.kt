/*
 * Holds one purchase's id, date and cost as preformatted text.
 */
package purchase

import org.joda.time.DateTime

class Purchase(
    val id: String,
    val date: DateTime,
    val costWithCurrency: String,
)

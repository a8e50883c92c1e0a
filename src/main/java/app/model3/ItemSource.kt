/*
 * Supplies items; since Item extends this, items can nest other items.
 */
package app.model3

interface ItemSource {
    val items: Iterable<Item>
}

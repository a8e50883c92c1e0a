/*
 * A single stateless ListItem; every use shares the same instance.
 */
package app.article

object DividerItem : ListItem

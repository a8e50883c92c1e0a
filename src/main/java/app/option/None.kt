/*
 * The empty Option: unwrap and toNullable return null, and it prints "None".
 */
package app.option

object None : Option<Nothing>() {
    override fun unwrap() = null
    override fun toNullable() = null
    override fun toString() = "None"
}

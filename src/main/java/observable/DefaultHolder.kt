/*
 * A memberless singleton, useful only through its identity.
 */
package observable

object DefaultHolder

/*
 * Int bit flags: 5.addTrait(2) gives 7, and hasTraitTwo then returns true.
 */
package app.result

object TraitFlags {

    fun Int.addTrait(newTrait: Int): Int = this or newTrait

    fun Int.hasTraitTwo(): Boolean = (this and 2) == 2

}

package traits

/**
 * A vehicle's traits are a bitfield: trait n is bit n. Bonus pickup (DalvaLia) is trait 2.
 */
object VehicleTraits {
    private const val DALVA_LIA = 2

    fun withTrait(traits: Int, index: Int): Int = traits or (1 shl index)

    fun isDalvaLia(traits: Int): Boolean = traits and (1 shl DALVA_LIA) != 0
}

package mapping

/** Maps one value to another; bound in Koin so a feature's mapper can be looked up by this type. */
interface DataMapper<in I, out O> {
    fun map(input: I): O
}

package app.orientation

/**
 * @private
 * A right-angle rotation from the natural portrait orientation: [Flipped] for 0 and 180 degrees,
 * [Upright] for 90 and 270.
 */
internal sealed class Orientation(val degrees: Int) {
    sealed class Flipped(degrees: Int) : Orientation(degrees) {
        object Zero : Flipped(0)
        object Half : Flipped(180)
    }

    sealed class Upright(degrees: Int) : Orientation(degrees) {
        object Quarter : Upright(90)
        object Threequarter : Upright(270)
    }
}

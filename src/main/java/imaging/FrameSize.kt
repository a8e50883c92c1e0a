package imaging

/** A camera frame's width and height and the rotation that turns it upright. */
data class FrameSize(val width: Int, val height: Int, val rotation: Int)

fun size(width: Int, height: Int, rotation: Int) = FrameSize(width, height, rotation)

/*
 * Plain class holding one rotary scroll sample, with value equality over all three fields.
 */
package rotary

class RotaryScrollEvent(
  val verticalScrollPixels: Float,
  val horizontalScrollPixels: Float,
  val uptimeMillis: Long
) {

  override fun equals(other: Any?): Boolean =
    other is RotaryScrollEvent &&
      other.verticalScrollPixels == verticalScrollPixels &&
      other.horizontalScrollPixels == horizontalScrollPixels &&
      other.uptimeMillis == uptimeMillis

  /**
   * Combines the three hashes as 31*(31*h1+h2)+h3, over the same fields equals compares.
   */
  override fun hashCode(): Int {
    var result = verticalScrollPixels.hashCode()
    result = 31 * result + horizontalScrollPixels.hashCode()
    result = 31 * result + uptimeMillis.hashCode()
    return result
  }

  /**
   * Separators have no spaces, e.g.
   * RotaryScrollEvent(verticalScrollPixels=1.0,horizontalScrollPixels=0.0,uptimeMillis=5).
   */
  override fun toString(): String =
    "RotaryScrollEvent(verticalScrollPixels=" + verticalScrollPixels +
      ",horizontalScrollPixels=" + horizontalScrollPixels +
      ",uptimeMillis=" + uptimeMillis + ")"
}

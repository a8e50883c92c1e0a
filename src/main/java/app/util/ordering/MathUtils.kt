package app.util.ordering

open class MathUtils : IntCompareUtils(){

    companion object {

        /**
         * Find max value of a number of Float instances.
         *
         * @param a [Float] instance.
         * @param other More [Float] instances.
         * @return The maximum value.
         */
        @JvmStatic
        fun maxOf(a: Float, vararg other: Float): Float {
            // With no extra arguments the result is a itself.
            var max = a
            for (i in other) {
                // Math.max returns NaN if either argument is NaN, so one NaN anywhere makes the
                // result NaN.
                max = Math.max(max, i)
            }
            return max
        }

        /**
         * Find min value of a number of Float instances.
         *
         * @param a [Float] instance.
         * @param other More [Float] instances.
         * @return The minimum value.
         */
        @JvmStatic
        fun minOf(a: Float, vararg other: Float): Float {
            var min = a
            for (i in other) {
                min = Math.min(min, i)
            }
            return min
        }

    }

}

package app.countryflags

/**
 * Gives the drawable of a country's flag.
 */
interface FlagResolver {
    fun getFlagResource(countryCode: String): Int

    companion object {
        fun defaultFlag(): Int = com.aldenor.app.R.drawable.flag_default
    }
}

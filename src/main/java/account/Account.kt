package account

/**
 * The signed-in account, as far as its holder can name it.
 */
interface Account {
    fun getName(): String?
}

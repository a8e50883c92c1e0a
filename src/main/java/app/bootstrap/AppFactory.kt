package app.bootstrap

/**
 * Factory contract: create runs a declaration block on a new instance; get returns an existing
 * one.
 */
interface AppFactory {
    fun get(): nr0.a

    fun create(
        appDeclaration: (nr0.b) -> Unit,
    ): nr0.b
}

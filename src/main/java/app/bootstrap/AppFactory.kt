/*
 * Declares how to reach a Koin instance and how to create Koin applications from a declaration.
 */
package app.bootstrap

interface AppFactory {
    fun get(): org.koin.core.Koin

    fun create(
        appDeclaration: (org.koin.core.KoinApplication) -> Unit,
    ): org.koin.core.KoinApplication
}

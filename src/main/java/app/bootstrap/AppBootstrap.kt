/*
 * Builds a Koin application by passing the caller's declaration to the create call of the object
 * returned by ds0.b.a_5.a().
 */
package app.bootstrap

object AppBootstrap {
    @JvmStatic
    fun createApp(
        appDeclaration: (org.koin.core.KoinApplication) -> Unit,
    ): org.koin.core.KoinApplication = ds0.b.a_5.a()
        .create(appDeclaration)
}

package app.bootstrap

/**
 * Builds the app object by passing the declaration block to whatever factory the chained static
 * accessor returns.
 */
object AppBootstrap {
    @JvmStatic
    fun createApp(
        appDeclaration: (nr0.b) -> Unit,
    ): nr0.b = ds0.b.a_5.a()
        .create(appDeclaration)
}

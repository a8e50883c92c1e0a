/*
 * Gathers the three Koin modules into a single list, in this order.
 */
package app.di14

val modules = listOf(DiModules.module, AppModule.module, ServiceModule.module)

/*
 * Gathers fifteen Koin modules, one imported from the koin package, into a single list of the
 * app's definitions.
 */
package app.di11

import koin.FeatureModule

val AppModules2 = listOf(
    LoginModule,
    AppModule2,
    DataModule,
    KoinModules,
    DomainModule,
    RestaurantModule,
    ServiceModule,
    CoreModule,
    MapScopeModule,
    RepositoryModule,
    AppModule3,
    FeatureModule,
    UseCaseModule,
    RoleUseCaseModule,
    SettingsModule
)

/*
 * Registers Koin factories for the directions repository and its three data sources, so each
 * injection builds fresh instances. DirectionsApi resolves to DirectionsRepositoryImpl, which gets
 * each data source from the factories below through get(). The walking-route and general data
 * sources share the Retrofit instance qualified as platform.api.retrofit. All three data sources
 * also take a scheduler provider from the wider graph.
 */
package directions.di

import app.directions2.DirectionsApi
import app.directions2.DirectionsRepositoryImpl
import com.aldenor.directions.datasource.DirectionsDataSource
import com.aldenor.directions.datasource.MapboxDirectionsDataSource
import com.aldenor.directions.datasource.WalkingRouteDataSource
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object DirectionsModule {

    internal val module = module {
        factory<DirectionsApi> {
            DirectionsRepositoryImpl(
                walkingRouteDataSource = get(),
                mapboxDirectionsDataSource = get(),
                directionsDataSource = get()
            )
        }
        factory {
            WalkingRouteDataSource(
                retrofit = get(named("platform.api.retrofit")),
                schedulerProvider = get()
            )
        }
        factory {
            MapboxDirectionsDataSource(
                schedulerProvider = get()
            )
        }
        factory {
            DirectionsDataSource(
                retrofit = get(named("platform.api.retrofit")),
                schedulerProvider = get()
            )
        }
    }
}

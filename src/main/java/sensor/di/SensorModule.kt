/*
 * Registers the after-ride picture and light sensor dependencies with Koin. The top-level module
 * passes itself to SensorModuleDefinition.defineBeans, which binds each type to a function object
 * of the form (Scope, ParametersHolder) -> T. The repository is registered once as a single, and
 * the RideBinding factory resolves that same single, so both types share one repository instance
 * per Koin container. Presenters and light sensors are built fresh on each request.
 */
package sensor.di

import afterride.AfterRidePictureNavigation
import afterride.AfterRidePictureRepository
import camera.CameraAnalytics
import com.aldenor.afterridepicture.AfterRidePicturePresenter
import com.aldenor.afterridepicture.AfterRidePictureTracker
import com.aldenor.lightsensor.LightSensor
import app.navigation.di.bindRouteResolver
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ride.RideBinding

val module: Module = module {
    SensorModuleDefinition.defineBeans(this)
}

object SensorModuleDefinition {
    fun defineBeans(module: Module) {
        module.apply {
            factory(definition = AfterRidePictureFactory)
            factory(definition = LightSensorFactory)
            single(definition = SensorManagerSingletonFactory)
            factory(definition = BindingFactory)
            bindRouteResolver(AfterRidePictureNavigation())
        }
    }

    object LightSensorFactory : (Scope, ParametersHolder) -> LightSensor {
        override fun invoke(scope: Scope, parameters: ParametersHolder): LightSensor {
            // getOrNull lets the light sensor be created even when no sensor manager is
            // registered; it then receives null instead of Koin throwing.
            return LightSensor(sensorManager = scope.getOrNull())
        }
    }

    internal object AfterRidePictureFactory : (Scope, ParametersHolder) -> AfterRidePicturePresenter {
        /**
         * The tracker and camera analytics are constructed directly on every call, while the other
         * five arguments must be registered in the container or scope.get throws.
         */
        override fun invoke(scope: Scope, parameters: ParametersHolder): AfterRidePicturePresenter =
            AfterRidePicturePresenter(
                photoProcessor = scope.get(),
                ridePictureTracker = AfterRidePictureTracker(),
                takePhotoWithFlash = CameraAnalytics(),
                featureFlagUseCase = scope.get(),
                schedulerProvider = scope.get(),
                idlingResourceProvider = scope.get(),
                repository = scope.get()
            )
    }

    object SensorManagerSingletonFactory : (Scope, ParametersHolder) -> AfterRidePictureRepository {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AfterRidePictureRepository =
            AfterRidePictureRepository()
    }

    object BindingFactory : (Scope, ParametersHolder) -> RideBinding {
        /**
         * Returns the repository single typed as RideBinding, so code asking for RideBinding gets
         * the very instance held by the repository definition.
         */
        override fun invoke(scope: Scope, parameters: ParametersHolder): RideBinding =
            scope.get<AfterRidePictureRepository>()
    }
}

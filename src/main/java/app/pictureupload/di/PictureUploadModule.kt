/*
 * Registers Koin factories for picture upload: a local data source feeds both the uploader service
 * and the repository, and the repository in turn feeds the ride photo processor. Every binding is
 * a factory, so each resolution builds fresh instances, including a new data source for each
 * dependent. Resolving them needs an Android context plus definitions for the scheduler provider,
 * the API token provider and a Retrofit instance qualified as platform.api.retrofit.
 */
package app.pictureupload.di

import com.aldenor.pictureupload.PictureUploader
import com.aldenor.pictureupload.datasource.ApiDataSourceFactory
import com.aldenor.pictureupload.datasource.PictureUploadDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ride.photo.PictureUploadUseCase
import ride.photo.RidePhotoProcessor
import uploaddata.PictureUploadMapper
import uploaddata.PictureUploadRepository
import uploadservice.PictureUploadService

/**
 * Koin module for the picture upload feature.
 */
val pictureUploadModule = module {
    // Registered under its concrete class, so the uploader and the repository below receive it
    // through their get() calls.
    factory {
        PictureUploadDataSource(
            context = androidContext(),
            schedulerProvider = get()
        )
    }

    // We need uploaders to upload images.
    factory<PictureUploadService> {
        PictureUploader(
            context = androidContext(),
            apiTokenProvider = get(),
            pictureUploadDataSource = get(),
            schedulerProvider = get()
        )
    }

    factory {
        // The API data source is built inline here rather than injected, using the Retrofit
        // instance under the platform.api.retrofit qualifier; the mapper is also created directly.
        PictureUploadRepository(
            dataSource = get(),
            apiDataSource = ApiDataSourceFactory.create(
                apiTokenProvider = get(),
                retrofit = get(named("platform.api.retrofit")),
                schedulerProvider = get()
            ),
            mapper = PictureUploadMapper()
        )
    }

    // The ride photo screens' pictures go through the repository above.
    factory<RidePhotoProcessor> { PictureUploadUseCase(repository = get(), schedulerProvider = get()) }
}

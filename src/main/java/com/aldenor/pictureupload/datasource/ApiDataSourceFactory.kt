package com.aldenor.pictureupload.datasource

import app.schedulers.SchedulerProvider
import network.TokenSource
import retrofit2.Retrofit

/**
 * Builds the platform data source of the picture upload (the presigned upload addresses).
 */
object ApiDataSourceFactory {
    fun create(apiTokenProvider: TokenSource, retrofit: Retrofit, schedulerProvider: SchedulerProvider) =
        PictureUploadApiDataSource(apiTokenProvider, retrofit, schedulerProvider)
}

class PictureUploadApiDataSource(
    private val apiTokenProvider: TokenSource,
    private val retrofit: Retrofit,
    private val schedulerProvider: SchedulerProvider,
)

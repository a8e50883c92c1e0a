package com.aldenor.pictureupload

import android.content.Context
import app.schedulers.SchedulerProvider
import com.aldenor.pictureupload.datasource.PictureUploadDataSource
import network.TokenSource
import uploadservice.PictureUploadService

/**
 * The picture upload service the picture upload module binds, with what the module hands it.
 */
class PictureUploader(
    private val context: Context,
    private val apiTokenProvider: TokenSource,
    private val pictureUploadDataSource: PictureUploadDataSource,
    private val schedulerProvider: SchedulerProvider,
) : PictureUploadService

package com.aldenor.pictureupload.datasource

import android.content.Context
import app.schedulers.SchedulerProvider

/**
 * The pictures kept on the device for upload, as the picture upload module builds it.
 */
class PictureUploadDataSource(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
)

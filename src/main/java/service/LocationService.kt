package service

import android.content.Context

/** The map's location service, as the module builds it. */
class LocationService(private val context: Context)

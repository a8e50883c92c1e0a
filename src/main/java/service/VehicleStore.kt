package service

import android.content.Context
import app.map.camera.CameraController

/** The map's vehicle store, as the module builds it. */
class VehicleStore(private val context: Context, private val cameraController: CameraController)

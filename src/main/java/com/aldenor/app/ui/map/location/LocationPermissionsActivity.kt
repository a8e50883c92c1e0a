package com.aldenor.app.ui.map.location

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

/** Hosts the location explanation screen (LocationFragment), which closes it once the permission is held. */
class LocationPermissionsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_permissions)
    }
}

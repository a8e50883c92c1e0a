/*
 * Hosts the onboarding flow by setting its layout as content; all further behaviour comes from
 * that layout.
 */
package com.aldenor.app.ui.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R

class OnboardingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
    }
}

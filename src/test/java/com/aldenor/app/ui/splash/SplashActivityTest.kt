package com.aldenor.app.ui.splash

import android.os.Looper
import app.resources2.ResourceProvider
import appversion.AppVersionInfo
import auth.authModule
import com.aldenor.app.R
import com.google.firebase.auth.FirebaseAuth
import deeplink.deepLinkModule
import onboarding.onboardingModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import app.logging2.TimberLogger
import app.navigation.di.module as navigationModule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import startup3.AppInfoProvider

/** The launcher: the splash screen comes up and sends the user on by their sign-in state. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startContainer() {
        // The module files the launcher's bindings come from (KoinStarter loads them in the app),
        // AppModuleInit's AppVersionInfo binding, whose file is not in the build yet, and the router
        // (navigationModule with its logger), which the splash binds to.
        startKoin {
            androidContext(app)
            modules(authModule, deepLinkModule, onboardingModule, navigationModule, module {
                single<app.logging2.Logger> { TimberLogger() }
                single { ResourceProvider(androidContext()) }
                factory<AppVersionInfo> { AppInfoProvider(get()) }
            })
        }
    }

    @After
    fun stopContainer() {
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    private fun launchSplash(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun withNoSignedInUserTheSplashScreenComesUpAndGoesIntoOnboarding() {
        val activity = launchSplash()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
        assertEquals(
            "com.aldenor.legacy.ui.onboarding.OnboardingActivity",
            shadowOf(app).nextStartedActivity.component!!.className
        )
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSignedInUserGoesOnToTheMap() {
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")

        launchSplash()

        assertEquals("com.aldenor.app.ui.map.MapActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}

/*
 * Sets up the process when it starts: the dependency container, crash and performance reporting,
 * global RxJava error handling and several SDKs, plus activity and process lifecycle callbacks.
 * The order of calls in onCreate matters, because initSdks starts the container before any
 * getKoin, get or lazy inject lookup. That includes featureFlags and tracker, which are first read
 * near the end. As AppKiller, the class finishes every app task and then kills its own process.
 */
package com.aldenor.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import startup2.ActivityLifecycleAdapter
import startup2.StartupTypeCallbacks
import app.ride4.RideAnalyticsTracker
import app.lifecycle.AppStartState
import appversion.AppVersionInfo
import com.adjust.sdk.Adjust
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.google.ar.core.ArCoreApk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.aldenor.app.lifecycle.ApplicationLifecycleObserverImpl
import com.aldenor.shell.network.api.dto.NetworkError
import com.aldenor.app.utils.InvalidStateException
import com.uber.rxdogtag.RxDogTag
import app.startup.AppConfigInitializer
import app.di13.KoinStarter
import featureflags.FeatureFlagUseCase
import app.featureflags2.BrazeContentCardFeature
import startup3.AppInitializer
import io.intercom.android.sdk.Intercom
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import lifecycle.HostCallbacks
import performance.AppLoadingTimeTracker
import app.logging.Logger
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import app.result.isNetworkError
import app.result.isNonTransient
import shutdown.AppKiller
import startup.AppStartupInitializer
import java.util.concurrent.TimeUnit

open class TierApplication : Application(), AppKiller {

  /**
   * Read when the object is constructed, before onCreate, from the monotonic clock, so a nanoTime
   * of 5_000_000_000 becomes 5000 ms. This is not wall-clock time.
   */
  private val startTimeMillis: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())

  /**
   * Lazy, so it is resolved on first access in onCreate, after the container has started.
   */
  private val featureFlags: FeatureFlagUseCase by inject()

  private val tracker: AppStartupInitializer by inject()

  override fun killApp() {
    val service = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Each task is finished and removed from recents before the process is killed.
    for (task in service.appTasks) {
      task.finishAndRemoveTask()
    }
    Process.killProcess(Process.myPid())
  }

  /**
   * Undeliverable errors are unwrapped to their cause, and a null cause or a transient error is
   * dropped. InvalidStateException is logged, then its origin is rethrown, so it escapes the
   * handler.
   */
  private fun createErrorHandler(): (Throwable) -> Unit = { error ->
    val e = if (error is UndeliverableException) error.cause else error
    if (e != null && e.isNonTransient) {
      when (e) {
        is InvalidStateException -> {
          logError(e.origin)
          // RxJavaPlugins passes an exception thrown from the handler to the current thread's
          // uncaught exception handler.
          throw e.origin
        }
        else -> logError(e)
      }
    }
  }


  /**
   * Starts the dependency container.
   */
  open fun initSdks() {
    // Open for subclasses; any override must still provide everything that onCreate later resolves
    // from the container.
    KoinStarter.start(this)
  }

  private fun logError(e: Throwable): Unit = when {
    // The cast assumes isNetworkError holds only for NetworkError instances; any other type
    // throws ClassCastException here.
    e.isNetworkError -> logNetworkErrorDetails(e as NetworkError)
    else -> Logger.logThrowable(e)
  }

  private fun logNetworkErrorDetails(e: NetworkError) {
    Logger.logMessage(
      "logNetworkErrorDetails(): Name: ${e.name} Source: ${e.source}" +
          "\nCause: ${e.cause}"
    )
  }

  override fun onCreate() {
    super.onCreate()
    // Forces the light theme whatever the system setting is.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    // Must run first, because AppConfigInitializer and every container lookup below depend on the
    // started container.
    initSdks()
    AppConfigInitializer.configure(
        application = this,
        appVersionInfo = getKoin().get<AppVersionInfo>()
    )

    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)

    // Installed before the error handler is set, so errors reaching the handler carry the
    // subscribing call site.
    RxDogTag.install()
    RxJavaPlugins.setErrorHandler(createErrorHandler())

    getKoin().get<AppInitializer>().initialize(this)

    ArCoreApk.getInstance().checkAvailability(this)

    Intercom.initialize(
        this,
        /*apiKey*/ BuildConfig.INTERCOM_API_KEY,
        /*appId*/ BuildConfig.INTERCOM_APP_ID
      )
     registerActivityLifecycleCallbacks(
     BrazeActivityLifecycleCallbackListener(
       sessionHandlingEnabled = true,
       registerInAppMessageManager = true
     )
   )

    // Passes the construction-time timestamp, so the measured loading time includes the time spent
    // in this onCreate.
    getKoin().get<AppLoadingTimeTracker>().setStartTime(startTimeMillis)

    registerActivityLifecycleCallbacks(
        StartupTypeCallbacks(
            getKoin().get<AppStartState>()
        )
    )

    // Adjust is told about resume and pause for every activity.
    registerActivityLifecycleCallbacks(
        object : ActivityLifecycleAdapter() {

          override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
            // The tracker is looked up again from the container on each resume instead of being
            // cached.
            this@TierApplication.getKoin().get<RideAnalyticsTracker>().trackPlaceholder()
          }

          override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
          }

          override fun onActivitySaveInstanceState(activity: Activity, saveInstanceState: Bundle) {}
        }
    )

    // Registered on the process lifecycle, so it sees the whole app moving to the foreground or
    // background rather than single activities.
    val appLifecycleObserver = get<ApplicationLifecycleObserverImpl>()
    ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

    // This is the first read of the lazy featureFlags; content cards are refreshed only when the
    // flag is on.
    if (featureFlags[BrazeContentCardFeature]) {
      Braze.getInstance(applicationContext).requestContentCardsRefresh(false)
    }

    get<HostCallbacks>().attachContext(this)
    // This is the first read of the lazy tracker, so it is resolved only now, after the setup
    // above.
    tracker.attachApplication(this)
  }
}

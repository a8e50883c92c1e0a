/*
 * Koin module that registers the fake location data source, view model and navigation as
 * factories, so each lookup builds a new instance. The navigation launches FakeLocationActivity
 * for a result with request code 10.
 */
@file:JvmName("FakeLocationModule")

package app.fakelocation.di

import android.app.Activity
import android.content.Intent
import com.aldenor.fakelocation.ui.FakeLocationActivity
import com.aldenor.fakelocation.ui.FakeLocationViewModel
import fakelocationapi.FakeLocationDataSource
import fakelocationapi.FakeLocationNavigation
import fakelocationdata.FakeLocationDataSourceImpl
import org.koin.dsl.module
import org.koin.core.module.Module

val module: Module = module {
  factory<FakeLocationDataSource> { FakeLocationDataSourceImpl(get()) }
  // The view model gets its own new FakeLocationDataSourceImpl rather than resolving the
  // FakeLocationDataSource binding above.
  factory { FakeLocationViewModel(FakeLocationDataSourceImpl(get()), get(), get()) }
  factory<FakeLocationNavigation> {
    object : FakeLocationNavigation {

      override fun openFakeLocation(activity: Activity) {
        activity.startActivityForResult(Intent(activity, FakeLocationActivity::class.java), 10)
      }
    }
  }
}

/*
 * Keeps one boolean flag, under a single preferences key, recording whether the dashboard was
 * seen.
 */
package storage2

import app.result.SharedPreferencesManager
import io.reactivex.Completable
import io.reactivex.Single

class DashboardPrefs(private val spManager: SharedPreferencesManager) {

    companion object {
        private const val PREF_DASHBOARD_SEEN_KEY = "mytier.dashboard.sp.key"

    }
     /**
      * Single.just reads the preference when this method is called, not when the Single is
      * subscribed.
      */
     fun observeDashboardSeen(): Single<Boolean>
            = Single.just(spManager.getBoolean(PREF_DASHBOARD_SEEN_KEY))



    /**
     * fromAction writes only when subscribed, and each subscription writes again.
     */
    fun setDashboardSeen(): Completable
     = Completable.fromAction { spManager.putBoolean(PREF_DASHBOARD_SEEN_KEY, true) }

     fun clearDashboardSeen(): Completable
             = Completable.fromAction { spManager.putBoolean(PREF_DASHBOARD_SEEN_KEY, false) }


}

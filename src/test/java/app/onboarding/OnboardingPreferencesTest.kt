/*
 * Checks, over real SharedPreferences, that saving the onboarding-finished flag is deferred.
 * Nothing is written until the returned Completable is subscribed, and the flag reads false before
 * that.
 */
package app.onboarding

import android.content.Context
import app.result.UStore
import com.squareup.moshi.Moshi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingPreferencesTest {
    private val prefs = OnboardingPreferences(
        UStore(
            RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", Context.MODE_PRIVATE),
            Moshi.Builder().build(),
        )
    )

    @Test
    fun finishedFlagIsStoredOnlyOnceTheSaveIsSubscribed() {
        val save = prefs.saveOnboardingFinished(true)
        prefs.getOnboardingFinished().test().assertValue(false)

        // blockingAwait subscribes to the save, and only that writes the flag.
        save.blockingAwait()
        prefs.getOnboardingFinished().test().assertValue(true)
    }
}

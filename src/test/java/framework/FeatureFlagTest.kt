/*
 * Checks FeatureFlagUseCase and SeasonConfigProvider against values written straight into an
 * in-memory store under FeatureFlagRepository.PREFIX, with no remote fetch. Each change to the
 * store shows in the very next read, so the assertions expect flags to be read from the store on
 * every call rather than cached. A flag's payload is stored under the flag's key plus a dotted
 * suffix, and it counts only while the flag itself is on.
 */
package framework

import app.featureflags2.AgeVerificationFeature
import app.featureflags2.SignupMapNewEntryPointFeature
import app.featureflags2.UkSurveyFeature
import app.flags.flagModule
import app.result.SharedPreferencesManager
import featureflags.FeatureFlagRepository.Companion.PREFIX
import featureflags.FeatureFlagUseCase
import featureflags.FeatureFlagsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import seasonal.Season
import seasonal.SeasonConfigProvider

class FeatureFlagTest {
    private val prefs = InMemoryPreferences()

    @Before
    fun start() {
        startKoin { modules(flagModule, module { single<SharedPreferencesManager> { prefs } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun flagsAreReadFromStoreAndDefaultedOtherwise() {
        val flags = get<FeatureFlagUseCase>(FeatureFlagUseCase::class.java)
        // With nothing stored, the signup entry point defaults to on and age verification defaults
        // to off. The stored values then override both defaults.
        assertTrue(flags[SignupMapNewEntryPointFeature])
        assertFalse(flags.isEnabled(AgeVerificationFeature))
        prefs.putBoolean(PREFIX + "age_verification", true)
        prefs.putBoolean(PREFIX + "signup_map_new_entry_point", false)
        assertTrue(flags.isEnabled(AgeVerificationFeature))
        assertFalse(flags[SignupMapNewEntryPointFeature])
    }

    @Test
    fun payloadIsReadOnlyWhileItsFlagIsOn() {
        val flags = get<FeatureFlagUseCase>(FeatureFlagUseCase::class.java)
        prefs.putString(PREFIX + "uk_survey.version", "3")
        // The stored version is ignored while uk_survey is off and becomes the integer 3 once the
        // flag is on. A value that is not a plain number, such as "v3", gives null instead of
        // throwing.
        assertNull(flags.getString(UkSurveyFeature, UkSurveyFeature.version))
        prefs.putBoolean(PREFIX + "uk_survey", true)
        assertEquals(3, flags.getInt(UkSurveyFeature, UkSurveyFeature.version))
        prefs.putString(PREFIX + "uk_survey.version", "v3")
        assertNull(flags.getInt(UkSurveyFeature, UkSurveyFeature.version))
    }

    @Test
    fun initRejectsARegisteredFlagWithoutKey() {
        val provider = get<FeatureFlagsProvider>(FeatureFlagsProvider::class.java)
        val flags = get<FeatureFlagUseCase>(FeatureFlagUseCase::class.java)
        provider.register(listOf(UkSurveyFeature))
        // With only keyed flags registered, init succeeds. Adding a keyless flag later makes a
        // forced init return false rather than throw.
        assertTrue(flags.init(forceRequest = false).blockingGet())
        provider.addFlags(setOf(object : featureflags.FeatureFlag("") {}))
        assertFalse(flags.init(forceRequest = true).blockingGet())
    }

    @Test
    fun seasonIsNamedByTheSeasonalThemePayloadWhileItsFlagIsOn() {
        val seasons = get<SeasonConfigProvider>(SeasonConfigProvider::class.java)
        // The season name is read only while seasonal_theme is on. "halloween" maps to HALLOWEEN,
        // and a name with no match, such as "spring", gives DEFAULT.
        prefs.putString(PREFIX + "seasonal_theme.season", "halloween")
        assertEquals(Season.DEFAULT, seasons.config)
        prefs.putBoolean(PREFIX + "seasonal_theme", true)
        assertEquals(Season.HALLOWEEN, seasons.config)
        prefs.putString(PREFIX + "seasonal_theme.season", "spring")
        assertEquals(Season.DEFAULT, seasons.config)
    }
}

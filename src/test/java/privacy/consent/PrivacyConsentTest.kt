/*
 * Robolectric tests of PrivacyRepositoryImpl, built over Firestore-backed user settings, a terms
 * use case that counts its runs, and a BrazeConsentTracker. That tracker's AnalyticsTracker
 * records opt-out and super-property calls. Before each test, main-thread Rx scheduling becomes
 * trampoline, a rider signs in, stored documents are cleared, and the current policy version is
 * written. After each test, the rider signs out and the Rx plugins are reset. Tests act through
 * the repository, then read settings back through a separate FirestoreUserDataSource over the same
 * documents and check the recorded calls.
 */
package privacy.consent

import android.app.Application
import app.analytics2.AnalyticsTracker
import app.auth2.FirebaseAuthRepository
import app.customer.CustomerTermsUseCase
import app.privacy.FirestoreSettingsSource
import app.privacy.PrivacyRepository
import applifecycle.TopActivityProvider
import braze.consent.BrazeConsentTracker
import com.aldenor.shell.model.Customer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import consent.MarketingConsent
import firestore.FirestoreDocumentProvider
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import time.TimeDataSource
import userdata.FirestoreUserDataSource

@RunWith(RobolectricTestRunner::class)
class PrivacyConsentTest {
    /**
     * Each setOptOut argument, in call order.
     */
    private val optOuts = mutableListOf<Boolean>()
    /**
     * Each map passed to setSuperProperties.
     */
    private val properties = mutableListOf<Map<String, Any?>>()
    /**
     * Only setSuperProperties and setOptOut record anything; setCustomerAttribute always reports
     * true.
     */
    private val braze = object : AnalyticsTracker {
        override fun track(name: String, properties: Map<String, Any?>) {}
        override fun identify(customer: Customer) {}
        override fun setSuperProperties(properties: Map<String, Any?>) { this@PrivacyConsentTest.properties += properties }
        override fun setCustomerAttribute(customer: Customer, key: String, value: String) = true
        override fun setUserId(value: String) {}
        override fun trackLocation(latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {}
        override fun setOptOut(optOut: Boolean) { optOuts += optOut }
    }
    /**
     * Completable.fromAction runs only on subscribe, so this counts subscribed endSession calls,
     * one per subscription.
     */
    private var termsAccepted = 0
    private val terms = object : CustomerTermsUseCase {
        override fun endSession() = Completable.fromAction { termsAccepted++ }
    }
    /**
     * The repository and settings() share this provider, so reads see the repository's writes.
     */
    private val documents = FirestoreDocumentProvider()
    private val privacy = PrivacyRepositoryImpl(
        PrivacyRepository(
            FirestoreSettingsSource(documents, FirestoreUserDataSource(documents, FirebaseAuthRepository(TopActivityProvider()))),
            TimeDataSource()
        ),
        terms,
        BrazeConsentTracker(braze)
    )

    @Before
    fun signIn() {
        // Both handlers are set so that the Android main-thread scheduler resolves to trampoline
        // whether or not it was already initialised.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")
        // The store is reached through getInstance and outlives a test, so earlier tests'
        // documents are cleared before the policy version is written.
        FirebaseFirestore.getInstance().documents.clear()
        FirebaseFirestore.getInstance().collection("settings").document("privacyPolicy")
            .set(mapOf("version" to "2024-05"), SetOptions.merge())
    }

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        // Restores the default scheduler handlers so they don't leak into other tests.
        RxAndroidPlugins.reset()
    }

    /**
     * Reads the signed-in user's settings from the shared documents, blocking until they arrive.
     */
    private fun settings() = FirestoreUserDataSource(documents, FirebaseAuthRepository(TopActivityProvider()))
        .getUserSettings().blockingGet()

    @Test
    fun acceptingThePolicyStoresItsVersionAndUnsetConsentsAsGiven() {
        // This reports true before acceptance and false after it, as the last assertion checks;
        // the signed-out test treats true as not accepted.
        assertTrue(privacy.isPermissionGranted().blockingGet())

        privacy.observeRationale().blockingAwait()

        val stored = settings()
        assertEquals(setOf("2024-05"), stored.privacyPolicy.keys)
        assertEquals(true, stored.marketingEmail)
        assertTrue(stored.marketingOptIn)
        assertEquals(1, termsAccepted)
        // Accepting yields exactly one opt-out call, with true.
        assertEquals(listOf(true), optOuts)
        assertFalse(privacy.isPermissionGranted().blockingGet())
    }

    @Test
    fun dismissingLeavesMarketingOffButOtherCategoriesOn() {
        privacy.dismissPermissionDialog().blockingAwait()

        val state = privacy.permissionState().blockingGet()
        // Dismissing stores both marketing channels as off and the other categories as on, yet
        // still records the policy version.
        assertFalse(state.marketingEmail || state.marketingPush)
        assertTrue(state.productUpdates && state.serviceInfo && state.userResearch)
        assertEquals("2024-05", settings().privacyPolicy.keys.single())
    }

    @Test
    fun revokingEmailKeepsTheMarketingFlagWhilePushIsOn() {
        privacy.requestPermission(MarketingConsent.PushNotifications, true).blockingAwait()
        privacy.requestPermission(MarketingConsent.Email, false).blockingAwait()

        val stored = settings()
        // Email alone is off, but marketingOptIn stays true while push is on. Across both
        // requests, only one opt-out, false, and one property map are recorded.
        assertEquals(false, stored.marketingEmail)
        assertTrue(stored.marketingOptIn)
        assertEquals(listOf(false), optOuts)
        assertEquals(mapOf("marketing-push" to true), properties.single())
    }

    @Test
    fun withNoSignedInUserThePolicyStillCountsAsNotAccepted() {
        // Undoes the sign-in made in signIn.
        FirebaseAuth.getInstance().signOut()

        // With no user, the policy still reads as not accepted and email marketing as off.
        assertTrue(privacy.isPermissionGranted().blockingGet())
        assertFalse(privacy.permissionState().blockingGet().marketingEmail)
    }
}

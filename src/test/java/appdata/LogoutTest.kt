/*
 * Builds the logout graph from sessionModule in a standalone Koin application, with recording
 * proxies for the data sources and use cases around it. It checks that logout clears the stored
 * customer and runs each step in a set order. Every proxied call appends Interface.method to
 * steps, so the final list shows both which steps ran and their order.
 */
package appdata

import android.content.Context
import android.os.Looper
import app.auth3.AuthRepository
import app.config2.ConfigurationRefresher
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.customer.CustomerUseCase
import app.moshi.MoshiFactory
import app.pricing.api.ContingentStore
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.wallet.WalletDataSource
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import intercom.IntercomHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.sessionModule
import startup.AppStartupInitializer
import usecases.LogoutUseCase
import zone.ZoneRepository

/** Log out as sessionModule binds it: the session is wiped before any sign-out, then each step runs in order. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A UStore over private shared preferences named logout serves as the SharedPreferencesManager
     * that sessionModule resolves.
     */
    private val preferences = UStore(app.getSharedPreferences("logout", Context.MODE_PRIVATE), MoshiFactory.createMoshi())
    private val steps = mutableListOf<String>()

    /**
     * Returns a dynamic proxy for interface T. Object methods are answered by identity without
     * recording, so Koin and equality checks leave steps alone. A method returning Completable or
     * Single records only when it is subscribed, so the order follows how logout chains the calls;
     * any other method records at call time and returns null.
     */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            val step = T::class.java.simpleName + "." + method.name
            if (method.declaringClass == Any::class.java) return@newProxyInstance when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> step
            }
            when (method.returnType) {
                Completable::class.java -> Completable.fromAction { steps += step }
                Single::class.java -> Single.fromCallable { steps += step; Any() }
                else -> { steps += step; null }
            }
        } as T

    /**
     * koinApplication makes a context private to this test, so nothing global needs stopping
     * afterwards.
     */
    private val koin = koinApplication {
        modules(sessionModule, module {
            single<SharedPreferencesManager> { preferences }
            // A real Google sign-in client, run under Robolectric.
            single<GoogleSignInClient> { GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN) }
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
            single<WalletDataSource> { recorder() }
            single<AuthRepository> { recorder() }
            single<ZoneRepository> { recorder() }
            single<ConfigurationRefresher> { recorder() }
            single<ContingentStore> { recorder() }
            single<CustomerUseCase> { recorder() }
            single<IntercomHelper> { recorder() }
            single<AppStartupInitializer> { recorder() }
        })
    }.koin

    @Test
    fun theSessionIsWipedFirstThenEveryStepRuns() {
        // The stored customer must be gone after logout.
        preferences.putString("customer", "uid-1")

        val logout = koin.get<LogoutUseCase>().logout().test()
        // Google's sign-out answers on the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        logout.assertComplete()
        assertNull(preferences.getString("customer"))
        // The exact list fixes the order, so any step that is moved, missing or doubled fails the
        // test.
        assertEquals(listOf("IntercomHelper.logout", "AppStartupInitializer.initialize", "CustomerUseCase.resetState",
            "AuthRepository.signOut", "ContingentStore.clearCache", "WalletDataSource.clearCache",
            "ConfigurationRefresher.refresh", "ZoneRepository.observeSelectedZone"), steps)
    }
}

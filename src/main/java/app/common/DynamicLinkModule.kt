/*
 * Registers the common helpers with Koin, where the repository gets the Firebase data source
 * through the DynamicLinkDataSource binding.
 */
package app.common

import org.koin.dsl.module

val module = module {
	factory { ThrowableRethrower(get()) }

	single { SpannableStringHelper(get()) }

	factory<DynamicLinkDataSource> { FirebaseDynamicLinkDataSource() }

	factory { DynamicLinkRepository(get()) }

	factory<AvailabilityChecker> { PlayServicesAvailabilityChecker(get()) }

	factory { PhoneNumberParser(get()) }

	factory { ShutdownScheduler() }
}

/*
 * Declares the Koin definitions for customer storage, remote access, repository, tracking and
 * session service. Each get() is resolved by type when the definition is built. The store and the
 * service are single, so every consumer shares one instance of each. The other definitions are
 * factory, so each lookup builds a new object.
 */
package app.di12

import account.Account
import account2.CustomerProvider
import app.customer.session.CustomerService
import app.customer.session.TermsProviderAdapter
import com.aldenor.customer.data.CustomerApiDataSource
import com.aldenor.customer.data.CustomerRemoteDataSource
import com.aldenor.customer.data.CustomerStore
import com.aldenor.customer.data.CustomerStoreDataSource
import customer.repository.CustomerCompletableAdapter
import customer.repository.CustomerRepository
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import app.customer.CustomerTermsUseCase
import app.customer.CustomerUseCase
import usage2.CustomerTracker
import usage2.UsageItem

val customerModule = module {

    // data / network
    single<CustomerStoreDataSource> { CustomerStore(get()) }
    // The middle argument is looked up by the "platform.api.retrofit" qualifier, so only the
    // definition registered under that name satisfies it.
    factory<CustomerRemoteDataSource> { CustomerApiDataSource(get(), get(named("platform.api.retrofit")), get()) }
    factory<CustomerCompletableAdapter> { CustomerCompletableAdapter(get()) }

    // repository / domain use cases
    factory<CustomerRepository> { CustomerRepository(get(), get(), get(), get(), get(), get()) }

    factory<UsageItem> { UsageItem(get()) }
    factory<CustomerTracker> { CustomerTracker(get(), get()) }
    // Requests for CustomerTermsUseCase receive a TermsProviderAdapter.
    factory<CustomerTermsUseCase> { TermsProviderAdapter(get()) }

    // the service is also exposed under two further interfaces
    single<CustomerUseCase> { CustomerService(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(Account::class, CustomerProvider::class)
}

package customer.repository

import com.aldenor.customer.data.CustomerRemoteDataSource
import io.reactivex.Completable

/**
 * A Completable adapter for the CustomerRemoteDataSource
 *
 * @property apiDataSource CustomerRemoteDataSource
 */
class CustomerCompletableAdapter(private val apiDataSource: CustomerRemoteDataSource) {
    /**
     * The Single from acceptTermsAndConditions is subscribed only when the Completable is, and its value is dropped.
     */
    fun toCompletable(): Completable = Completable.fromSingle(apiDataSource.acceptTermsAndConditions())
}

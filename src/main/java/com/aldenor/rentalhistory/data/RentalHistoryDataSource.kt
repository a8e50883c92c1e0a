/*
 * Fetches one page of ride history from v1/ride-history and exposes it as an Observable of
 * RentalHistoryWithPagination. fetchRentalHistory runs the Retrofit call on the IO scheduler and
 * passes the response through mapResponseListErrors. It then converts the result with the price
 * formatter. Finally filterNonEmpty, which relies on the NonEmptyFilter object, drops a page that
 * has no rides.
 */
package com.aldenor.rentalhistory.data

import app.config3.AuthorizationFlag
import app.errors.mapResponseListErrors
import app.pricing.format.PriceFormatter
import com.squareup.moshi.Moshi
import com.aldenor.rentalhistory.data.dto.RentalHistoryAttributesDTO
import com.aldenor.shell.network.api.dto.platform.ResponseList
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import mappers.toRentalHistoryWithPagination
import rental.history.RentalHistoryWithPagination
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

class RentalHistoryDataSource(
	private val moshi: Moshi,
	private val priceFormatter: PriceFormatter,
	retrofit: Retrofit
) {
 
	/**
	 * Retrofit builds the RentalHistoryApi implementation once for each data source instance.
	 */
	private val api = retrofit.create(RentalHistoryApi::class.java)
 
	fun fetchRentalHistory(pageNumber: Int, pageSize: Int): Observable<RentalHistoryWithPagination> {
		return api.getRentalHistory(pageNumber = pageNumber, pageSize = pageSize)
			.subscribeOn(Schedulers.io())
			.mapResponseListErrors(moshi, "getRentalHistory")
			.map { it.toRentalHistoryWithPagination(priceFormatter) }
			.filterNonEmpty()
	}
 
    // Emits the page only when it contains rides; otherwise completes without emitting.
    fun Single<RentalHistoryWithPagination>.filterNonEmpty():
		Observable<RentalHistoryWithPagination> {
        // flatMap over the one converted page works as a filter: a page with 3 rides is emitted
        // once, and then the stream completes.
        return toObservable().flatMap { NonEmptyFilter(it) }
    }
 
    private object NonEmptyFilter : (RentalHistoryWithPagination) -> ObservableSource<out RentalHistoryWithPagination> {

		override fun invoke(response: RentalHistoryWithPagination):
			ObservableSource<out RentalHistoryWithPagination> {
        	return if (response.data.isNotEmpty()) {
            	Observable.just(response)
        	} else {
            	Observable.empty()
        	}
    	}
	}
 
	private interface RentalHistoryApi {
 
		/**
		 * The AuthorizationFlag travels as a Retrofit request tag for interceptors, not as a query
		 * parameter. sort defaults to "-created_at" unless the caller passes another value.
		 */
		@GET("v1/ride-history")
		fun getRentalHistory(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
							 @Query("sort") sortBy: String? = "-created_at",
							 @Query("page[number]") pageNumber: Int,
							 @Query("page[size]") pageSize: Int)
		: Single<ResponseList<RentalHistoryAttributesDTO>>
	}
}

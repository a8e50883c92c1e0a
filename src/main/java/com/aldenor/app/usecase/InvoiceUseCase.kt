package com.aldenor.app.usecase

import com.aldenor.app.datasource.InvoiceApiDataSource
import io.reactivex.Completable
import io.reactivex.Maybe

/** The invoices that need the rider's payment authentication before a rental, from the platform. */
class InvoiceUseCase(private val invoiceApiDataSource: InvoiceApiDataSource) {

    /** The first invoice awaiting authentication that has the provider's data; empty when there is none. */
    fun getInvoice(): Maybe<Invoice> =
        invoiceApiDataSource.getInvoices().flatMapMaybe { invoices ->
            invoices.firstOrNull { it.clientSecret != null && it.paymentProvider != null }
                ?.let { Maybe.just(Invoice(it.id, it.clientSecret!!, it.paymentProvider!!)) }
                ?: Maybe.empty()
        }

    fun confirmInvoice(invoiceToConfirm: InvoiceToConfirm): Completable =
        invoiceApiDataSource.confirmInvoice2(invoiceToConfirm)
}

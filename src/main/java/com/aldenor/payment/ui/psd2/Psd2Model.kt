package com.aldenor.payment.ui.psd2

import androidx.databinding.BaseObservable
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.schedulers.SchedulerProvider

/**
 * The PSD2 progress layout's model (`app.ui.binding.Psd2ProgressBinding` observes it and reads no member),
 * bound in `paymentModule`. It holds what it is built with.
 */
class Psd2Model(
    val paymentMethodUseCase: PaymentMethodUseCase,
    val schedulerProvider: SchedulerProvider,
    val navigationController: NavigationController,
) : BaseObservable()

package com.aldenor.app.ui.map.paymentauth

/** The payment authorisation step: the shell model's [com.aldenor.shell.model.PaymentAuthState]. */
typealias PaymentAuthState = com.aldenor.shell.model.PaymentAuthState

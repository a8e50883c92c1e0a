/*
 * Binds the generic issuer-list spinner view to the OnlineBankingPL payment method and component
 * types; the JvmOverloads constructor provides the Context and AttributeSet form used for XML
 * inflation.
 */
package com.adyen.checkout.onlinebankingpl

import android.content.Context
import android.util.AttributeSet
import com.adyen.checkout.components.model.payments.request.OnlineBankingPLPaymentMethod
import com.adyen.checkout.issuerlist.IssuerListSpinnerView

class OnlineBankingPLSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : IssuerListSpinnerView<OnlineBankingPLPaymentMethod, OnlineBankingPLComponent>(context, attrs, defStyleAttr)

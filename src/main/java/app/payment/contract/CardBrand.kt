/*
 * Maps each payment detail brand to an icon drawable resource id. The when has no else branch, so
 * a brand added to Brand needs its own branch here.
 */
package app.payment.contract

import payment3.PaymentDetail.Brand
import payment3.PaymentDetail.Brand.*
import app.resources.IconDrawables

internal fun Brand.cardBrandLabelRes(): Int = when (this) {
    AmericanExpress -> IconDrawables.icAmericanExpress
    Discover -> IconDrawables.icDiscover
    JCB -> IconDrawables.icJcb
    DinersClub -> IconDrawables.icDinersClub
    Visa -> IconDrawables.icVisa
    MasterCard -> IconDrawables.icMasterCard
    UnionPay -> IconDrawables.icUnionPay
    Paypal -> IconDrawables.icPaypal
    TierWallet -> IconDrawables.icWallet
    GooglePay -> IconDrawables.icGooglePay
    Bancontact -> IconDrawables.icBancontact
    // Both Bancontact variants share one icon.
    BancontactMobile -> IconDrawables.icBancontact
    CartesBancaires -> IconDrawables.icCartesBancaires
    Ideal -> IconDrawables.icIdeal
    Vipps -> IconDrawables.icVipps
    Klarna -> IconDrawables.icKlarna
    Twint -> IconDrawables.icTwint
    // LogPay has no icon of its own and uses the default card icon, as Unknown does.
    LogPay -> IconDrawables.icCardDefault
    Unknown -> IconDrawables.icCardDefault
}

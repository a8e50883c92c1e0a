/*
 * Describes a stored payment method by id, display name, brand and active flag; the nested enum
 * turns a brand name string into a brand.
 */
package payment3

data class PaymentDetail(
    val id: String,
    val name: String,
    val brand: Brand,
    val active: Boolean,
) {
    enum class Brand(val brandName: String) {
        AmericanExpress(brandName = "American Express"),
        Discover(brandName = "Discover"),
        JCB(brandName = "JCB"),
        DinersClub(brandName = "Diners Club"),
        Visa(brandName = "Visa"),
        MasterCard(brandName = "MasterCard"),
        UnionPay(brandName = "UnionPay"),
        Paypal(brandName = "PayPal"),
        TierWallet(brandName = "TIER"),
        GooglePay(brandName = "Google Pay"),
        Bancontact(brandName = "Bancontact"),
        BancontactMobile(brandName = "Bancontact Mobile"),
        CartesBancaires(brandName = "Cartes Bancaires"),
        Ideal(brandName = "iDEAL"),
        Vipps(brandName = "Vipps"),
        Klarna(brandName = "Klarna Pay Now"),
        Twint(brandName = "Twint"),
        LogPay(brandName = "LogPay"),
        Unknown(brandName = "Unknown");

        companion object {
            /**
             * Compares against each brandName case-insensitively in declaration order and falls
             * back to Unknown, so "visa" gives Visa, while "Klarna" gives Unknown because that
             * brand's name is "Klarna Pay Now".
             */
            fun fromBrandName(name: String) = values().firstOrNull {
                it.brandName.equals(name, ignoreCase = true)
            } ?: Unknown
        }
    }
}

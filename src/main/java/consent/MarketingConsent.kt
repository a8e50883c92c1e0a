/*
 * Lists marketing consent kinds, each carrying its key for three separate services.
 */
package consent

enum class MarketingConsent(val fireBaseId: String, val trackingID: String, val brazeId: String?) {
    ProductUpdates("productUpdates", "product_updates", "product-updates"),
    ServiceUpdates("serviceInfo", "service_info", "service-info"),
    UserResearch("userResearch", "user_research_consent", "user-research"),
    /**
     * Email has no Braze key, so readers of brazeId must handle null.
     */
    Email("marketingEmail", "marketing_email", null),
    PushNotifications("marketingPush", "marketing_push", "marketing-push")
}

/*
 * A sealed set of singletons, so a when over it can be exhaustive.
 */
package com.aldenor.app.model

sealed class ShopNotificationType {
    object None : ShopNotificationType()
    object AdvertisePackageShop : ShopNotificationType()
    object AdvertiseSubscriptionShop : ShopNotificationType()
}

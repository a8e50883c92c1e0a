/*
 * Closed set of three singleton cases, so a when over them can be exhaustive.
 */
package com.aldenor.legacy.model

sealed class ShopNotificationType {
    object None : ShopNotificationType()
    object AdvertiseSubscriptionShop : ShopNotificationType()
    object AdvertisePackageShop : ShopNotificationType()
}

/*
 * Pairs a title and a subtitle string resource id into one message model that data binding can
 * observe. Four fixed singletons cover checking or reinserting the vehicle battery and the pod
 * battery.
 */
package com.aldenor.app.ui.batteryswap.postscanaudit

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.aldenor.app.R

@Keep
open class PostSwapMessageModel(val title: Int, val subtitle: Int) : BaseObservable() {

    /**
     * Each nested object is a single shared instance, so callers can compare messages by identity.
     */
    companion object {
        object VehicleBatteryCheck : PostSwapMessageModel(
            R.string.check_vehicle_battery_title,
            R.string.check_vehicle_battery_description
        )

        object PodBatteryCheck : PostSwapMessageModel(
            R.string.check_pod_battery_title,
            R.string.check_pod_battery_description
        )

        object PodBatteryReinsert : PostSwapMessageModel(
            R.string.check_pod_battery_reinsert_title,
            R.string.check_pod_battery_reinsert_description
        )

        object VehicleBatteryReinsert : PostSwapMessageModel(
            R.string.check_vehicle_battery_reinsert_title,
            R.string.check_vehicle_battery_reinsert_description
        )
    }
}

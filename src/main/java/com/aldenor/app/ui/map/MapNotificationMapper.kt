package com.aldenor.app.ui.map

import com.aldenor.app.model.InfoBubble

/** Turns the map's notices into the info bubble's notifications. */
object MapNotificationMapper {

    data class MapNotification(
        val id: String,
        val imageResourceId: Int,
        val titleId: Int,
        val subTitleId: Int?,
        val subTitle: String?,
        val lottieAnimation: Int?,
        val sticky: Boolean
    )

    fun toNotification(infoBubble: InfoBubble): MapNotification = MapNotification(
        infoBubble.id,
        infoBubble.imageResourceId,
        infoBubble.titleId,
        infoBubble.subTitleId,
        infoBubble.subTitle,
        infoBubble.lottieAnimation,
        infoBubble.sticky
    )
}

package com.aldenor.app.ui.map

import com.aldenor.app.model.InfoBubble
import com.aldenor.shell.model.InfoBubbleNotificationEvent

/** Turns the map's notices into the info bubble's events: each notice is shown. */
object MapNotificationMapper {
    fun toNotification(infoBubble: InfoBubble): InfoBubbleNotificationEvent = InfoBubbleNotificationEvent.display(infoBubble)
}

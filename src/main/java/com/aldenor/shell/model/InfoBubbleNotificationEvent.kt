package com.aldenor.shell.model

/** Shows or hides an info bubble on the map (the bonus parking's `display(bubble)` and `hide(incentives)`). */
data class InfoBubbleNotificationEvent(val content: Any, val visible: Boolean) {
    companion object {
        fun display(content: Any) = InfoBubbleNotificationEvent(content, true)
        fun hide(content: Any) = InfoBubbleNotificationEvent(content, false)
    }
}

package com.aldenor.octopus.common.text

/**
 * A link inside a text: the linked words and what a click on them does.
 */
class TextLink(val text: String, private var clickAction: () -> Unit) {

    fun setClickListener(clickAction: () -> Unit) {
        this.clickAction = clickAction
    }

    fun onClick() {
        clickAction()
    }
}

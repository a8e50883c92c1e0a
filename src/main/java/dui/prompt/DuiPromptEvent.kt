/*
 * User actions on the prompt: dismissing it or choosing to take the test.
 */
package dui.prompt

sealed interface DuiPromptEvent {

    object DismissEvent: DuiPromptEvent

    object TakeTestEvent: DuiPromptEvent
}

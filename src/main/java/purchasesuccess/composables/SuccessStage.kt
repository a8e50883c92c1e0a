/*
 * The two stages the purchase success screen moves through, in order.
 */
package purchasesuccess.composables

enum class SuccessStage {
    Recap,
    WithButtons
}

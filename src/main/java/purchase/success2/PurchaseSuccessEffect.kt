/*
 * Effects carried in the state; PlayAnimationEffect makes the fragment run its MotionLayout entry
 * animation.
 */
package purchase.success2

interface PurchaseSuccessEffect {
    object PlayAnimationEffect : PurchaseSuccessEffect
}

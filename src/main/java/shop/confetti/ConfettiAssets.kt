package shop.confetti

import com.aldenor.app.R

/**
 * The two confetti images of the end-ride cost-saving banner: the narrow one at the end edge and
 * the full-size one drawn over it.
 */
val ConfettiAsset = R.drawable.shop_confetti
val ConfettiAssetB = R.drawable.shop_confetti_b

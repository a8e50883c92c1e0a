package app.ride.error

import featureflags.FeatureFlag

/**
 * 停车助手灰度发布的功能开关。
 */
fun getParkingAssistantRolloutFlag(): FeatureFlag = FeatureFlag(
    key = "rf_parking_assistant_rollout"
)

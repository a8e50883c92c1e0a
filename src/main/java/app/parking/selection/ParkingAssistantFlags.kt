package app.parking.selection

import featureflags.FeatureFlag

// Rollout flag of the parking assistant; its default value is left to FeatureFlag.
fun rolloutFlag(): FeatureFlag = FeatureFlag(
    key = "rf_parking_assistant_rollout"
)

/*
 * Declares the document_verification_prompt_rollout flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object DocumentVerificationPromptFeature : FeatureFlag("document_verification_prompt_rollout")

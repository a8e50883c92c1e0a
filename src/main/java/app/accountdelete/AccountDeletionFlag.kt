/*
 * Feature flag with key "account_deletion", read by isAccountDeletionEnabled.
 */
package app.accountdelete

import featureflags.FeatureFlag

internal object AccountDeletionFlag : FeatureFlag(
    key = "account_deletion"
)

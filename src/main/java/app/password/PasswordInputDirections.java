/*
 * Builds argument-free navigation directions for the password input screen's retry and next
 * actions, using ids from ViewIds.
 */
package app.password;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.featureflags2.ViewIds;

public class PasswordInputDirections {
    public static NavDirections actionToRetry() {
        return new ActionOnlyNavDirections(ViewIds.action_to_retry);
    }

    public static NavDirections actionToNext() {
        return new ActionOnlyNavDirections(ViewIds.action_to_next);
    }
}

/*
 * Builds NavDirections for the navigation actions available from LoginFragment. Most factories
 * wrap a fixed action id in an ActionOnlyNavDirections that carries no arguments.
 * actionToLoginFragment instead returns a builder whose setters fill a map, and getArguments turns
 * that map into a Bundle. Ids come from R.id, except actionBack and actionToLoginFragment, which
 * read them from ViewIds.
 */
package app.featureflags2;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.aldenor.app.R;
import java.util.HashMap;

/**
 * The actions of LoginFragment in onboarding_flow_graph (its own and the graph's global ones), as
 * the Navigation Safe Args plugin writes them.
 */
public class LoginFragmentDirections {
    /**
     * Private, so the class is used only through its static factories.
     */
    private LoginFragmentDirections() {
    }

    @NonNull
    public static ActionToLoginFragment actionToLoginFragment() {
        // Each call returns a fresh builder with no arguments set, so both flags read false until
        // their setters run.
        return new ActionToLoginFragment();
    }

    @NonNull
    public static NavDirections actionBack() {
        // Unlike the other argument-free actions, this id comes from ViewIds rather than R.id.
        return new ActionOnlyNavDirections(ViewIds.actionBack);
    }

    @NonNull
    public static NavDirections actionToMapActivity() {
        return new ActionOnlyNavDirections(R.id.actionToMapActivity);
    }

    @NonNull
    public static NavDirections actionToRegistrationActivity() {
        return new ActionOnlyNavDirections(R.id.actionToRegistrationActivity);
    }

    @NonNull
    public static NavDirections actionToSSOTermsAndConditionsFragment() {
        return new ActionOnlyNavDirections(R.id.actionToSSOTermsAndConditionsFragment);
    }

    @NonNull
    public static NavDirections actionToSSOContactDetailsFragment() {
        return new ActionOnlyNavDirections(R.id.actionToSSOContactDetailsFragment);
    }

    @NonNull
    public static NavDirections actionToEmailAlreadyExistsFragment() {
        return new ActionOnlyNavDirections(R.id.actionToEmailAlreadyExistsFragment);
    }

    @NonNull
    public static NavDirections actionToNotificationPermissionFragment() {
        return new ActionOnlyNavDirections(R.id.actionToNotificationPermissionFragment);
    }

    public static class ActionToLoginFragment implements NavDirections {
        /**
         * Raw map from argument name to boxed Boolean. A key exists only after its setter has run,
         * and the getters read an absent key as false.
         */
        private final HashMap arguments = new HashMap();

        private ActionToLoginFragment() {
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionToLoginFragment setIsNavigationRoot(boolean isNavigationRoot) {
            // The value is autoboxed and a repeat call overwrites it. Returning this lets calls
            // chain, as in
            // actionToLoginFragment().setIsNavigationRoot(true).setIsSSOClicked(false).
            this.arguments.put("isNavigationRoot", isNavigationRoot);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionToLoginFragment setIsSSOClicked(boolean isSSOClicked) {
            this.arguments.put("isSSOClicked", isSSOClicked);
            return this;
        }

        @Override
        public int getActionId() {
            return ViewIds.actionToLoginFragment;
        }

        /**
         * A missing key is written as its default, false, so the bundle always holds both keys.
         */
        @Override
        @NonNull
        public Bundle getArguments() {
            // A new bundle is built on each call, so later setter calls don't change a bundle
            // already returned.
            Bundle __result = new Bundle();
            __result.putBoolean("isNavigationRoot", getIsNavigationRoot());
            __result.putBoolean("isSSOClicked", getIsSSOClicked());
            return __result;
        }

        public boolean getIsNavigationRoot() {
            // Short-circuit: without the key, the cast and unboxing are skipped and the result is
            // false.
            return this.arguments.containsKey("isNavigationRoot") && (Boolean) this.arguments.get("isNavigationRoot");
        }

        public boolean getIsSSOClicked() {
            return this.arguments.containsKey("isSSOClicked") && (Boolean) this.arguments.get("isSSOClicked");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Requires an exact class match, so an instance of a subclass never equals this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToLoginFragment that = (ActionToLoginFragment) object;
            // Compares resolved values, so an unset flag equals one explicitly set to false;
            // hashCode uses the same values and stays consistent.
            return getIsNavigationRoot() == that.getIsNavigationRoot()
                && getIsSSOClicked() == that.getIsSSOClicked()
                && getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Worked value: with both flags true and action id X, ((31 + 1) * 31 + 1) * 31 + X =
            // 30783 + X, which wraps silently on int overflow.
            return (((((1 * 31) + (getIsNavigationRoot() ? 1 : 0)) * 31) + (getIsSSOClicked() ? 1 : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionToLoginFragment(actionId=" + getActionId() + "){isNavigationRoot=" + getIsNavigationRoot() + ", isSSOClicked=" + getIsSSOClicked() + "}";
        }
    }
}

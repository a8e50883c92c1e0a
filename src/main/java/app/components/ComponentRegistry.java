package app.components;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A registry that maps component types to their providers.
 */
public class ComponentRegistry {
    public final Map<Class, Provider> components;

    @KeepForSdk
    public ComponentRegistry(Set<Registration> registrations) {
        // Keyed by type, so a later registration with the same type replaces an earlier one's
        // provider.
        components = new HashMap<>();
        for (Registration registration : registrations) {
            // An empty set leaves the map empty; lookups for any type then find nothing.
            components.put(registration.getType(), registration.getProvider());
        }
    }

    /**
     * A class that is used to contain the the type of the Components and its provider in the {@link ComponentRegistry}.
     */
    @KeepForSdk
    public static class Registration {

        public final Class type;
        public final Provider provider;

        @KeepForSdk
        public <RemoteT extends ComponentBase> Registration(Class<RemoteT> type, Provider<Object> provider) {
            this.type = type;
            this.provider = provider;
        }

        public final Provider getProvider() {
            return provider;
        }

        public final Class getType() {
            return type;
        }

    }
}

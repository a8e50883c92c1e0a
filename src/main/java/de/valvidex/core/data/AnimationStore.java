package de.valvidex.core.data;

import java.util.Map;

/**
 * The animations the server's resources bring, as Lottie JSON by file name; a screen's animation that
 * the server does not send comes from the SDK's own raw resources.
 */
public final class AnimationStore {

    public static Map<String, String> animations;

    private AnimationStore() {
    }
}

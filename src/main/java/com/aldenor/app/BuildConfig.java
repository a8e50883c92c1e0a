package com.aldenor.app;

/**
 * The app's build constants (what the Android Gradle plugin writes): the build-time field the map's
 * version label copies, the time this tree was built in milliseconds since the epoch.
 */
public final class BuildConfig {
  public static final long BUILD_TIME = 1797297461032L;
}

package com.aldenor.app;

/**
 * The app's build constants (what the Android Gradle plugin writes): the build-time field the map's
 * version label copies, the time this tree was built in milliseconds since the epoch; the support chat's
 * SDK key and app id the start hands Intercom.initialize (values of the SDK's form that point at no real
 * workspace: the tree carries none).
 */
public final class BuildConfig {
  public static final long BUILD_TIME = 1797297461032L;
  public static final String INTERCOM_API_KEY = "android_sdk-0000000000000000000000000000000000000000";
  public static final String INTERCOM_APP_ID = "local0000";
}

/*
 * Fixed build constants for the ad module, set for a non-debug release build.
 */
package com.ad.ohayoo;

public final class AdBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ad.ohayoo";
  public static final String BUILD_TYPE = "release";
}

package com.netflix.NGP.DustNeon.MyUnityPlayerActivity;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.netflix.NGP.DustNeon.MyUnityPlayerActivity";
  public static final String BUILD_TYPE = "debug";
}

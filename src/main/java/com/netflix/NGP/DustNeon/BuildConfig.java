package com.netflix.NGP.DustNeon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.netflix.NGP.DustNeon";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4501;
  public static final String VERSION_NAME = "1.3.1";
}

package com.jalrivio.psecr;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalrivio.psecr";
  public static final String BUILD_TYPE = "debug";
}

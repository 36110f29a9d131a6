package com.FenmeTix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.FenmeTix.classicNoAd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pianoClassic";
  public static final int VERSION_CODE = 123;
  public static final String VERSION_NAME = "123.0.0";
}

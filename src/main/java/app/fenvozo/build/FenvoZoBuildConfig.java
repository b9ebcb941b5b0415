/*
 * Holds compile-time constants for this build: a release build with debugging off, its application
 * id, its version code and name, and a feature flag set to false.
 */
package app.fenvozo.build;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class FenvoZoBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.fenvozo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
  public static final boolean FLAG_ENABLED = false;
}

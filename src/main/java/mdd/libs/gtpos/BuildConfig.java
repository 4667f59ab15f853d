package mdd.libs.gtpos;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "mdd.libs.gtpos";
    public static final String BUILD_TYPE = "debug";
}

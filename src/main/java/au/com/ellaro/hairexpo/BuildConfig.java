package au.com.ellaro.hairexpo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package belrarix.publisher;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

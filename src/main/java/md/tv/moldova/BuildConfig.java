package md.tv.moldova;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

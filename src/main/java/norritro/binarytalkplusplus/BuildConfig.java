package norritro.binarytalkplusplus;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

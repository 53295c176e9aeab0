package project.game2.mm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

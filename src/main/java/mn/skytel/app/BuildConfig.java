package mn.skytel.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}

package app.errors;

/** Looks up the app's texts by resource name; implemented by ResourceStringProvider. */
public interface StringResolver {
    String getStringResourceByName(String key);
}
